/*
 * Backs a category list where position 0 is a synthetic "Todas" entry and each real category sits
 * one position later, so lookups subtract one from the adapter position to index categories.
 * selectedPosition holds that adapter position. selectPosition and row clicks both move it,
 * refresh the old and new rows, and pass the chosen category to onCategorySelected, with null
 * meaning "Todas". setAdultUnlocked rebinds every row so the lock icons follow the flag.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvano.app.R
import com.lorvano.app.models.ChannelCategory

class ChannelCategoryAdapter(
    private val onCategorySelected: (ChannelCategory?) -> Unit
) : RecyclerView.Adapter<ChannelCategoryAdapter.ViewHolder>() {

    /**
     * Real categories only; the "Todas" entry is never stored here.
     */
    private val categories = mutableListOf<ChannelCategory>()
    /**
     * Shown at position 0, but getSelectedCategory returns null for that position instead of this
     * object.
     */
    private val allEntry = ChannelCategory(-1, "Todas", null, false)
    private var selectedPosition = 0  // 0 = "Todas"
    private var adultUnlocked: Boolean = false

    fun setAdultUnlocked(unlocked: Boolean) {
        adultUnlocked = unlocked
        notifyDataSetChanged()
    }

    fun isAdultUnlocked(): Boolean = adultUnlocked

    /**
     * Moves the selection back to "Todas" without calling onCategorySelected, so the caller must
     * handle the reset itself.
     */
    fun setCategories(newCategories: List<ChannelCategory>) {
        categories.clear()
        categories.addAll(newCategories)
        selectedPosition = 0
        notifyDataSetChanged()
    }

    /**
     * Position 3 checks categories[2]; a position past the end gives false because getOrNull
     * yields null.
     */
    fun isAdultCategory(position: Int): Boolean {
        if (position == 0) return false // "Todas" nunca es adulta
        return categories.getOrNull(position - 1)?.isAdult == true
    }

    fun getSelectedCategory(): ChannelCategory? {
        return if (selectedPosition == 0) null else categories.getOrNull(selectedPosition - 1)
    }

    /**
     * Inverse of the position mapping: an id found at index 2 returns 3, and a null or unknown id
     * falls back to 0, the "Todas" row.
     */
    fun findPositionByCategoryId(categoryId: Int?): Int {
        if (categoryId == null) return 0
        val idx = categories.indexOfFirst { it.id == categoryId }
        return if (idx >= 0) idx + 1 else 0
    }

    /**
     * Both rows are refreshed so the previous one loses its highlight; the callback fires even
     * when the position is unchanged.
     */
    fun selectPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(selectedPosition)
        onCategorySelected(getSelectedCategory())
    }

    override fun getItemCount(): Int = categories.size + 1 // +1 para "Todas"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_category_live, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cat = if (position == 0) allEntry else categories[position - 1]
        holder.bind(cat, position == selectedPosition, position > 0)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.categoryName)
        private val countText: TextView = itemView.findViewById(R.id.categoryCount)
        private val lockIcon: TextView = itemView.findViewById(R.id.categoryLock)

        fun bind(category: ChannelCategory, isSelected: Boolean, isReal: Boolean) {
            nameText.text = category.name
            nameText.isSelected = isSelected

            // Contador de canales
            val count = category.channelsCount
            if (count != null && count > 0) {
                countText.visibility = View.VISIBLE
                countText.text = count.toString()
            } else {
                countText.visibility = View.GONE
            }

            // Candado para categorías +18
            val isAdult = category.isAdult == true
            // The lock shows only while adult content is still locked.
            lockIcon.visibility = if (isAdult && !adultUnlocked) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Estilo seleccionado
            if (isSelected) {
                nameText.setTextColor(android.graphics.Color.WHITE)
                itemView.isSelected = true
            } else {
                nameText.setTextColor(android.graphics.Color.parseColor("#AAAAAA"))
                itemView.isSelected = false
            }

            // Focus only brightens or dims unselected rows; the selected row stays white.
            // isSelected is captured at bind time, so the listener reflects the last bind.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !isSelected) {
                    nameText.setTextColor(android.graphics.Color.WHITE)
                } else if (!hasFocus && !isSelected) {
                    nameText.setTextColor(android.graphics.Color.parseColor("#AAAAAA"))
                }
            }

            // Same steps as selectPosition, using the position this holder has in the adapter when
            // clicked.
            itemView.setOnClickListener {
                val oldPos = selectedPosition
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(oldPos)
                notifyItemChanged(selectedPosition)
                onCategorySelected(getSelectedCategory())
            }
        }
    }
}
