/*
 * Builds a vertical home screen from an optional featured carousel, a list of browse rows and an
 * optional closing catalog button. Position 0 is the hero when featured is non-empty, the rows
 * follow it, and the catalog button takes the last position when it is enabled. The hero holder
 * fills a nested horizontal pager with snapping and indicator dots. It auto-advances through
 * runnables posted on the adapter's main-thread handler, and the adapter keeps the latest runnable
 * so stopAutoScroll can cancel it. Each row holder binds its own horizontal card list.
 */
package com.lorvano.app.adapters

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.SeriesItem

/**
 * A null onCatalogClick hides the catalog button even after a label is set.
 */
class PhoneHomeAdapter(
    private val onItemClick: (SeriesItem) -> Unit,
    private val onMoreClick: (BrowseRow) -> Unit,
    private val onHeroClick: (SeriesItem) -> Unit,
    private val onCatalogClick: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HERO = 0
        private const val TYPE_ROW = 1
        private const val TYPE_CATALOG_BUTTON = 2
    }

    private var featured: List<SeriesItem> = emptyList()
    private var rows: List<BrowseRow> = emptyList()
    private var catalogLabel: String? = null
    /**
     * Main-looper handler shared with the hero holder, so auto-scroll runnables touch views on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the runnable from the most recent hero bind, and stopAutoScroll cancels only that
     * one.
     */
    private var autoScrollRunnable: Runnable? = null

    fun setData(featured: List<SeriesItem>, rows: List<BrowseRow>) {
        this.featured = featured
        this.rows = rows
        notifyDataSetChanged()
    }

    fun setCatalogLabel(label: String) {
        this.catalogLabel = label
        notifyDataSetChanged()
    }

    /**
     * Both the callback and a label are needed, so the button appears only after setCatalogLabel
     * is called on an adapter built with onCatalogClick.
     */
    private val hasCatalogButton: Boolean get() = onCatalogClick != null && catalogLabel != null

    /**
     * Example: 3 featured items, 4 rows and a catalog button give 1 + 4 + 1 = 6 positions.
     */
    override fun getItemCount(): Int = (if (featured.isNotEmpty()) 1 else 0) + rows.size + (if (hasCatalogButton) 1 else 0)

    /**
     * The hero check comes first, so with 6 positions, 0 is the hero, 5 is the button and 1 to 4
     * are rows.
     */
    override fun getItemViewType(position: Int): Int = when {
        featured.isNotEmpty() && position == 0 -> TYPE_HERO
        hasCatalogButton && position == itemCount - 1 -> TYPE_CATALOG_BUTTON
        else -> TYPE_ROW
    }

    /**
     * Skips the hero slot: with featured items, position 1 maps to rows[0]. It is reached only for
     * row positions, so the index stays in range.
     */
    private fun getRow(position: Int): BrowseRow {
        val offset = if (featured.isNotEmpty()) 1 else 0
        return rows[position - offset]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HERO -> HeroPagerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_phone_hero_pager, parent, false)
            )
            TYPE_CATALOG_BUTTON -> CatalogButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_phone_catalog_button, parent, false)
            )
            else -> RowViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_phone_row, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeroPagerViewHolder -> {
                // Cancels the previous loop before binding again, so two runnables never advance
                // the pager at once; the new one is stored through the callback.
                stopAutoScroll()
                holder.bind(featured, onHeroClick, handler) { autoScrollRunnable = it }
            }
            is CatalogButtonViewHolder -> holder.bind(catalogLabel ?: "", onCatalogClick)
            is RowViewHolder -> holder.bind(getRow(position), onItemClick, onMoreClick)
        }
    }

    /**
     * The runnable reposts itself on every run, so removing its pending callbacks ends the loop.
     * The stored reference is kept.
     */
    fun stopAutoScroll() {
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
    }

    class HeroPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pager: RecyclerView = itemView.findViewById(R.id.heroPager)
        private val indicators: LinearLayout = itemView.findViewById(R.id.heroIndicators)
        /**
         * Last settled page, which the auto-scroll runnable uses to pick the next page.
         */
        private var currentPage = 0

        fun bind(items: List<SeriesItem>, onClick: (SeriesItem) -> Unit, handler: Handler, saveRunnable: (Runnable) -> Unit) {
            val adapter = HeroPagerAdapter(items, onClick)
            val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            pager.layoutManager = layoutManager
            pager.adapter = adapter
            // The fling listener is cleared first because attachToRecyclerView throws
            // IllegalStateException when the pager already has one, which it would when a recycled
            // holder is bound again.
            PagerSnapHelper().apply { pager.onFlingListener = null; attachToRecyclerView(pager) }
            setupIndicators(items.size)
            updateIndicator(0)
            // The page counts only once scrolling stops. Mid-swipe,
            // findFirstCompletelyVisibleItemPosition can return NO_POSITION, and that value is
            // ignored.
            pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                        if (pos != RecyclerView.NO_POSITION && pos != currentPage) {
                            currentPage = pos
                            updateIndicator(pos)
                        }
                    }
                }
            })
            // With zero or one item nothing is scheduled, so there is nothing to cancel.
            if (items.size > 1) {
                val runnable = object : Runnable {
                    override fun run() {
                        // Wraps to the start: with 3 items and currentPage 2, next is 0.
                        val next = (currentPage + 1) % items.size
                        pager.smoothScrollToPosition(next)
                        // Reposting schedules the next advance 5000 ms later, and the loop runs
                        // until stopAutoScroll removes it.
                        handler.postDelayed(this, 5000)
                    }
                }
                saveRunnable(runnable)
                handler.postDelayed(runnable, 5000)
            }
        }

        /**
         * Rebuilds one dot per item, so a rebind with a different item count never leaves extra
         * dots.
         */
        private fun setupIndicators(count: Int) {
            indicators.removeAllViews()
            repeat(count) {
                val dot = View(indicators.context).apply {
                    // Unselected dots are 8dp squares with 4dp margins on each side.
                    layoutParams = LinearLayout.LayoutParams(getDp(8), getDp(8)).apply { marginStart = getDp(4); marginEnd = getDp(4) }
                    setBackgroundColor(Color.parseColor("#55FFFFFF"))
                }
                indicators.addView(dot)
            }
        }

        /**
         * The selected dot widens to 20dp and takes the accent color, while every other dot goes
         * back to the plain size. An index outside the children highlights none.
         */
        fun updateIndicator(selected: Int) {
            for (i in 0 until indicators.childCount) {
                val dot = indicators.getChildAt(i)
                if (i == selected) {
                    dot.layoutParams = LinearLayout.LayoutParams(getDp(20), getDp(8)).apply { marginStart = getDp(4); marginEnd = getDp(4) }
                    dot.setBackgroundColor(Color.parseColor("#FFE8734A"))
                } else {
                    dot.layoutParams = LinearLayout.LayoutParams(getDp(8), getDp(8)).apply { marginStart = getDp(4); marginEnd = getDp(4) }
                    dot.setBackgroundColor(Color.parseColor("#55FFFFFF"))
                }
                dot.requestLayout()
            }
        }

        /**
         * Truncates rather than rounds: 8dp at density 2.75 gives 22.0, so 22 px.
         */
        private fun getDp(dp: Int): Int = (dp * itemView.resources.displayMetrics.density).toInt()
    }

    class HeroPagerAdapter(
        private val items: List<SeriesItem>,
        private val onClick: (SeriesItem) -> Unit
    ) : RecyclerView.Adapter<HeroPagerAdapter.HeroItemHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroItemHolder =
            HeroItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_phone_hero, parent, false))

        override fun onBindViewHolder(holder: HeroItemHolder, position: Int) = holder.bind(items[position], onClick)

        class HeroItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val backdrop: ImageView = itemView.findViewById(R.id.heroBackdrop)
            private val title: TextView = itemView.findViewById(R.id.heroTitle)
            private val subtitle: TextView = itemView.findViewById(R.id.heroSubtitle)
            private val rating: TextView = itemView.findViewById(R.id.heroRating)
            private val playBtn: TextView = itemView.findViewById(R.id.heroPlay)

            fun bind(item: SeriesItem, onClick: (SeriesItem) -> Unit) {
                title.text = item.name
                // Joins the year and genre that are present, so 2019 and Drama give "2019 ·
                // Drama", and one value shows alone.
                subtitle.text = listOfNotNull(item.year?.toString(), item.genre).joinToString(" · ")
                // Rating out of 10 shown as five stars
                val stars = (item.rating ?: 0.0) / 2.0
                val full = stars.toInt()
                // Example: a rating of 7.4 gives 3.7 stars, so full is 3 and half is true. That
                // prints four filled glyphs and one empty one, because the half star uses the
                // filled glyph. A null rating prints five empty stars.
                val half = (stars - full) >= 0.5
                rating.text = StringBuilder().apply {
                    repeat(full) { append("★") }
                    if (half) append("★")
                    repeat(5 - full - if (half) 1 else 0) { append("☆") }
                }.toString()
                (item.backdropUrl ?: item.posterUrl)?.let { url ->
                    if (url.isNotEmpty()) Glide.with(itemView.context).load(url.replace("/t/p/w500/", "/t/p/w780/")).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(backdrop)
                }
                // The play button and the whole card call the same hero callback.
                playBtn.setOnClickListener { onClick(item) }
                itemView.setOnClickListener { onClick(item) }
            }
        }
    }

    class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowMore: TextView = itemView.findViewById(R.id.rowMore)
        private val rowCards: RecyclerView = itemView.findViewById(R.id.rowCards)

        fun bind(row: BrowseRow, onItemClick: (SeriesItem) -> Unit, onMoreClick: (BrowseRow) -> Unit) {
            rowTitle.text = row.name
            // The More link shows when the row has a category, a provider or one of the listed
            // types. Otherwise it is set to GONE and takes no space.
            if (row.categoryId != null || row.provider != null || row.type in listOf("new", "top_rated", "series_category", "documental", "mixed_category", "popular")) {
                rowMore.visibility = android.view.View.VISIBLE
                rowMore.setOnClickListener { onMoreClick(row) }
            } else {
                rowMore.visibility = android.view.View.GONE
            }
            // Wide cards when the first item has a backdrop but no poster
            val wide = row.items.firstOrNull()?.backdropUrl != null && row.items.firstOrNull()?.posterUrl == null
            // A fresh card adapter is built on every bind, so a recycled row never keeps the
            // previous row's items.
            val adapter = PhoneCardAdapter(onItemClick, wide).apply { setItems(row.items) }
            rowCards.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            rowCards.adapter = adapter
        }
    }

    class CatalogButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val catalogButton: View = itemView.findViewById(R.id.catalogButton)
        private val catalogCount: TextView = itemView.findViewById(R.id.catalogCount)

        /**
         * The click does nothing when the callback is null.
         */
        fun bind(label: String, onClick: (() -> Unit)?) {
            catalogCount.text = label
            catalogButton.setOnClickListener { onClick?.invoke() }
        }
    }
}
