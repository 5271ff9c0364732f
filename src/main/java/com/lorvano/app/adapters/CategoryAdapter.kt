/*
 * Lists categories for selection, with a synthetic "Todas" entry fixed at position 0 ahead of the
 * real categories and carrying their summed counts. setCategories replaces the list, recomputes
 * that total and resets the selection to "Todas". Clicking a row moves selectedPosition, rebinds
 * the old and new rows and passes the category to the callback, with null meaning "Todas". Colors
 * follow the selected state and also change with focus on unselected rows.
 */
package com.lorvano.app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvano.app.R
import com.lorvano.app.models.Category

class CategoryAdapter(
    private val onCategorySelected: (Category?) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    private val categories = mutableListOf<Category>()
    /**
     * Adapter position of the selected row, where 0 is "Todas" and category i sits at i + 1.
     */
    private var selectedPosition = 0
    // Synthetic "Todas" entry with total count
    private var allEntry = Category(-1, "Todas", null)

    fun setCategories(newCategories: List<Category>) {
        categories.clear()
        categories.addAll(newCategories)
        // Calculate total movies across all categories for the "Todas" entry
        val total = newCategories.sumOf { it.moviesCount ?: 0 }
        allEntry = Category(-1, "Todas", null, total)
        selectedPosition = 0
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size + 1 // +1 for "Todas"

    private fun getCategory(position: Int): Category? {
        // Position 0 maps to null, which the callback receives for "Todas"; a position past the
        // end also gives null.
        return if (position == 0) null else categories.getOrNull(position - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are offset by one for the synthetic entry.
        val category = if (position == 0) allEntry else categories[position - 1]
        holder.bind(category, position == selectedPosition)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.categoryName)
        private val countText: TextView = itemView.findViewById(R.id.categoryCount)

        fun bind(category: Category, isSelected: Boolean) {
            nameText.text = category.name

            // Set drawable and selected state
            itemView.background = itemView.context.getDrawable(R.drawable.bg_category_item)
            // The selected state is set on the row after its background drawable.
            itemView.isSelected = isSelected

            // Show count
            val count = category.moviesCount
            if (count != null && count > 0) {
                // Counts of 1000 or more are truncated to whole thousands: 1500 shows "1k" and 999
                // shows "999". Zero or null hides the count.
                countText.text = if (count >= 1000) "${count / 1000}k" else count.toString()
                countText.visibility = View.VISIBLE
            } else {
                countText.visibility = View.GONE
            }

            if (isSelected) {
                nameText.setTextColor(Color.WHITE)
                countText.setTextColor(Color.parseColor("#888888"))
            } else {
                nameText.setTextColor(Color.parseColor("#AAAAAA"))
                countText.setTextColor(Color.parseColor("#666666"))
            }

            // isSelected is the value captured at bind time. Selected rows ignore focus changes,
            // and unselected rows take the selected colors while focused and their own colors
            // again when focus leaves. notifyItemChanged rebinds a row, which refreshes this
            // value.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !isSelected) {
                    nameText.setTextColor(Color.WHITE)
                    countText.setTextColor(Color.parseColor("#888888"))
                } else if (!hasFocus && !isSelected) {
                    nameText.setTextColor(Color.parseColor("#AAAAAA"))
                    countText.setTextColor(Color.parseColor("#666666"))
                }
            }

            itemView.setOnClickListener {
                val prevPos = selectedPosition
                // Both rows are rebound so the old one loses and the new one gains the selected
                // look; clicking the selected row rebinds that same row twice.
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(prevPos)
                notifyItemChanged(selectedPosition)
                // Reports the new position: null for "Todas", otherwise the real category at
                // position - 1.
                onCategorySelected(getCategory(selectedPosition))
            }
        }
    }
}
