/*
 * Feeds the vertical home list: an optional hero card at position 0, followed by one horizontal
 * row per NovelaRow. setRows replaces the rows and builds the hero's items from them. The hero
 * appears only when that list is non-empty, and row positions then shift down by one. Each row
 * holder keeps its own SeriesRowAdapter, which is created on first bind and refilled on later
 * binds.
 */
package app.tv.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvano.app.R
import com.lorvano.app.models.NovelaRow
import com.lorvano.app.models.SeriesItem
import app.ui.DeferredRowAction
import app.ui.DelegatingLambda

class HomeRowsAdapter2(
    @JvmField val itemClickHandler: (SeriesItem) -> Unit,
    @JvmField val moreClickHandler: (NovelaRow) -> Unit,
    val heroClickHandler: (SeriesItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val rows = ArrayList<NovelaRow>()
    var flatItems: List<SeriesItem> = emptyList()
    var heroHolder: HeroViewHolder2? = null

    fun setRows(newRows: List<NovelaRow>) {
        rows.clear()
        rows.addAll(newRows)
        // Hero items come from the first two rows only, capped at eight; for example, rows of 5
        // and 6 items give all 5 of the first plus 3 of the second.
        val flatList = rows.take(2).flatMap { row -> row.items }.take(8)
        flatItems = flatList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return (if (flatItems.isNotEmpty()) 1 else 0) + rows.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (flatItems.isNotEmpty() && position == 0) 10 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 10) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poster_hero, parent, false)
            HeroViewHolder2(view, itemClickHandler, heroClickHandler)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_row, parent, false)
            NovelaRowViewHolder(this, view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeroViewHolder2 -> {
                // Keeps the most recently bound hero holder; it is not cleared when that holder is
                // recycled.
                heroHolder = holder
                holder.setItems(flatItems)
            }
            is NovelaRowViewHolder -> {
                // Example: with a hero and three rows, position 2 maps to rows[1].
                val row = rows[position - (if (flatItems.isNotEmpty()) 1 else 0)]
                holder.row = row
                // Lowercases the name and capitalises its first letter, so "NOVELAS TURCAS"
                // becomes "Novelas turcas".
                val rowTitle = row.name.lowercase().let { it.replaceFirstChar { c -> c.uppercase() } }
                    .replace(" de ", " de ")
                    .replace(" De ", " de ")
                holder.titleView.text = rowTitle

                if (holder.rowAdapter == null) {
                    val owner = holder.adapter
                    holder.rowAdapter = SeriesRowAdapter(
                        DelegatingLambda(6, owner) as (SeriesItem) -> Unit,
                        DeferredRowAction(holder, 4, owner) as () -> Unit
                    )
                    val layoutManager = LinearLayoutManager(
                        holder.itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    holder.recyclerView.layoutManager = layoutManager
                    holder.recyclerView.adapter = holder.rowAdapter
                    holder.recyclerView.setHasFixedSize(true)
                }

                // Passing true shows the more card, since the row adapter built above always gets
                // a non-null more handler.
                holder.rowAdapter?.setItems(row.items, true)
            }
        }
    }
}
