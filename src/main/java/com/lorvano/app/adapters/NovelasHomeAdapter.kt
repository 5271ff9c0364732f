/*
 * Shows a vertical home list with an optional hero carousel at position 0, followed by one
 * horizontally scrolling row per NovelaRow. setData fills the rows and derives the carousel items
 * from them, then rebinds everything. While binding, the adapter keeps a reference to the hero
 * holder so that stopCarousel can halt its auto-rotation later. Item clicks go to the constructor
 * callbacks, and each row's "more" action reports the row it is currently showing.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvano.app.R
import com.lorvano.app.models.NovelaRow
import com.lorvano.app.models.SeriesItem

class NovelasHomeAdapter(
    private val onItemClick: (SeriesItem) -> Unit,
    private val onMoreClick: (NovelaRow) -> Unit,
    private val onBackdropChange: ((SeriesItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows = mutableListOf<NovelaRow>()
    private var featuredItems: List<SeriesItem> = emptyList()
    private var heroHolder: PosterHeroViewHolder? = null

    companion object {
        private const val TYPE_POSTER_HERO = 10
        private const val TYPE_ROW = 0
    }

    fun setData(newRows: List<NovelaRow>) {
        rows.clear()
        rows.addAll(newRows)
        // Use first 2 rows for hero carousel
        featuredItems = rows.take(2).flatMap { it.items }.take(8)
        notifyDataSetChanged()
    }

    fun stopCarousel() { heroHolder?.stopAutoRotation() }

    /**
     * The hero exists only when the first two rows contribute at least one item; otherwise rows
     * start at position 0.
     */
    private val hasHero get() = featuredItems.isNotEmpty()
    private val heroCount get() = if (hasHero) 1 else 0

    /**
     * Example: 3 rows with a hero gives 4 positions, and without a hero gives 3.
     */
    override fun getItemCount() = heroCount + rows.size

    override fun getItemViewType(position: Int): Int {
        if (hasHero && position == 0) return TYPE_POSTER_HERO
        return TYPE_ROW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_POSTER_HERO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_poster_hero, parent, false)
                PosterHeroViewHolder(view, onItemClick, onBackdropChange)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category_row, parent, false)
                RowViewHolder(view)
            }
        }
    }

    /**
     * For row holders, subtracting heroCount turns the adapter position into an index into rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PosterHeroViewHolder -> {
                // Only the most recently bound hero holder is kept, and it stays null until a hero
                // is bound, in which case stopCarousel does nothing.
                heroHolder = holder
                holder.bind(featuredItems)
            }
            is RowViewHolder -> holder.bind(rows[position - heroCount])
        }
    }

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.rowRecyclerView)
        private var adapter: LandscapeCardAdapter? = null
        private var boundRow: NovelaRow? = null

        /**
         * boundRow is updated on every bind, so the shared "more" callback reports the row
         * currently shown after recycling, not the first one bound.
         */
        fun bind(row: NovelaRow) {
            boundRow = row
            // Lowercases the whole name and then capitalises only its first character, so "NOVELAS
            // TURCAS" becomes "Novelas turcas".
            val title = row.name.lowercase().replaceFirstChar { it.uppercase() }
                .replace(" de ", " de ").replace(" De ", " de ")
            rowTitle.text = title

            // The inner adapter and layout manager are created once per holder and reused when the
            // holder is rebound to another row.
            if (adapter == null) {
                adapter = LandscapeCardAdapter(
                    { item -> this@NovelasHomeAdapter.onItemClick(item) },
                    { boundRow?.let { onMoreClick(it) } }
                )
                rowRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                rowRecyclerView.adapter = adapter
                rowRecyclerView.setHasFixedSize(true)
            }
            adapter?.setItems(row.items, true)
        }
    }
}
