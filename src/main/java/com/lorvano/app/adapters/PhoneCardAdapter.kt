/*
 * Shows series as image cards, where the landscape flag fixed at construction chooses both the
 * layout and which artwork is preferred. setItems replaces the whole list and rebinds all cards.
 * Each bind either loads a reduced-size image through Glide or hides the image and shows the
 * series name instead.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem

class PhoneCardAdapter(
    private val onItemClick: (SeriesItem) -> Unit,
    private val landscape: Boolean = false
) : RecyclerView.Adapter<PhoneCardAdapter.CardViewHolder>() {

    private var items: List<SeriesItem> = emptyList()

    /**
     * Stores the caller's list reference as is, and notifyDataSetChanged then rebinds every card.
     */
    fun setItems(newItems: List<SeriesItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val layout = if (landscape) R.layout.item_phone_card_landscape else R.layout.item_phone_card
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(items[position], landscape, onItemClick)
    }

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardImage: ImageView = itemView.findViewById(R.id.cardImage)
        private val cardFallback: TextView = itemView.findViewById(R.id.cardFallback)
        private val cardTitle: TextView = itemView.findViewById(R.id.cardTitle)

        fun bind(item: SeriesItem, landscape: Boolean, onClick: (SeriesItem) -> Unit) {
            cardTitle.text = item.name
            // Landscape cards prefer the backdrop and fall back to the poster, while portrait
            // cards do the reverse.
            val url = if (landscape) item.backdropUrl ?: item.posterUrl else item.posterUrl ?: item.backdropUrl
            // A null or empty URL from both fields leads to the text fallback.
            if (!url.isNullOrEmpty()) {
                // Both visibilities are set on every bind because recycled holders may have last
                // shown the other state.
                cardImage.visibility = View.VISIBLE
                cardFallback.visibility = View.GONE
                // Swaps the w500 path segment for w300 to fetch a smaller image, and URLs without
                // that segment pass through unchanged.
                val thumb = url.replace("/t/p/w500/", "/t/p/w300/")
                Glide.with(itemView.context).load(thumb)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().into(cardImage)
            } else {
                cardImage.visibility = View.GONE
                cardFallback.visibility = View.VISIBLE
                cardFallback.text = item.name
            }
            // The listener is reassigned on each bind so a recycled card reports its current item.
            itemView.setOnClickListener { onClick(item) }
        }
    }
}
