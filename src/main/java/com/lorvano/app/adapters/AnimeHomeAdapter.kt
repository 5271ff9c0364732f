/*
 * Builds a vertical anime home list with an optional rotating poster hero at the top, then one
 * horizontal row per section, then up to two fixed landscape rows. setData replaces all state and
 * rebuilds the list. getItemCount, getItemViewType and onBindViewHolder derive positions from the
 * same flags, in the order hero, sections, extras. Clicks from the hero and landscape rows convert
 * SeriesItem back into NinosItem for onItemClick. The bound hero holder is remembered so
 * stopCarousel can halt its rotation.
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
 * onBackdropChange is nullable and is handed only to the hero holder; the two more-click callbacks
 * default to doing nothing.
 */
class AnimeHomeAdapter(
    private val onItemClick: (NinosItem) -> Unit,
    private val onJaponesesMoreClick: () -> Unit = {},
    private val onAnimacionLatinaMoreClick: () -> Unit = {},
    private val onBackdropChange: ((SeriesItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sections = mutableListOf<NinosSection>()
    private var japonesesItems: List<SeriesItem> = emptyList()
    private var animacionLatinaItems: List<SeriesItem> = emptyList()
    private var hasJaponeses = false
    private var hasAnimacionLatina = false
    private var featuredItems: List<SeriesItem> = emptyList()
    // Set only in onBindViewHolder and never cleared, so it holds the last hero holder bound, or
    // null if no hero was ever shown.
    private var heroHolder: PosterHeroViewHolder? = null

    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_JAPONESES = 1
        private const val TYPE_ANIMACION_LATINA = 2
        private const val TYPE_POSTER_HERO = 10
    }

    // The landscape rows and the hero work on SeriesItem, so both extra lists are converted once
    // here rather than at each bind.
    private fun ninosToSeriesItems(items: List<NinosItem>): List<SeriesItem> =
        items.map { it.toSeriesItem() }

    // Replaces everything at once; callers must pass all three lists each time, since omitted
    // lists reset to empty and drop their rows.
    fun setData(
        sectionList: List<NinosSection>,
        japoneses: List<NinosItem> = emptyList(),
        animacionLatina: List<NinosItem> = emptyList()
    ) {
        sections.clear()
        sections.addAll(sectionList)
        japonesesItems = ninosToSeriesItems(japoneses)
        hasJaponeses = japonesesItems.isNotEmpty()
        animacionLatinaItems = ninosToSeriesItems(animacionLatina)
        hasAnimacionLatina = animacionLatinaItems.isNotEmpty()
        // Hero items are the first 8 of the concatenated lists. For example, 5 Japanese plus 6
        // Latin items gives all 5 Japanese and the first 3 Latin items.
        featuredItems = (japonesesItems + animacionLatinaItems).take(8)
        // A full refresh is needed because the hero, the section count and the extra rows can all
        // appear or vanish together.
        notifyDataSetChanged()
    }

    fun stopCarousel() {
        heroHolder?.stopAutoRotation()
    }

    private fun hasHero(): Boolean = featuredItems.isNotEmpty()
    // Offset of the first section row, 0 or 1, used by both type lookup and binding.
    private fun heroCount(): Int = if (hasHero()) 1 else 0

    // Japanese comes before Latin, and a list only gets a row when it is non-empty, so an extra
    // row's position depends on which lists are present.
    private fun extraRows(): List<Int> = buildList {
        if (hasJaponeses) add(TYPE_JAPONESES)
        if (hasAnimacionLatina) add(TYPE_ANIMACION_LATINA)
    }

    // For example, with a hero, 3 sections and both extras the count is 1 + 3 + 2 = 6.
    override fun getItemCount(): Int = heroCount() + sections.size + extraRows().size

    override fun getItemViewType(position: Int): Int {
        if (hasHero() && position == 0) return TYPE_POSTER_HERO
        // With a hero and 3 sections, positions 1 to 3 map to sections 0 to 2. Position 4 gives
        // adjusted 3, which selects extras[0].
        val adjusted = position - heroCount()
        return if (adjusted < sections.size) TYPE_SECTION
        else {
            val extras = extraRows()
            // extras[0] is the Japanese row when it exists, otherwise the Latin row.
            extras[adjusted - sections.size]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_POSTER_HERO) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_poster_hero, parent, false)
            // A null type on the series item becomes contentType "movie" when it is rebuilt as a
            // NinosItem.
            return PosterHeroViewHolder(view, { item ->
                onItemClick(NinosItem(
                    id = item.id, name = item.name, posterUrl = item.posterUrl,
                    backdropUrl = item.backdropUrl, year = item.year, rating = item.rating,
                    contentType = item.type ?: "movie"
                ))
            }, onBackdropChange)
        }
        // Every non-hero type inflates the same row layout; only the holder class decides the
        // title and the card adapter.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_row, parent, false)
        return when (viewType) {
            TYPE_JAPONESES -> JaponesesViewHolder(view)
            TYPE_ANIMACION_LATINA -> AnimacionLatinaViewHolder(view)
            else -> RowViewHolder(view)
        }
    }

    // Dispatch is by holder class, not view type, so it relies on onCreateViewHolder pairing each
    // type with its holder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PosterHeroViewHolder -> {
                // Stored here because stopCarousel has no other way to reach the hero holder.
                heroHolder = holder
                holder.bind(featuredItems)
            }
            is RowViewHolder -> holder.bind(sections[position - heroCount()])
            is JaponesesViewHolder -> holder.bind()
            is AnimacionLatinaViewHolder -> holder.bind()
        }
    }

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.rowRecyclerView)
        private var adapter: AnimeCardAdapter? = null

        /**
         * Section rows use the item index shifted by the hero offset, matching getItemViewType.
         */
        fun bind(section: NinosSection) {
            rowTitle.text = section.name

            // The inner adapter and layout manager are created once per holder; recycled holders
            // keep them and only receive new items.
            if (adapter == null) {
                adapter = AnimeCardAdapter(onItemClick)
                rowRecyclerView.layoutManager = LinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false
                )
                rowRecyclerView.adapter = adapter
                rowRecyclerView.setHasFixedSize(true)
            }

            adapter?.setItems(section.items)
        }
    }

    inner class JaponesesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.rowRecyclerView)
        private var adapter: LandscapeCardAdapter? = null

        fun bind() {
            // The title is fixed text, not taken from the data.
            rowTitle.text = "Animes Japoneses"
            if (adapter == null) {
                adapter = LandscapeCardAdapter(
                    onItemClick = { item ->
                        onItemClick(NinosItem(
                            id = item.id, name = item.name, posterUrl = item.posterUrl,
                            backdropUrl = item.backdropUrl, year = item.year,
                            rating = item.rating, contentType = item.type ?: "movie"
                        ))
                    },
                    onMoreClick = { onJaponesesMoreClick() }
                )
                rowRecyclerView.layoutManager = LinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false
                )
                rowRecyclerView.adapter = adapter
                rowRecyclerView.setHasFixedSize(true)
            }
            // Reads the adapter's current japonesesItems at bind time, so it reflects the latest
            // setData after notifyDataSetChanged.
            adapter?.setItems(japonesesItems, showMore = true)
        }
    }

    inner class AnimacionLatinaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
        private val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.rowRecyclerView)
        private var adapter: LandscapeCardAdapter? = null

        fun bind() {
            // The title is fixed text; clicks are converted the same way as in the Japanese row.
            rowTitle.text = "Animación Latinoamericana"
            if (adapter == null) {
                adapter = LandscapeCardAdapter(
                    onItemClick = { item ->
                        onItemClick(NinosItem(
                            id = item.id, name = item.name, posterUrl = item.posterUrl,
                            backdropUrl = item.backdropUrl, year = item.year,
                            rating = item.rating, contentType = item.type ?: "movie"
                        ))
                    },
                    onMoreClick = { onAnimacionLatinaMoreClick() }
                )
                rowRecyclerView.layoutManager = LinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false
                )
                rowRecyclerView.adapter = adapter
                rowRecyclerView.setHasFixedSize(true)
            }
            // Reads animacionLatinaItems at bind time with showMore set, the same as the Japanese
            // row.
            adapter?.setItems(animacionLatinaItems, showMore = true)
        }
    }
}
