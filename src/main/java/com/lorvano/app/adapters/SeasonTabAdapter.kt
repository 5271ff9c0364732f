/*
 * Shows a row of "T<n>" season tabs and marks one as selected, which is drawn white while the
 * others are grey. The selection is a list position held in selectedPosition. It goes back to the
 * first tab when the list is replaced. Outside code can move it by season number through
 * selectSeason, and a click on a tab also moves it. Each move rebinds only the old and new tabs.
 * Only a click calls onSeasonSelected.
 */
package com.lorvano.app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvano.app.R
import com.lorvano.app.models.SeasonInfo

class SeasonTabAdapter(
    private val onSeasonSelected: (Int) -> Unit
) : RecyclerView.Adapter<SeasonTabAdapter.ViewHolder>() {

    private val seasons = mutableListOf<SeasonInfo>()
    /**
     * A position in seasons, not a season number. It stays 0 even for an empty list, where no tab
     * is bound as selected.
     */
    private var selectedPosition = 0

    fun setSeasons(newSeasons: List<SeasonInfo>) {
        seasons.clear()
        seasons.addAll(newSeasons)
        selectedPosition = 0
        notifyDataSetChanged()
    }

    fun selectSeason(seasonNumber: Int) {
        // indexOfFirst gives -1 when no season has that number, so unknown numbers are ignored.
        // Seasons 1, 2, 3 with tab 0 selected: selectSeason(3) finds 2 and rebinds tabs 0 and 2.
        val newPos = seasons.indexOfFirst { it.seasonNumber == seasonNumber }
        if (newPos >= 0 && newPos != selectedPosition) {
            val prevPos = selectedPosition
            selectedPosition = newPos
            notifyItemChanged(prevPos)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun getItemCount(): Int = seasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_season_tab, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(seasons[position], position == selectedPosition)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val label: TextView = itemView.findViewById(R.id.seasonLabel)

        fun bind(season: SeasonInfo, isSelected: Boolean) {
            label.text = "T${season.seasonNumber}"
            label.isSelected = isSelected
            // Selected tab is white, the others grey
            label.setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#AAAAAA"))

            // Text color feedback on D-pad focus for unselected tabs
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !isSelected) {
                    // isSelected is the value captured at bind time. A change of selection rebinds
                    // both affected tabs, so each gets a fresh value, and the selected tab keeps
                    // white whatever its focus.
                    label.setTextColor(Color.WHITE)
                }
                if (!hasFocus && !isSelected) {
                    label.setTextColor(Color.parseColor("#AAAAAA"))
                }
            }

            itemView.setOnClickListener {
                val prevPos = selectedPosition
                // Reads the holder's adapter position when the click happens, not the position it
                // had at bind time.
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(prevPos)
                notifyItemChanged(selectedPosition)
                // Unlike selectSeason, a click on the tab that is already selected still rebinds
                // it and still calls the callback.
                onSeasonSelected(season.seasonNumber)
            }
        }
    }
}
