/*
 * Shows one card per season with its "T" number, label and episode count, and every card loads the
 * same series poster. setSeasons swaps in a new list and rebinds all cards. Each bound card grows
 * slightly while its container has focus and reports its season number, not its list position,
 * through onSeasonClick.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeasonInfo

class SeasonCardAdapter(
    private val seriesPosterUrl: String?,
    private val onSeasonClick: (Int) -> Unit
) : RecyclerView.Adapter<SeasonCardAdapter.ViewHolder>() {

    /**
     * The adapter's own list: setSeasons copies the elements in, so later changes to the caller's
     * list are not seen until setSeasons is called again.
     */
    private val seasons = mutableListOf<SeasonInfo>()

    fun setSeasons(list: List<SeasonInfo>) {
        seasons.clear()
        seasons.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = seasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_season_card_tv, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(seasons[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: FrameLayout = itemView.findViewById(R.id.seasonCardContainer)
        private val poster: ImageView = itemView.findViewById(R.id.seasonPoster)
        private val numberText: TextView = itemView.findViewById(R.id.seasonNumber)
        private val label: TextView = itemView.findViewById(R.id.seasonLabel)
        private val episodeCount: TextView = itemView.findViewById(R.id.seasonEpisodeCount)

        fun bind(season: SeasonInfo) {
            numberText.text = "T${season.seasonNumber}"
            label.text = "Temporada ${season.seasonNumber}"
            episodeCount.text = "${season.episodesCount} episodios"

            // The URL is fixed for the whole adapter, so when it is null or empty no card loads an
            // image at all.
            if (!seriesPosterUrl.isNullOrEmpty()) {
                Glide.with(itemView.context)
                    .load(seriesPosterUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(poster)
            }

            // Listeners are set again on every bind so that recycled holders act on the season
            // they now show. Focus is read from the container, but the whole itemView is scaled.
            container.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start()
                } else {
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                }
            }

            container.setOnClickListener {
                // Sends the season's own number, so a list whose first entry is season 3 reports 3
                // when position 0 is clicked.
                onSeasonClick(season.seasonNumber)
            }
        }
    }
}
