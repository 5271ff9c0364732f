/*
 * Feeds a horizontal carousel of series cards, with one trailing card for more when hasMore is
 * set. The first onCreateViewHolder call fixes cardWidth and posterHeight, and every later holder
 * reuses them. Binding fills the poster, fallback letter and rating, then attaches focus, key and
 * click listeners with this adapter as owner. scrollParentRowToStart climbs the view tree from a
 * card and posts a task on an enclosing list.
 */
package app.tv.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem
import app.tasks.DispatchTask
import app.ui.ActionClickListener
import app.ui.FocusChangeHandler
import app.ui.MultiActionClickListener

class BrowseCarouselAdapter(
    @JvmField val onItemClick: (SeriesItem) -> Unit,
    @JvmField val moreClickHandler: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val items = ArrayList<SeriesItem>()
    @JvmField var hasMore = false
    var cardWidth = 0
    // Poster height derived once from the card width
    var posterHeight = 0

    companion object {
        private const val VIEW_TYPE_POSTER = 0
        private const val VIEW_TYPE_MORE = 1

        /**
         * Walks up from a card to the outer list and, unless the card's row
         * is the first one, posts a task for that row on the outer list.
         */
        @JvmStatic
        fun scrollParentRowToStart(adapter: BrowseCarouselAdapter, view: View) {
            val vertRv = view.parent as? RecyclerView ?: return
            val rowContainer = vertRv.parent as? View ?: return
            val horizRv = rowContainer.parent as? RecyclerView ?: return
            // A detached row reports NO_POSITION (-1), so it is skipped just like row zero.
            if (horizRv.getChildAdapterPosition(rowContainer) <= 0) return
            horizRv.post(DispatchTask(rowContainer, 15, horizRv))
        }
    }

    /**
     * Example: 12 items with hasMore true gives 13 positions, and position 12 is the more card.
     */
    override fun getItemCount(): Int = items.size + if (hasMore) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (hasMore && position == items.size) VIEW_TYPE_MORE else VIEW_TYPE_POSTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Zero means not yet measured; once set, neither value is recomputed, even if the parent
        // later changes width.
        if (cardWidth == 0) {
            cardWidth = if (parent.width > 0) {
                (parent.width - parent.paddingLeft - parent.paddingRight) / 6
            } else {
                // Fallback when the parent has not been laid out yet: screen width less 40dp,
                // split into six. At 1920 px and density 2 that is (1920 - 80) / 6 = 306.
                val screenPadding = (40 * parent.context.resources.displayMetrics.density).toInt()
                (parent.context.resources.displayMetrics.widthPixels - screenPadding) / 6
            }
            // Compute poster height once from the card width using 2:3 aspect ratio
            val marginPx = (8 * parent.context.resources.displayMetrics.density).toInt()
            // Example: a parent 1920 px wide with no padding gives cardWidth 320; at density 2 the
            // margin is 16, so posterHeight is (320 - 16) * 1.5 = 456.
            posterHeight = (((cardWidth - marginPx) * 1.5).toInt())
        }
        return if (viewType == VIEW_TYPE_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_browse_more, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (posterHeight > 0) view.findViewById<View>(R.id.moreContainer).layoutParams.height = posterHeight
            MoreCardHolder2(this, view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_browse_poster, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (posterHeight > 0) view.findViewById<ImageView>(R.id.posterImage).layoutParams.height = posterHeight
            PosterCardHolder(this, view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PosterCardHolder -> {
                val item = items[position]
                holder.posterTitle.text = item.name

                // An empty poster URL is not swapped for the backdrop; it ends in the letter
                // fallback below.
                val posterUrl = item.posterUrl ?: item.backdropUrl
                // Only URLs containing the w500 path segment are rewritten to w342; others load as
                // given.
                val optimizedUrl = posterUrl?.replace("/t/p/w500/", "/t/p/w342/")
                if (!optimizedUrl.isNullOrEmpty()) {
                    holder.posterImage.visibility = View.VISIBLE
                    holder.fallbackLetter.visibility = View.GONE
                    Glide.with(holder.posterImage.context)
                        .load(optimizedUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder.posterImage)
                } else {
                    holder.posterImage.visibility = View.GONE
                    holder.fallbackLetter.visibility = View.VISIBLE
                    holder.fallbackLetter.text = item.name.firstOrNull()?.uppercase() ?: "?"
                }

                if (item.rating != null && item.rating > 0) {
                    holder.ratingBadge.visibility = View.VISIBLE
                    // Uses the default locale, so 8.46 shows as 8.5, or as 8,5 where the decimal
                    // separator is a comma.
                    holder.ratingBadge.text = String.format("%.1f", item.rating)
                } else {
                    holder.ratingBadge.visibility = View.GONE
                }

                val adapter = holder.parentAdapter
                // Listeners are reassigned on every bind, because a recycled holder still carries
                // those of the item it showed before.
                holder.itemView.onFocusChangeListener = FocusChangeHandler(holder, 2, adapter)
                // Kind 1 consumes DPAD_LEFT on the first card, so focus cannot leave the carousel
                // to the left.
                holder.itemView.setOnKeyListener(DpadKeyListener(1, holder))
                holder.itemView.setOnClickListener(MultiActionClickListener(adapter, 14, item))
            }
            is MoreCardHolder2 -> {
                val adapter = holder.parentAdapter
                holder.itemView.onFocusChangeListener = FocusChangeHandler(holder, 1, adapter)
                // Kind 0 consumes DPAD_RIGHT on the more card and, on key down, moves focus to the
                // btnScrollTop view if it is visible.
                holder.itemView.setOnKeyListener(DpadKeyListener(0, adapter))
                holder.itemView.setOnClickListener(ActionClickListener(2, adapter))
            }
        }
    }
}
