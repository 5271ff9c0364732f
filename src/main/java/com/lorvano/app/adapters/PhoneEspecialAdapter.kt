/*
 * Lays out a vertical list with one provider section followed by one horizontal card row per
 * BrowseRow. setData swaps both lists and rebinds all. The provider section exists only when
 * providers is non-empty, and getItemCount, getItemViewType and getRow all apply that same
 * one-slot offset, so they must change together. Each holder builds a child adapter on bind and
 * passes it the constructor callbacks, so taps inside nested lists reach the caller.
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
import com.lorvano.app.models.ProviderInfo
import com.lorvano.app.models.SeriesItem

/**
 * Nested adapter for Especial: shows a provider grid row (vertical list of provider tiles)
 * followed by series rows. Two view types handled internally.
 */
class PhoneEspecialAdapter(
    private val onProviderClick: (ProviderInfo) -> Unit,
    private val onItemClick: (SeriesItem) -> Unit,
    private val onMoreClick: (BrowseRow) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_PROVIDER_GRID = 0
        private const val TYPE_ROW = 1
    }

    private var providers: List<ProviderInfo> = emptyList()
    private var rows: List<BrowseRow> = emptyList()

    fun setData(providers: List<ProviderInfo>, rows: List<BrowseRow>) {
        this.providers = providers
        this.rows = rows
        notifyDataSetChanged()
    }

    /**
     * For example, 3 providers and 4 rows give 5 items. With no providers the count is just the
     * row count, and two empty lists give 0.
     */
    override fun getItemCount(): Int =
        rows.size + if (providers.isNotEmpty()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        return if (providers.isNotEmpty() && position == 0) TYPE_PROVIDER_GRID else TYPE_ROW
    }

    /**
     * Removes the provider slot from the position. With providers present, position 1 reads
     * rows[0]; without them, it reads rows[1]. It is not valid for position 0 when providers
     * exist.
     */
    private fun getRow(position: Int): BrowseRow {
        val offset = if (providers.isNotEmpty()) 1 else 0
        return rows[position - offset]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_PROVIDER_GRID) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_phone_provider_grid, parent, false)
            ProviderGridViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_phone_row, parent, false)
            RowViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class rather than viewType, which agrees because
        // onCreateViewHolder picks the holder from the type.
        when (holder) {
            is ProviderGridViewHolder -> holder.bind(providers)
            is RowViewHolder -> holder.bind(getRow(position))
        }
    }

    inner class ProviderGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val providerGrid: RecyclerView = itemView.findViewById(R.id.providerGrid)

        /**
         * A new layout manager and tile adapter are made on every bind, so a rebind always shows
         * the list passed in. Nested scrolling is off so the inner list does not take part in
         * nested scrolling with the outer one.
         */
        fun bind(providerList: List<ProviderInfo>) {
            providerGrid.layoutManager = LinearLayoutManager(itemView.context)
            providerGrid.adapter = ProviderTileAdapter(providerList, onProviderClick)
            providerGrid.isNestedScrollingEnabled = false
        }
    }

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowMore: TextView = itemView.findViewById(R.id.rowMore)
        private val rowCards: RecyclerView = itemView.findViewById(R.id.rowCards)

        fun bind(row: BrowseRow) {
            rowTitle.text = row.name
            rowMore.visibility = View.VISIBLE
            rowMore.setOnClickListener { onMoreClick(row) }

            // One item with a backdrop but no poster switches the whole row to landscape cards.
            // For example, one such item among ten poster items still makes the row landscape.
            val useLandscape = row.items.any { item ->
                !item.backdropUrl.isNullOrEmpty() && item.posterUrl.isNullOrEmpty()
            }

            val adapter = PhoneCardAdapter(onItemClick, useLandscape)
            adapter.setItems(row.items)
            rowCards.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rowCards.adapter = adapter
        }
    }
}
