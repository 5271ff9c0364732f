/*
 * Shows a list of NinosItem entries as landscape cards in a RecyclerView and reports clicks
 * through the callback given to the constructor. setItems replaces the whole backing list and
 * rebinds everything. onCreateViewHolder inflates the card layout, and onBindViewHolder passes the
 * item at each position to the holder's bind. bind picks an image source, formats the rating and
 * attaches the focus and click listeners for that item.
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
import com.lorvano.app.models.NinosItem

class AnimeCardAdapter(
    private val onItemClick: (NinosItem) -> Unit
) : RecyclerView.Adapter<AnimeCardAdapter.CardViewHolder>() {

    /**
     * setItems copies entries into this list, so later changes to the caller's list are not seen
     * until setItems is called again.
     */
    private val items = mutableListOf<NinosItem>()

    fun setItems(newItems: List<NinosItem>) {
        items.clear()
        items.addAll(newItems)
        // A full refresh rebinds every visible row and gives no per-item change animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_landscape_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.landscapeCard)
        private val image: ImageView = itemView.findViewById(R.id.cardImage)
        private val fallback: TextView = itemView.findViewById(R.id.cardFallback)
        private val rating: TextView = itemView.findViewById(R.id.cardRating)
        private val title: TextView = itemView.findViewById(R.id.cardTitle)

        fun bind(item: NinosItem) {
            title.text = item.name

            // The backdrop is preferred over the poster. With neither, the name's first letter
            // stands in: "naruto" shows "N", and an empty name shows "?".
            if (!item.backdropUrl.isNullOrBlank()) {
                // Each branch resets both visibilities because a recycled holder may still show
                // the previous item's state.
                image.visibility = View.VISIBLE
                fallback.visibility = View.GONE
                Glide.with(itemView.context)
                    .load(item.backdropUrl)
                    .centerCrop()
                    .into(image)
            } else if (!item.posterUrl.isNullOrBlank()) {
                image.visibility = View.VISIBLE
                fallback.visibility = View.GONE
                Glide.with(itemView.context)
                    .load(item.posterUrl)
                    .centerCrop()
                    .into(image)
            } else {
                image.visibility = View.GONE
                fallback.visibility = View.VISIBLE
                fallback.text = item.name.firstOrNull()?.uppercase() ?: "?"
            }

            // Null, zero or negative ratings hide the label. 8 shows as "8.0", using the default
            // locale's decimal separator.
            if (item.rating != null && item.rating > 0) {
                rating.visibility = View.VISIBLE
                rating.text = String.format("%.1f", item.rating)
            } else {
                rating.visibility = View.GONE
            }

            // Focus raises the elevation from 4 to 12 and scales the card to 105% over 150 ms.
            // Losing focus restores both.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    card.cardElevation = 12f
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start()
                } else {
                    card.cardElevation = 4f
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                }
            }

            // Listeners are set again on each bind, so a recycled view reports the item it
            // currently shows.
            itemView.setOnClickListener { onItemClick(item) }
        }
    }
}
