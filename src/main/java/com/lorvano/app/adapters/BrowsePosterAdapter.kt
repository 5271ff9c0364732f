/*
 * Renders one row of at most six portrait posters, optionally followed by a "see all" tile, and
 * reports taps through the two constructor callbacks. setItems replaces the list and decides
 * whether the tile exists, and getItemCount and getItemViewType read the same flag, so the tile is
 * always the last position. The first onCreateViewHolder measures the tile width and poster
 * height, and every holder reuses those sizes. Both holder types enlarge and raise the focused
 * card and call ensureRowTitleVisible to scroll the outer list until the row's top shows. Key
 * listeners stop D-pad LEFT on the first poster and send RIGHT from the tile to a scroll-to-top
 * button found from the window root.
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

/**
 * Adapter de posters portrait com botão "Ver todos" opcional.
 * Mostra no máximo 6 posters, cada um com 1/6 da largura da row.
 */
class BrowsePosterAdapter(
    private val onItemClick: (SeriesItem) -> Unit,
    private val onMoreClick: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Capped at MAX_ITEMS by setItems; adapter positions 0 until items.size map straight onto this
     * list.
     */
    private val items = mutableListOf<SeriesItem>()
    /**
     * Adds one extra position after the posters; it can be true only when an onMoreClick callback
     * was supplied.
     */
    private var showMoreButton = false
    /**
     * Pixel sizes shared by all holders; 0 means not yet measured. They are set only once, so a
     * later change in the parent's width does not resize the tiles.
     */
    private var itemWidth = 0
    private var posterHeight = 0

    fun setItems(newItems: List<SeriesItem>, showMore: Boolean = false) {
        items.clear()
        // Extra items are dropped: 10 items with showMore give 6 posters plus the tile at position
        // 6, 7 positions in all.
        items.addAll(newItems.take(MAX_ITEMS))
        // Asking for the button without an onMoreClick callback shows no tile.
        showMoreButton = showMore && onMoreClick != null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size + if (showMoreButton) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Only position items.size can be the tile, and that position exists only while
        // showMoreButton is true.
        return if (showMoreButton && position == items.size) TYPE_MORE else TYPE_POSTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (itemWidth == 0) {
            // Uses the parent's inner width once it is laid out. Before layout its width is 0, so
            // the screen width minus 40 dp in pixels is used instead: 1920 px at density 2 gives
            // 1920 - 80 = 1840, and 1840 / 6 = 306 px per tile.
            val parentWidth = if (parent.width > 0) {
                parent.width - parent.paddingLeft - parent.paddingRight
            } else {
                val dp16 = (40 * parent.context.resources.displayMetrics.density).toInt()
                parent.context.resources.displayMetrics.widthPixels - dp16
            }
            itemWidth = parentWidth / VISIBLE_COUNT
            val dp4 = (8 * parent.context.resources.displayMetrics.density).toInt()
            // Height is 1.5 times the tile width minus 8 dp. A 320 px tile at density 2 gives (320
            // - 16) * 1.5 = 456 px.
            posterHeight = ((itemWidth - dp4) * 1.5).toInt()
        }

        return if (viewType == TYPE_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_browse_more, parent, false)
            // Fixed width of one sixth of the row, so six tiles fill it; a seventh tile (the "see
            // all" one) has the same width.
            view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A height that is not positive (tile narrower than 8 dp) keeps the height from the
            // inflated layout.
            if (posterHeight > 0) {
                val container = view.findViewById<View>(R.id.moreContainer)
                container.layoutParams.height = posterHeight
            }
            MoreViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_browse_poster, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (posterHeight > 0) {
                val posterImage = view.findViewById<ImageView>(R.id.posterImage)
                posterImage.layoutParams.height = posterHeight
            }
            PosterViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Poster positions come before the tile, so items[position] is in range for every
        // PosterViewHolder.
        when (holder) {
            is PosterViewHolder -> holder.bind(items[position])
            is MoreViewHolder -> holder.bind()
        }
    }

    /**
     * Views are looked up once per inflated view. bind sets every listener again, so a recycled
     * view acts on its current item.
     */
    inner class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.posterCard)
        private val posterImage: ImageView = itemView.findViewById(R.id.posterImage)
        private val fallbackLetter: TextView = itemView.findViewById(R.id.fallbackLetter)
        private val ratingBadge: TextView = itemView.findViewById(R.id.ratingBadge)
        private val posterTitle: TextView = itemView.findViewById(R.id.posterTitle)

        fun bind(item: SeriesItem) {
            posterTitle.text = item.name

            // Uses the poster first and the backdrop as fallback, then swaps one path segment for
            // another; URLs without that segment load unchanged.
            val imageUrl = (item.posterUrl ?: item.backdropUrl)
                ?.replace("/t/p/w500/", "/t/p/w342/")
            if (!imageUrl.isNullOrEmpty()) {
                posterImage.visibility = View.VISIBLE
                fallbackLetter.visibility = View.GONE
                Glide.with(posterImage.context).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(posterImage)
            } else {
                posterImage.visibility = View.GONE
                fallbackLetter.visibility = View.VISIBLE
                // Without an image URL the name's first character is shown in upper case, e.g.
                // "dark" gives "D"; an empty name gives "?".
                fallbackLetter.text = item.name.firstOrNull()?.toString()?.uppercase() ?: "?"
            }

            val rating = item.rating
            // A null or non-positive rating hides the badge. String.format uses the default
            // locale, so 8.46 shows as "8.5" or "8,5".
            if (rating != null && rating > 0) {
                ratingBadge.visibility = View.VISIBLE
                ratingBadge.text = String.format("%.1f", rating)
            } else {
                ratingBadge.visibility = View.GONE
            }

            // Focus: ensure row title is visible + scale animation
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focus raises elevation from 4 to 12, adds the overlay and scales to 105%
                    // over 150 ms; losing focus reverses all three.
                    card.cardElevation = 12f
                    card.foreground = itemView.context.getDrawable(R.drawable.bg_landscape_focus)
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start()
                    ensureRowTitleVisible(itemView)
                } else {
                    card.cardElevation = 4f
                    card.foreground = null
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                }
            }

            // LEFT on the first poster is consumed so focus stays in the row
            itemView.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && bindingAdapterPosition == 0) {
                    // Both the down and the up event are consumed, so the default focus search
                    // never leaves the first poster; every other key returns false and is handled
                    // as usual.
                    true
                } else {
                    false
                }
            }

            // The click passes the item captured at bind time.
            itemView.setOnClickListener { onItemClick(item) }
        }
    }

    inner class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val moreCard: CardView = itemView.findViewById(R.id.moreCard)

        fun bind() {
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    moreCard.cardElevation = 12f
                    moreCard.foreground = itemView.context.getDrawable(R.drawable.bg_landscape_focus)
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start()
                    ensureRowTitleVisible(itemView)
                } else {
                    moreCard.cardElevation = 4f
                    moreCard.foreground = null
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                }
            }

            // RIGHT no botão Ver todos → foca o btnScrollTop, se visível
            itemView.setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Focus moves only on the down event, but RIGHT is consumed for both events.
                    // When the button is missing or hidden, focus therefore stays on the tile.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        val btn = findScrollTopButton(v)
                        if (btn != null && btn.visibility == View.VISIBLE) {
                            btn.requestFocus()
                        }
                    }
                    true
                } else false
            }

            // The tile only exists when onMoreClick is non-null, as setItems enforces.
            itemView.setOnClickListener { onMoreClick?.invoke() }
        }
    }

    /**
     * Encontra o btnScrollTop percorrendo a árvore de views até a raiz.
     * Robusto — não depende do número exato de pais.
     */
    private fun findScrollTopButton(v: View): View? {
        var root: View = v
        // Climbs until the parent is no longer a View, that is the top of the hierarchy, then
        // searches that whole tree by id; returns null if no such view is found.
        while (root.parent is View) root = root.parent as View
        return root.findViewById(R.id.btnScrollTop)
    }

    /**
     * Garante que o topo da row esteja visível no RecyclerView principal.
     * itemView → BrowsePosterAdapter RV → row → mainRV
     * A row é filha do mainRV, então basta um smoothScrollBy.
     */
    private fun ensureRowTitleVisible(posterView: View) {
        // Expects exactly poster, inner list, row, outer list. Any other nesting returns without
        // scrolling.
        val innerRv = posterView.parent as? RecyclerView ?: return
        val rowView = innerRv.parent as? View ?: return
        val mainRv = rowView.parent as? RecyclerView ?: return
        val rowPos = mainRv.getChildAdapterPosition(rowView)
        // Skips the first row (position 0) and a row that has no adapter position (-1).
        if (rowPos <= 0) return

        // Reads the row's top later from the message queue, after the current focus handling has
        // run, and not during it.
        mainRv.post {
            val rowTop = rowView.top
            // A negative top means the row starts above the outer list's edge. Scrolling by that
            // amount brings it back to 0, e.g. a top of -120 scrolls up 120 px. Rows lying below
            // the visible area are left alone.
            if (rowTop < 0) {
                mainRv.smoothScrollBy(0, rowTop)
            }
        }
    }

    companion object {
        private const val TYPE_POSTER = 0
        private const val TYPE_MORE = 1
        /**
         * VISIBLE_COUNT divides the row width and MAX_ITEMS caps the list; both are 6, so the
         * posters alone fill the row.
         */
        private const val VISIBLE_COUNT = 6
        private const val MAX_ITEMS = 6
    }
}
