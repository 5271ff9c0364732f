/*
 * Lays out the kids home screen as a vertical list: an optional hero carousel, then one horizontal
 * row per section, then the Disney and Infantiles landscape rows when those lists are non-empty.
 * setData replaces all state at once: it converts kid items to series items, derives the featured
 * list and the flags, then forces a full rebind. getItemCount and getItemViewType read the same
 * derived values, so position 0 is the hero, the sections follow, and the extra rows come last.
 * Clicks from series-based cards are rebuilt into NinosItem before they reach onItemClick.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvano.app.R
import com.lorvano.app.models.NinosItem
import com.lorvano.app.models.NinosSection
import com.lorvano.app.models.SeriesItem

/**
 * Multi-type adapter for the Kids home screen.
 * - Position 0 (if Infantiles OR Disney items exist): PosterHeroViewHolder (shared carousel)
 * - Section rows: RowViewHolder
 * - If Disney items exist: DisneyViewHolder — landscape row ("Clásicos de Disney")
 * - If Infantiles items exist: InfantilesViewHolder — landscape row ("Infantiles")
 */
class NinosHomeAdapter(
    private val onItemClick: (NinosItem) -> Unit,
    private val onInfantilesMoreClick: () -> Unit = {},
    private val onDisneyMoreClick: () -> Unit = {},
    /** Called whenever the hero backdrop changes */
    private val onBackdropChange: ((SeriesItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The values only need to be distinct. onCreateViewHolder treats any type other than the
         * hero, Infantiles or Disney values as a section row.
         */
        private const val TYPE_POSTER_HERO = 10
        private const val TYPE_SECTION = 0
        private const val TYPE_INFANTILES = 1
        private const val TYPE_DISNEY = 3
    }

    private val sections = mutableListOf<NinosSection>()
    private var infantilesItems: List<SeriesItem> = emptyList()
    private var disneyItems: List<SeriesItem> = emptyList()
    private var featuredItems: List<SeriesItem> = emptyList()

    // These flags are set only in setData and decide which extra rows exist.
    private var hasInfantiles = false
    private var hasDisney = false

    /** Last bound hero poster holder, used to stop its carousel */
    private var heroHolder: PosterHeroViewHolder? = null

    /** Convert [NinosItem] list to [SeriesItem] list for the hero carousel and landscape rows */
    private fun ninosToSeriesItems(items: List<NinosItem>): List<SeriesItem> {
        return items.map { it.toSeriesItem() }
    }

    fun setData(sectionList: List<NinosSection>, infantiles: List<NinosItem> = emptyList(), disney: List<NinosItem> = emptyList()) {
        sections.clear()
        sections.addAll(sectionList)
        infantilesItems = ninosToSeriesItems(infantiles)
        hasInfantiles = infantilesItems.isNotEmpty()
        disneyItems = ninosToSeriesItems(disney)
        hasDisney = disneyItems.isNotEmpty()
        // First 8 of infantiles + disney for hero carousel
        featuredItems = (infantilesItems + disneyItems).take(8)
        // A full refresh is used because the item count and the type at every position can change
        // together.
        notifyDataSetChanged()
    }

    /** Stops the hero carousel auto-rotation. */
    fun stopCarousel() {
        // This reaches only the most recently bound hero holder, and does nothing if no hero has
        // been bound yet.
        heroHolder?.stopAutoRotation()
    }

    private val hasHero get() = featuredItems.isNotEmpty()

    // The same offset is used in getItemCount, getItemViewType and the section index in
    // onBindViewHolder, so they stay aligned.
    private val heroCount: Int get() = if (hasHero) 1 else 0

    /** Ordered list of special row viewtypes */
    private val extraRows: List<Int>
        get() = buildList {
            // The order added here is the on-screen order, so Disney appears above Infantiles when
            // both exist.
            if (hasDisney) add(TYPE_DISNEY)
            if (hasInfantiles) add(TYPE_INFANTILES)
        }

    // For example, a hero, 3 sections and both extra rows give 1 + 3 + 2 = 6 items.
    override fun getItemCount(): Int = heroCount + sections.size + extraRows.size

    override fun getItemViewType(position: Int): Int {
        if (hasHero && position == 0) return TYPE_POSTER_HERO
        val adjusted = position - heroCount
        if (adjusted < sections.size) return TYPE_SECTION
        // Continuing that example, position 4 gives adjusted 3, which is not below 3, so it maps
        // to extraRows[0] (Disney), and position 5 maps to Infantiles.
        return extraRows[adjusted - sections.size]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Hero carousel uses poster-style item layout
        if (viewType == TYPE_POSTER_HERO) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_poster_hero, parent, false)
            // The hero works with SeriesItem, so a click is turned back into a NinosItem with the
            // seventh field null and the type set to "movie" when the item has none.
            return PosterHeroViewHolder(view, {
                // Convert back to NinosItem for click handler
                val n = NinosItem(it.id, it.name, it.posterUrl, it.backdropUrl, it.year, it.rating, null, it.type ?: "movie")
                onItemClick(n)
            }, onBackdropChange)
        }

        // Every non-hero type shares the category row layout and differs only in its holder class.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_row, parent, false)

        return when (viewType) {
            TYPE_INFANTILES -> InfantilesViewHolder(view)
            TYPE_DISNEY -> DisneyViewHolder(view)
            else -> RowViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are matched by class. A section row at position p reads sections[p - heroCount],
        // so with a hero present, position 1 shows sections[0].
        when (holder) {
            is PosterHeroViewHolder -> {
                // The reference is kept so stopCarousel can reach it. Each new hero bind replaces
                // the previous holder.
                heroHolder = holder
                holder.bind(featuredItems)
            }
            is RowViewHolder -> holder.bind(sections[position - heroCount])
            is InfantilesViewHolder -> holder.bind()
            is DisneyViewHolder -> holder.bind()
        }
    }

    /**
     * ViewHolder for the Disney's Classics row.
     * Uses [LandscapeCardAdapter] with a "more" button, same as Infantiles.
     */
    inner class DisneyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.rowRecyclerView)
        /**
         * The inner adapter is created on the first bind and reused when the holder is recycled
         * and bound again.
         */
        private var adapter: LandscapeCardAdapter? = null

        fun bind() {
            rowTitle.text = "Clásicos de Disney"

            if (adapter == null) {
                // Disney clicks always pass type "movie", while the Infantiles row keeps the
                // item's own type.
                adapter = LandscapeCardAdapter(
                    { item -> onItemClick(NinosItem(item.id, item.name, item.posterUrl, item.backdropUrl, item.year, item.rating, null, "movie")) },
                    { onDisneyMoreClick() }
                )
                rowRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                rowRecyclerView.adapter = adapter
                rowRecyclerView.setHasFixedSize(true)
            }
            // The current list is pushed on every bind, so a recycled holder shows the data from
            // the latest setData.
            adapter?.setItems(disneyItems, true)
        }
    }

    /**
     * ViewHolder for the Infantiles block.
     * Uses [LandscapeCardAdapter] with a "more" button.
     */
    inner class InfantilesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.rowRecyclerView)
        private var adapter: LandscapeCardAdapter? = null

        fun bind() {
            rowTitle.text = "Infantiles"

            if (adapter == null) {
                // The item's type is kept, with "movie" used when it is null.
                adapter = LandscapeCardAdapter(
                    { item -> onItemClick(NinosItem(item.id, item.name, item.posterUrl, item.backdropUrl, item.year, item.rating, null, item.type ?: "movie")) },
                    { onInfantilesMoreClick() }
                )
                rowRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                rowRecyclerView.adapter = adapter
                rowRecyclerView.setHasFixedSize(true)
            }
            adapter?.setItems(infantilesItems, true)
        }
    }

    /**
     * ViewHolder for standard kids sections (poster cards).
     */
    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.rowRecyclerView)
        private var adapter: NinosCardAdapter? = null

        fun bind(section: NinosSection) {
            // An unmatched or null icon maps to an empty string, so the title then starts with a
            // single space before the section name.
            val icon = when (section.icon) {
                "paw" -> "🐾"
                "plus" -> "➕"
                "rocket" -> "🚀"
                "laugh" -> "😄"
                "sparkles" -> "✨"
                "hero" -> "🦸"
                "sword" -> "⚔️"
                else -> ""
            }
            rowTitle.text = "$icon ${section.name}"

            if (adapter == null) {
                // Section cards already work with NinosItem, so onItemClick is passed straight
                // through without conversion.
                adapter = NinosCardAdapter(onItemClick)
                rowRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                rowRecyclerView.adapter = adapter
                rowRecyclerView.setHasFixedSize(true)
            }
            adapter?.setItems(section.items)
        }
    }
}
