/*
 * Shows SeriesItem entries as landscape cards, with an optional trailing "more" tile. setItems
 * replaces the list and enables the tile only when a handler exists. getItemCount, getItemViewType
 * and onCreateViewHolder then reserve the position just past the last card for that tile.
 * onBindViewHolder dispatches on the holder class. Both holders animate on focus. Each holder
 * consumes one D-pad direction: LEFT on the first card and RIGHT on the more tile.
 */
package com.lorvano.app.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem

class LandscapeCardAdapter(
    private val onItemClick: (SeriesItem) -> Unit,
    private val onMoreClick: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<SeriesItem>()
    /**
     * True only when the caller asked for it and onMoreClick is non-null, so the tile never
     * appears without a handler.
     */
    private var showMoreButton = false

    companion object {
        private const val TYPE_CARD = 0
        private const val TYPE_MORE = 1
    }

    fun setItems(newItems: List<SeriesItem>, showMore: Boolean = false) {
        items.clear()
        items.addAll(newItems)
        showMoreButton = showMore && onMoreClick != null
        notifyDataSetChanged()
    }

    /**
     * For example, 5 items with the tile give 6 positions, and the tile sits at index 5.
     */
    override fun getItemCount(): Int = items.size + if (showMoreButton) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Only the position equal to items.size can be the tile, and only while showMoreButton is
        // set.
        return if (showMoreButton && position == items.size) TYPE_MORE else TYPE_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_MORE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_more_button, parent, false)
            MoreViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_landscape_card, parent, false)
            CardViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardViewHolder) {
            // A CardViewHolder only gets positions below items.size, because the extra position is
            // always TYPE_MORE.
            holder.bind(items[position])
        } else if (holder is MoreViewHolder) {
            holder.bind()
        }
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.landscapeCard)
        private val cardImage: ImageView = itemView.findViewById(R.id.cardImage)
        private val cardFallback: TextView = itemView.findViewById(R.id.cardFallback)
        private val cardRating: TextView = itemView.findViewById(R.id.cardRating)
        private val cardTitle: TextView = itemView.findViewById(R.id.cardTitle)

        fun bind(item: SeriesItem) {
            cardTitle.text = item.name

            // The backdrop is preferred over the poster. Any "/t/p/w500/" segment is rewritten to
            // "/t/p/w300/", and other URLs pass through unchanged.
            val imageUrl = (item.backdropUrl ?: item.posterUrl)
                ?.replace("/t/p/w500/", "/t/p/w300/")

            if (!imageUrl.isNullOrEmpty()) {
                cardImage.visibility = View.VISIBLE
                cardFallback.visibility = View.GONE
                Glide.with(cardImage.context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(cardImage)
            } else {
                cardImage.visibility = View.GONE
                cardFallback.visibility = View.VISIBLE
                // The fallback shows the name's first character uppercased, or "?" when the name
                // is empty.
                cardFallback.text = item.name.firstOrNull()?.uppercase() ?: "?"
            }

            // A null or non-positive rating hides the badge. Otherwise "%.1f" rounds it, so 8.04
            // becomes "8.0", with the decimal mark of the default locale.
            if (item.rating != null && item.rating > 0) {
                cardRating.visibility = View.VISIBLE
                cardRating.text = String.format("%.1f", item.rating)
            } else {
                cardRating.visibility = View.GONE
            }

            // TV focus
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focus raises elevation from 4 to 12, overlays the focus drawable and scales
                    // to 1.05. Losing focus restores all three.
                    card.cardElevation = 12f
                    card.foreground = itemView.context.getDrawable(R.drawable.bg_landscape_focus)
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start()
                } else {
                    card.cardElevation = 4f
                    card.foreground = null
                    itemView.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                }
            }

            // D-pad LEFT en el primer item se consume
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        // bindingAdapterPosition is read when the key arrives, not at bind time.
                        // Returning true on both the key-down and the key-up of LEFT keeps focus
                        // from leaving the row on the first card. Every other key, or LEFT on any
                        // other card, returns false.
                        KeyEvent.KEYCODE_DPAD_LEFT -> bindingAdapterPosition == 0
                        else -> false
                    }
                } else keyCode == KeyEvent.KEYCODE_DPAD_LEFT && bindingAdapterPosition == 0
            }

            // The click passes the item captured by this bind.
            itemView.setOnClickListener { onItemClick(item) }
        }
    }

    inner class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val moreCard: CardView = itemView.findViewById(R.id.moreCard)

        /**
         * The tile has no data to show and only sets listeners.
         */
        fun bind() {
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    moreCard.cardElevation = 12f
                    moreCard.foreground = itemView.context.getDrawable(R.drawable.bg_landscape_focus)
                    // The tile grows to 1.08, more than a card's 1.05.
                    itemView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(150).start()
                } else {
                    moreCard.cardElevation = 4f
                    moreCard.foreground = null
                    itemView.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                }
            }

            // D-pad RIGHT en el último card → sin efecto (no sale del row)
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // RIGHT is consumed here, and again on key-up below, while every other key
                    // returns false. Because the tile is always last, horizontal focus stops on
                    // it.
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_RIGHT -> true // Bloquear navegación más allá
                        else -> false
                    }
                } else {
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                }
            }

            // The tile exists only when onMoreClick is non-null, so this call reaches the handler.
            itemView.setOnClickListener { onMoreClick?.invoke() }
        }
    }
}
