/*
 * Feeds one horizontal home row: landscape cards for the items, optionally followed by a single
 * more card. setItems replaces the contents and decides whether the more card shows. Binding
 * attaches focus, key and click listeners, with this adapter or the holder as owner.
 */
package app.tv.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem
import app.ui.ActionClickListener
import app.ui.FocusEffectListener
import app.ui.MultiActionClickListener

class SeriesRowAdapter(
    @JvmField val onItemClick: (SeriesItem) -> Unit,
    @JvmField val moreClickHandler: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SeriesItem>()
    var showMore = false

    companion object {
        private const val VIEW_TYPE_CARD = 0
        private const val VIEW_TYPE_MORE = 1
    }

    fun setItems(newItems: List<SeriesItem>, more: Boolean) {
        items.clear()
        items.addAll(newItems)
        // The more card shows only when the caller asks for it and a more handler exists; with a
        // null handler it never appears.
        showMore = more && moreClickHandler != null
        notifyDataSetChanged()
    }

    /**
     * Example: 5 items with showMore gives 6 positions, and position 5 is the more card.
     */
    override fun getItemCount(): Int = items.size + if (showMore) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (showMore && position == items.size) VIEW_TYPE_MORE else VIEW_TYPE_CARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_more_button, parent, false)
            MoreCardHolder(this, view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_landscape_card, parent, false)
            LandscapeCardHolder2(this, view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LandscapeCardHolder2 -> {
                val item = items[position]
                holder.title.text = item.name

                val imageUrl = item.backdropUrl ?: item.posterUrl
                // The backdrop is preferred over the poster, and a w500 path segment is rewritten
                // to w300. An empty URL shows the first letter of the name instead, or a question
                // mark.
                val optimizedUrl = imageUrl?.replace("/t/p/w500/", "/t/p/w300/")
                if (!optimizedUrl.isNullOrEmpty()) {
                    holder.image.visibility = View.VISIBLE
                    holder.fallback.visibility = View.GONE
                    Glide.with(holder.image.context)
                        .load(optimizedUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(holder.image)
                } else {
                    holder.image.visibility = View.GONE
                    holder.fallback.visibility = View.VISIBLE
                    holder.fallback.text = item.name.firstOrNull()?.uppercase() ?: "?"
                }

                if (item.rating != null && item.rating > 0) {
                    holder.rating.visibility = View.VISIBLE
                    // Formatted with the default locale and one decimal place; for example, 7.04
                    // shows as 7.0.
                    holder.rating.text = String.format("%.1f", item.rating)
                } else {
                    holder.rating.visibility = View.GONE
                }

                // Listeners are set on every bind because holders are recycled between items.
                holder.itemView.onFocusChangeListener = FocusEffectListener(12, holder)
                // Kind 2 consumes DPAD_LEFT on the card at position 0, so focus stays in the row
                // at its left edge.
                holder.itemView.setOnKeyListener(DpadKeyListener(2, holder))
                holder.itemView.setOnClickListener(MultiActionClickListener(holder.adapter, 18, item))
            }
            is MoreCardHolder -> {
                holder.itemView.onFocusChangeListener = FocusEffectListener(13, holder)
                holder.itemView.setOnKeyListener(DpadRightKeyListener())
                holder.itemView.setOnClickListener(ActionClickListener(3, holder.adapter))
            }
        }
    }
}
