/*
 * Feeds a list of series cards in one of two layouts fixed at construction: landscape cards or
 * grid posters. appendItems adds a page at the end with a range insert, while replaceItems swaps
 * the whole list. Binding any of the last ten positions calls endReachedHandler when one is set.
 * Poster holders get a height sized to the grid's column width when they are created.
 */
package app.tv.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem
import app.ui.FocusEffectListener
import app.ui.MultiActionClickListener

class MediaCardAdapter(
    @JvmField val onItemClick: (SeriesItem) -> Unit,
    val endReachedHandler: (() -> Unit)? = null,
    val viewMode: Int = VIEW_MODE_LANDSCAPE
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_MODE_LANDSCAPE = 0
        const val VIEW_MODE_POSTER = 1
    }

    val items = ArrayList<SeriesItem>()

    /**
     * Only the new range is announced, so existing holders keep their state; an empty list inserts
     * nothing.
     */
    fun appendItems(newItems: List<SeriesItem>) {
        val startPos = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startPos, newItems.size)
    }

    /**
     * Both view modes clear and refill the list and redraw every holder.
     */
    fun replaceItems(newItems: List<SeriesItem>) {
        when (viewMode) {
            VIEW_MODE_LANDSCAPE -> {
                items.clear()
                items.addAll(newItems)
                notifyDataSetChanged()
            }
            else -> {
                items.clear()
                items.addAll(newItems)
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * viewType is ignored; the holder type depends only on viewMode, which cannot change after
     * construction.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewMode) {
            VIEW_MODE_LANDSCAPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_landscape_card, parent, false)
                LandscapeCardHolderAlt(this, view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_poster, parent, false)
                
                // Deterministic height: maintain 2:3 aspect ratio (width * 1.5)
                val screenWidth = if (parent.width > 0) parent.width - parent.paddingLeft - parent.paddingRight else parent.context.resources.displayMetrics.widthPixels
                // Span count of the grid, 3 when it is unknown
                val columns = ((parent as? RecyclerView)?.layoutManager as? GridLayoutManager)?.spanCount ?: 3
                val margin = (8 * parent.context.resources.displayMetrics.density).toInt()
                // Example: 1200 px of usable width, 3 columns and density 2 give 400 - 16 = 384 px
                // wide, so posters are 576 px tall.
                val width = (screenWidth / columns) - margin
                // A non-positive width leaves the layout's own heights in place.
                if (width > 0) {
                    val height = (width * 1.5).toInt()
                    val poster = view.findViewById<ImageView>(R.id.posterImage)
                    poster.layoutParams.height = height
                    
                    // The fallback letter gets the same height, so a card without an image matches
                    // the height of its neighbours.
                    view.findViewById<TextView>(R.id.fallbackLetter).layoutParams.height = height
                }
                
                PosterViewHolder(this, view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewMode) {
            VIEW_MODE_LANDSCAPE -> {
                val h = holder as LandscapeCardHolderAlt
                val item = items[position]

                h.title.text = item.name

                val imageUrl = item.backdropUrl ?: item.posterUrl
                // Landscape cards prefer the backdrop and shrink a w500 path segment to w300; URLs
                // without that segment are unchanged.
                val optimizedUrl = imageUrl?.replace("/t/p/w500/", "/t/p/w300/")
                if (!optimizedUrl.isNullOrEmpty()) {
                    h.image.visibility = View.VISIBLE
                    h.fallback.visibility = View.GONE
                    Glide.with(h.image.context)
                        .load(optimizedUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(h.image)
                } else {
                    h.image.visibility = View.GONE
                    h.fallback.visibility = View.VISIBLE
                    // A blank name falls back to a question mark.
                    h.fallback.text = item.name.firstOrNull()?.uppercase() ?: "?"
                }

                if (item.rating != null && item.rating > 0) {
                    h.rating.visibility = View.VISIBLE
                    // Formatted with the default locale and one decimal place.
                    h.rating.text = String.format("%.1f", item.rating)
                } else {
                    h.rating.visibility = View.GONE
                }

                h.itemView.onFocusChangeListener = FocusEffectListener(14, h)
                h.itemView.setOnClickListener(MultiActionClickListener(h.adapter, 19, item))

                // Example: with 30 items, binding any position from 20 to 29 calls the handler,
                // and it is called again on each such bind, including rebinds after scrolling
                // back.
                if (position >= items.size - 10) {
                    endReachedHandler?.invoke()
                }
            }
            else -> {
                val h = holder as PosterViewHolder
                val item = items[position]

                h.titleText.text = item.name

                // Poster mode uses only posterUrl, never the backdrop, and requests w185 in place
                // of w500.
                val posterUrl = item.posterUrl?.replace("/t/p/w500/", "/t/p/w185/")
                if (!posterUrl.isNullOrEmpty()) {
                    h.posterImage.visibility = View.VISIBLE
                    h.fallbackLetter.visibility = View.GONE
                    Glide.with(h.posterImage.context)
                        .load(posterUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(h.posterImage)
                } else {
                    h.posterImage.visibility = View.GONE
                    h.fallbackLetter.visibility = View.VISIBLE
                    h.fallbackLetter.text = item.name.firstOrNull()?.uppercase() ?: "?"
                }

                if (item.rating != null && item.rating > 0) {
                    h.ratingBadge.visibility = View.VISIBLE
                    h.ratingBadge.text = String.format("%.1f", item.rating)
                } else {
                    h.ratingBadge.visibility = View.GONE
                }

                h.itemView.onFocusChangeListener = FocusEffectListener(16, h)
                h.itemView.setOnClickListener(MultiActionClickListener(h.adapter, 24, item))

                // Same last-ten rule as the landscape branch, with the null check made before the
                // call.
                if (endReachedHandler != null && position >= items.size - 10) {
                    endReachedHandler.invoke()
                }
            }
        }
    }
}
