/*
 * Builds a vertical home list whose first item, when providers exist, is a three-row provider
 * grid, followed by one horizontal card row per non-empty content list. setData replaces both the
 * provider list and the row list and then rebinds everything. getItemCount, getItemViewType and
 * onBindViewHolder all apply the same one-slot shift when providers are present, so they must stay
 * consistent with each other. Each row holder creates a LandscapeCardAdapter once and sends its
 * clicks through the RowData it is currently bound to.
 */
package com.lorvano.app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lorvano.app.R
import com.lorvano.app.models.CollectionRow
import com.lorvano.app.models.ProviderInfo
import com.lorvano.app.models.SeriesItem

/**
 * Home adapter for the Especial screen.
 *
 * Renders:
 *   - Providers grid (only when there are providers)
 *   - Documentales  — standard movie cards
 *   - Colecciones   — collection cards
 */
class EspecialHomeAdapter(
    private val onProviderClick: (ProviderInfo) -> Unit,
    private val onMovieClick: (SeriesItem) -> Unit,
    private val onDocumentalesMoreClick: () -> Unit = {},
    private val onCollectionItemClick: (CollectionRow) -> Unit = {},
    private val onCollectionsMoreClick: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Only two view types exist, and every position that is not the provider grid is treated as a
    // row.
    companion object {
        private const val TYPE_PROVIDER_GRID = 0
        private const val TYPE_ROW = 1
    }

    // An empty list means there is no grid item at all, so rows start at adapter position 0.
    private var providers: List<ProviderInfo> = emptyList()
    private val rows = mutableListOf<RowData>()

    // Exactly one of the two flags is true for each row that setData builds, and that flag decides
    // which callbacks receive clicks. collectionRows is filled only for the collections row.
    data class RowData(
        val title: String,
        val items: List<SeriesItem>,
        val isDocumentales: Boolean = false,
        val isCollections: Boolean = false,
        val collectionRows: List<CollectionRow> = emptyList()
    )

    // Rows are rebuilt in a fixed order, Documentales first and then Colecciones, and an empty
    // input list adds no row. For example, empty documentales with two collections gives a single
    // row.
    fun setData(
        providerList: List<ProviderInfo>,
        documentales: List<SeriesItem>,
        collections: List<CollectionRow>
    ) {
        providers = providerList
        rows.clear()
        if (documentales.isNotEmpty()) {
            rows.add(RowData("Documentales", documentales, isDocumentales = true))
        }
        if (collections.isNotEmpty()) {
            // Map CollectionRow -> SeriesItem adapter stubs for LandscapeCardAdapter
            val adapterItems = collections.map { col ->
                SeriesItem(col.id, col.name, null, col.backdropUrl, null, null, null, null, null)
            }
            // Keep the original collections so a clicked stub can be resolved back by id
            rows.add(RowData("Colecciones", adapterItems, isCollections = true, collectionRows = collections))
        }
        // The row list is cleared and rebuilt in full, so the whole list is invalidated rather
        // than reporting per-item changes.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The grid takes at most one slot. For example, 5 providers and 2 rows gives 3 items, and
        // no providers with 2 rows gives 2.
        val providerCount = if (providers.isNotEmpty()) 1 else 0
        return providerCount + rows.size
    }

    override fun getItemViewType(position: Int): Int {
        // This check must match the offset used in onBindViewHolder, or a row position would be
        // bound as the grid.
        return if (providers.isNotEmpty() && position == 0) TYPE_PROVIDER_GRID else TYPE_ROW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PROVIDER_GRID -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_provider_grid, parent, false)
                ProviderGridViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category_row, parent, false)
                RowViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProviderGridViewHolder -> holder.bind(providers)
            is RowViewHolder -> {
                // This removes the grid slot. With providers present, position 1 maps to rows[0];
                // without providers, position 0 maps to rows[0].
                val rowOffset = if (providers.isNotEmpty()) 1 else 0
                holder.bind(rows[position - rowOffset])
            }
        }
    }

    // ---- Provider Grid ViewHolder ----

    inner class ProviderGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val row1: LinearLayout = itemView.findViewById(R.id.providerRow1)
        private val row2: LinearLayout = itemView.findViewById(R.id.providerRow2)
        private val row3: LinearLayout = itemView.findViewById(R.id.providerRow3)

        /**
         * Tiles fill the rows three at a time in list order, so any provider at index 9 or beyond
         * is not shown. The rows are emptied first because a recycled holder still holds tiles
         * from its last bind.
         */
        fun bind(providerList: List<ProviderInfo>) {
            row1.removeAllViews()
            row2.removeAllViews()
            row3.removeAllViews()

            val rows = listOf(row1, row2, row3)
            providerList.forEachIndexed { index, provider ->
                val rowIndex = index / 3
                // Integer division puts indices 0–2 in row1, 3–5 in row2 and 6–8 in row3. Index 9
                // gives rowIndex 3 and is skipped.
                if (rowIndex >= rows.size) return@forEachIndexed
                val targetRow = rows[rowIndex]

                val tile = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_provider_tile, targetRow, false)

                val cardView = tile.findViewById<CardView>(R.id.providerCard)
                val imageView = tile.findViewById<ImageView>(R.id.providerImage)
                val accentBar = tile.findViewById<View>(R.id.providerAccent)
                val nameText = tile.findViewById<TextView>(R.id.providerName)
                val countText = tile.findViewById<TextView>(R.id.providerCount)

                nameText.text = provider.label
                countText.text = "${provider.count} títulos"

                // With a blank or null URL no load is started, so the image view keeps whatever
                // the freshly inflated layout shows.
                if (!provider.backdropUrl.isNullOrBlank()) {
                    Glide.with(itemView.context)
                        .load(provider.backdropUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                        .into(imageView)
                }

                // Any exception from parsing the color string, such as a malformed value, leaves
                // the accent bar at color 0, which is fully transparent.
                try {
                    accentBar.setBackgroundColor(android.graphics.Color.parseColor(provider.color))
                } catch (e: Exception) {
                    accentBar.setBackgroundColor(0)
                }

                // Focusing a tile raises its card and scales it up by 5% over 150 ms, and losing
                // focus restores elevation 4 and scale 1.0.
                tile.isFocusable = true
                tile.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        cardView.cardElevation = 12f
                        tile.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start()
                    } else {
                        cardView.cardElevation = 4f
                        tile.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                    }
                }
                tile.setOnClickListener { onProviderClick(provider) }
                targetRow.addView(tile)
            }

            // Visibility follows the same three-per-row split. For example, 7 providers gives row2
            // visible (7 > 3) and row3 visible (7 > 6), while 3 providers hides both.
            row2.visibility = if (providerList.size > 3) View.VISIBLE else View.GONE
            row3.visibility = if (providerList.size > 6) View.VISIBLE else View.GONE
        }
    }

    // ---- Generic Row ViewHolder (Documentales + Colecciones) ----

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.rowRecyclerView)
        private var adapter: LandscapeCardAdapter? = null
        /**
         * The click lambdas read this field at click time instead of capturing a row. This keeps a
         * reused adapter pointing at whichever row the holder is now bound to.
         */
        var currentRow: RowData? = null

        fun bind(row: RowData) {
            currentRow = row
            rowTitle.text = row.title

            // The inner adapter, layout manager and fixed-size flag are set up only on a holder's
            // first bind. Later binds reuse them and only swap the items.
            if (adapter == null) {
                adapter = LandscapeCardAdapter(
                    onItemClick = { item ->
                        val r = currentRow ?: return@LandscapeCardAdapter
                        if (r.isCollections) {
                            // Resolve CollectionRow from the stub SeriesItem
                            val col = r.collectionRows.firstOrNull { it.id == item.id }
                            // A collection is matched by id, so duplicate ids resolve to the first
                            // one. A stub with no match produces no callback.
                            if (col != null) onCollectionItemClick(col)
                        } else {
                            onMovieClick(item)
                        }
                    },
                    onMoreClick = {
                        val r = currentRow ?: return@LandscapeCardAdapter
                        if (r.isDocumentales) onDocumentalesMoreClick()
                        else if (r.isCollections) onCollectionsMoreClick()
                    }
                )
                rowRecyclerView.layoutManager = LinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false
                )
                rowRecyclerView.adapter = adapter
                rowRecyclerView.setHasFixedSize(true)
            }

            // Both row kinds that setData creates set one of these flags, so showMore is true for
            // every row built here.
            adapter?.setItems(row.items, showMore = row.isDocumentales || row.isCollections)
        }
    }
}
