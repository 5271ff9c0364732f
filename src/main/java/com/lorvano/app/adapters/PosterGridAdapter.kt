/*
 * Renders a growing grid of series posters, each with a rating badge, a letter fallback when there
 * is no image, and a zoom on focus for key-driven navigation. setItems replaces the list, while
 * addItems appends a page and notifies only the inserted range. onBindViewHolder calls onNearEnd
 * each time a row among the last ten is bound, so the caller must ignore repeated calls while a
 * load is running. Poster heights are fixed once, when a view is created.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem

class PosterGridAdapter(
    private val onItemClick: (SeriesItem) -> Unit,
    private val onNearEnd: (() -> Unit)? = null
) : RecyclerView.Adapter<PosterGridAdapter.ViewHolder>() {

    private val items = mutableListOf<SeriesItem>()

    fun setItems(newItems: List<SeriesItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<SeriesItem>) {
        // The insert position is read before appending so that the notified range starts at the
        // first new item.
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poster, parent, false)
        // Calculate card width based on grid span count from parent
        val parentWidth = if (parent.width > 0) parent.width - parent.paddingLeft - parent.paddingRight
            else parent.context.resources.displayMetrics.widthPixels
        // Uses 3 columns when the layout manager is not a GridLayoutManager.
        val spanCount = (parent as? RecyclerView)?.layoutManager.let { (it as? GridLayoutManager)?.spanCount } ?: 3
        val density = parent.context.resources.displayMetrics.density
        val margins = (8 * density).toInt()
        // For example, a 1000 px parent with 20 px side padding, 4 columns and density 2 gives 960
        // / 4 - 16 = 224 wide, and images 336 tall.
        val cardWidth = (parentWidth / spanCount) - margins

        // A non-positive width leaves the heights from the layout file untouched.
        if (cardWidth > 0) {
            val imageHeight = (cardWidth * 1.5).toInt()
            // Fix the posterImage and fallbackLetter heights to maintain 2:3 aspect ratio
            view.findViewById<ImageView>(R.id.posterImage).layoutParams.height = imageHeight
            view.findViewById<TextView>(R.id.fallbackLetter).layoutParams.height = imageHeight
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Trigger load more when near end
        if (position >= items.size - 10) {
            onNearEnd?.invoke()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.card)
        private val posterImage: ImageView = itemView.findViewById(R.id.posterImage)
        private val fallbackLetter: TextView = itemView.findViewById(R.id.fallbackLetter)
        private val ratingBadge: TextView = itemView.findViewById(R.id.ratingBadge)
        private val titleText: TextView = itemView.findViewById(R.id.titleText)

        fun bind(item: SeriesItem) {
            titleText.text = item.name

            // Request the smaller w185 poster size instead of w500
            val optimizedUrl = item.posterUrl?.replace("/t/p/w500/", "/t/p/w185/")
            // Both branches set both visibilities, because a recycled holder may still carry the
            // other state.
            if (!optimizedUrl.isNullOrEmpty()) {
                posterImage.visibility = View.VISIBLE
                fallbackLetter.visibility = View.GONE
                Glide.with(posterImage.context)
                    .load(optimizedUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(posterImage)
            } else {
                posterImage.visibility = View.GONE
                fallbackLetter.visibility = View.VISIBLE
                // An empty name gives "?".
                fallbackLetter.text = item.name.firstOrNull()?.toString()?.uppercase() ?: "?"
            }

            // A null or non-positive rating hides the badge; otherwise one decimal is shown in the
            // default locale, so 7.46 becomes "7.5".
            if (item.rating != null && item.rating > 0) {
                ratingBadge.visibility = View.VISIBLE
                ratingBadge.text = String.format("%.1f", item.rating)
            } else {
                ratingBadge.visibility = View.GONE
            }

            // A new listener replaces the old one on each bind; focus raises elevation from 4 to
            // 12, adds the highlight drawable and scales to 1.08 over 150 ms, and losing focus
            // undoes all three.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    card.cardElevation = 12f
                    card.foreground = itemView.context.getDrawable(R.drawable.bg_poster_focus)
                    itemView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(150).start()
                } else {
                    card.cardElevation = 4f
                    card.foreground = null
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                }
            }

            // The lambda captures this bind's item, so a recycled view reports whatever item it
            // currently shows.
            itemView.setOnClickListener { onItemClick(item) }
        }
    }
}
