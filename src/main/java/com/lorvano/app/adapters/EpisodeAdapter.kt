/*
 * Lists episodes as rows showing the number, a title and an optional hours-and-minutes duration,
 * highlights the focused row, and passes the bound Episode to the constructor callback on click.
 * setEpisodes replaces the whole list and rebinds every row.
 */
package com.lorvano.app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvano.app.R
import com.lorvano.app.models.Episode

class EpisodeAdapter(
    private val onEpisodeClick: (Episode) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.ViewHolder>() {

    private val episodes = mutableListOf<Episode>()

    fun setEpisodes(newEpisodes: List<Episode>) {
        episodes.clear()
        episodes.addAll(newEpisodes)
        // Whole list replaced, so all visible rows rebind.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_episode, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val numberText: TextView = itemView.findViewById(R.id.episodeNumber)
        private val titleText: TextView = itemView.findViewById(R.id.episodeTitle)
        private val durationText: TextView = itemView.findViewById(R.id.episodeDuration)

        fun bind(episode: Episode) {
            numberText.text = episode.episodeNumber.toString()
            // A null title falls back to a label built from the number, so episode 3 shows
            // "Episodio 3".
            titleText.text = episode.title ?: "Episodio ${episode.episodeNumber}"
            
            // Mostrar duración si está disponible
            episode.duration?.let { duration ->
                if (duration > 0) {
                    // Integer division drops the remainder: 3725 gives 62 minutes, then 1 hour and
                    // 2 minutes, shown as "1h 2m"; values under 60 show "0m".
                    val minutes = duration / 60
                    val hours = minutes / 60
                    val mins = minutes % 60
                    
                    durationText.text = buildString {
                        // The hour part is left out when it is zero, so 2700 shows "45m".
                        if (hours > 0) {
                            append("${hours}h ")
                        }
                        append("${mins}m")
                    }
                    durationText.visibility = View.VISIBLE
                } else {
                    // Zero, negative and null durations all hide the field, which a recycled row
                    // would otherwise keep from the episode it showed before.
                    durationText.visibility = View.GONE
                }
            } ?: run {
                durationText.visibility = View.GONE
            }

            // Focus handling con highlight
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focus fills the row background and turns the title white; losing focus makes
                    // the background transparent and sets the title to a fixed grey. The listener
                    // is replaced on each bind.
                    itemView.setBackgroundColor(android.graphics.Color.parseColor("#1A2332"))
                    titleText.setTextColor(android.graphics.Color.WHITE)
                } else {
                    itemView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    titleText.setTextColor(android.graphics.Color.parseColor("#DDDDDD"))
                }
            }

            // The click handler captures this bind's episode, so a recycled row reports the
            // episode it currently shows.
            itemView.setOnClickListener {
                onEpisodeClick(episode)
            }
        }
    }
}
