/*
 * Displays NinosItem entries with the same landscape card layout, without paging: setItems
 * replaces the whole list and redraws every row. Each bind picks an image source in order of
 * backdrop, then poster, then the uppercased first letter of the name. A focused card is raised
 * and scaled up, and clicks pass the bound item to onItemClick.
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

class NinosCardAdapter(
    private val onItemClick: (NinosItem) -> Unit
) : RecyclerView.Adapter<NinosCardAdapter.CardViewHolder>() {

    private val items = mutableListOf<NinosItem>()

    fun setItems(newItems: List<NinosItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // Usamos la misma plantilla "item_landscape_card" que LandscapeGridAdapter
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_landscape_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.landscapeCard)
        private val image: ImageView = itemView.findViewById(R.id.cardImage)
        private val fallback: TextView = itemView.findViewById(R.id.cardFallback)
        private val rating: TextView = itemView.findViewById(R.id.cardRating)
        private val title: TextView = itemView.findViewById(R.id.cardTitle)

        fun bind(item: NinosItem) {
            title.text = item.name

            // isNullOrBlank treats a URL made only of whitespace as missing, so it falls through
            // to the poster or to the letter.
            val hasBackdrop = !item.backdropUrl.isNullOrBlank()
            if (hasBackdrop) {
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
                // An empty name shows "?".
                fallback.text = item.name.firstOrNull()?.uppercase() ?: "?"
            }

            // Si no hay puntaje, lo dejamos oculto
            if (item.rating != null && item.rating > 0) {
                rating.visibility = View.VISIBLE
                rating.text = String.format("%.1f", item.rating)
            } else {
                rating.visibility = View.GONE
            }

            // Focus changes only the elevation and the scale, and the 150 ms animation runs both
            // ways so the card returns to normal size when it loses focus.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    card.cardElevation = 12f
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start()
                } else {
                    card.cardElevation = 4f
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                }
            }

            // Each bind replaces the click listener, so the callback always receives the item
            // currently shown.
            itemView.setOnClickListener { onItemClick(item) }
        }
    }
}
