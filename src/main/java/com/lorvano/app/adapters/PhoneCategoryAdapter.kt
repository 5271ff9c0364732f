package com.lorvano.app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvano.app.R
import com.lorvano.app.models.ChannelCategory

class PhoneCategoryAdapter(
    private val onCategoryClick: (ChannelCategory?, Int) -> Unit
) : RecyclerView.Adapter<PhoneCategoryAdapter.ViewHolder>() {

    private var categories: List<ChannelCategory> = emptyList()
    private var channelCounts: Map<Int, Int> = emptyMap()
    private var favoriteCount = 0
    private var selectedIndex = 0

    // Items: 0 = "Todos", 1 = "Favoritos", 2+ = actual categories
    fun setData(categories: List<ChannelCategory>, counts: Map<Int, Int>) {
        this.categories = categories
        this.channelCounts = counts
        notifyDataSetChanged()
    }

    fun setFavoriteCount(count: Int) {
        favoriteCount = count
        // Favourites always sits at position 1, so only that row is rebound.
        notifyItemChanged(1)
    }

    fun setSelected(index: Int) {
        val old = selectedIndex
        selectedIndex = index
        // The previous and new positions are both rebound so the highlight moves, and the index is
        // not range-checked.
        notifyItemChanged(old)
        notifyItemChanged(index)
    }

    /**
     * With an empty category list, the two fixed entries still appear.
     */
    override fun getItemCount() = categories.size + 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_phone_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val isSelected = position == selectedIndex

        when (position) {
            0 -> {
                holder.bind("Todos", channelCounts.values.sum(), isSelected)
                holder.itemView.setOnClickListener { onCategoryClick(null, 0) }
            }
            1 -> {
                holder.bind("\u2605 Favoritos", favoriteCount, isSelected)
                holder.itemView.setOnClickListener { onCategoryClick(null, 1) }
            }
            else -> {
                // Position 2 maps to categories[0] because of the two fixed entries before it.
                val category = categories[position - 2]
                // A category with no entry in the map shows 0 channels.
                val count = channelCounts[category.id] ?: 0
                holder.bind(category.name, count, isSelected)
                holder.itemView.setOnClickListener { onCategoryClick(category, position) }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dot: View = itemView.findViewById(R.id.catDot)
        private val name: TextView = itemView.findViewById(R.id.catName)
        private val count: TextView = itemView.findViewById(R.id.catCount)

        fun bind(catName: String, catCount: Int, selected: Boolean) {
            name.text = catName
            count.text = "$catCount canales"
            // INVISIBLE rather than GONE keeps the dot's space, so names stay aligned whether or
            // not the row is selected.
            dot.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            name.setTextColor(if (selected) Color.parseColor("#FFE8734A") else Color.WHITE)
        }
    }
}
