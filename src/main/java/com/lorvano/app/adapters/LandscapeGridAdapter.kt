/*
 * Shows a list of SeriesItem as landscape cards in a RecyclerView and supports paging. setItems
 * replaces the whole list and redraws everything, while addItems appends a page and notifies only
 * the new range. Each bind fills a recycled card: a backdrop or poster image loaded through Glide,
 * or the name's first letter when there is no image, plus an optional rating. Binding a position
 * near the end of the list fires onNearEnd, so the caller can fetch more items and pass them to
 * addItems.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem

/**
 * LandscapeGridAdapter — Grid adapter with landscape cards.
 */
class LandscapeGridAdapter(
    private val onItemClick: (SeriesItem) -> Unit,
    private val onNearEnd: (() -> Unit)? = null
) : RecyclerView.Adapter<LandscapeGridAdapter.ViewHolder>() {

    private val items = mutableListOf<SeriesItem>()

    fun setItems(newItems: List<SeriesItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<SeriesItem>) {
        val start = items.size
        items.addAll(newItems)
        // Start is the old size. For example, 20 existing items plus 5 new ones notify an insert
        // at 20 with a count of 5, so earlier rows are not rebound.
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_landscape_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        // Para triggerear carga infinita
        if (position >= items.size - 10) {
            onNearEnd?.invoke()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.landscapeCard)
        private val cardImage: ImageView = itemView.findViewById(R.id.cardImage)
        private val cardFallback: TextView = itemView.findViewById(R.id.cardFallback)
        private val cardRating: TextView = itemView.findViewById(R.id.cardRating)
        private val cardTitle: TextView = itemView.findViewById(R.id.cardTitle)

        fun bind(item: SeriesItem) {
            cardTitle.text = item.name

            // The backdrop is preferred and the poster is used only when the backdrop is null. The
            // path segment swap applies to whichever URL is chosen, and a null result from both
            // falls through to the letter fallback.
            val imageUrl = (item.backdropUrl ?: item.posterUrl)
                ?.replace("/t/p/w500/", "/t/p/w300/")

            // Both visibilities are set in each branch because recycled holders keep the previous
            // item's state.
            if (!imageUrl.isNullOrEmpty()) {
                cardImage.visibility = View.VISIBLE
                cardFallback.visibility = View.GONE
                Glide.with(cardImage.context)
                    .load(imageUrl)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(cardImage)
            } else {
                cardImage.visibility = View.GONE
                cardFallback.visibility = View.VISIBLE
                // For an empty name, firstOrNull is null and the card shows "?".
                cardFallback.text = item.name.firstOrNull()?.uppercase() ?: "?"
            }

            // A rating that is null, zero or negative hides the badge. Otherwise it is formatted
            // to one decimal, for example 8.0 becomes "8.0", using the default locale's decimal
            // separator.
            if (item.rating != null && item.rating > 0) {
                cardRating.visibility = View.VISIBLE
                cardRating.text = String.format("%.1f", item.rating)
            } else {
                cardRating.visibility = View.GONE
            }

            // Setting the listener again on each bind replaces the one from the item this view
            // showed before.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    card.cardElevation = 12f
                    card.foreground = itemView.context.getDrawable(R.drawable.bg_landscape_focus)
                    itemView.animate()
                        .scaleX(1.05f)
                        .scaleY(1.05f)
                        .setDuration(150)
                        .start()
                } else {
                    card.cardElevation = 4f
                    card.foreground = null
                    itemView.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(150)
                        .start()
                }
            }

            // The lambda captures this bind's item, so a recycled view reports its current item.
            itemView.setOnClickListener { onItemClick(item) }
        }
    }
}
