/*
 * Builds the home list: an optional hero carousel of featured series at the top, then one
 * horizontal poster row for each BrowseRow. The hero exists only while featuredItems is non-empty,
 * and it moves every row down by one place. getItemCount, getItemViewType and getRow all use that
 * same offset. Item clicks from the hero and from rows go to onItemClick, and a row's "more"
 * action sends that row to onMoreClick. The last hero holder bound is kept so that stopCarousel
 * can stop its rotation.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvano.app.R
import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.SeriesItem

class SeriesHomeAdapter(
    private val onItemClick: (SeriesItem) -> Unit,
    private val onMoreClick: (BrowseRow) -> Unit,
    private val onBackdropChange: ((SeriesItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HERO = 0
        private const val TYPE_ROW = 1
    }

    /**
     * Set in onBindViewHolder and never cleared here, so it refers to the hero holder bound most
     * recently.
     */
    private var heroHolder: PosterHeroViewHolder? = null
    private var featuredItems: List<SeriesItem> = emptyList()
    private val rows = mutableListOf<BrowseRow>()

    fun setData(featured: List<SeriesItem>, browseRows: List<BrowseRow>) {
        // The featured list is kept by reference, while the rows are copied into this adapter's
        // own list.
        featuredItems = featured
        rows.clear()
        rows.addAll(browseRows)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With 3 featured items and 4 rows there are 5 items. With no featured items there are 4.
        val heroCount = if (featuredItems.isNotEmpty()) 1 else 0
        return heroCount + rows.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (featuredItems.isNotEmpty() && position == 0) TYPE_HERO else TYPE_ROW
    }

    private fun getRow(position: Int): BrowseRow {
        val offset = if (featuredItems.isNotEmpty()) 1 else 0
        // With a hero, position 1 maps to rows[0]. Without one, position 0 does.
        return rows[position - offset]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HERO) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_poster_hero, parent, false)
            PosterHeroViewHolder(view, onItemClick, onBackdropChange)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_row, parent, false)
            RowViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PosterHeroViewHolder -> {
                // Remembered so that stopCarousel can reach the hero later.
                heroHolder = holder
                holder.bind(featuredItems)
            }
            is RowViewHolder -> holder.bind(getRow(position))
        }
    }

    fun stopCarousel() {
        // Does nothing if no hero has been bound yet.
        heroHolder?.stopAutoRotation()
    }

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.rowRecyclerView)
        private var adapter: BrowsePosterAdapter? = null
        /**
         * Updated on every bind so that the "more" lambda, which is built once, reports the row
         * the holder shows now and not the first row it was given.
         */
        internal var currentRow: BrowseRow? = null

        fun bind(row: BrowseRow) {
            currentRow = row
            rowTitle.text = row.name

            // The inner adapter and its horizontal layout manager are made once for each holder
            // and reused across rebinds.
            if (adapter == null) {
                adapter = BrowsePosterAdapter(
                    { onItemClick(it) },
                    { currentRow?.let { onMoreClick(it) } }
                )
                rowRecyclerView.apply {
                    layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    adapter = this@RowViewHolder.adapter
                    setHasFixedSize(false)
                }
            }

            // Runs on every bind, so a recycled holder's inner list shows the items of the new
            // row.
            adapter?.setItems(row.items, true)
        }
    }
}
