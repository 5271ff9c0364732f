/*
 * Shows the seasons of one series as grid cards that all use the same series poster as background,
 * and reports a tap by season number. setSeasons replaces the whole list and redraws every row.
 * onCreateViewHolder sets each card's height from the grid's column count once per created view,
 * not per bind. bind then fills the labels, loads the poster through Glide and attaches the click
 * handler.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeasonInfo

class PhoneSeasonCardAdapter(
    private val seriesPosterUrl: String?,
    private val onSeasonClick: (Int) -> Unit
) : RecyclerView.Adapter<PhoneSeasonCardAdapter.ViewHolder>() {

    /**
     * Owned by the adapter; callers change it only through setSeasons.
     */
    private val seasons = mutableListOf<SeasonInfo>()

    /**
     * The entries are copied into the internal list, so later changes to the caller's list do not
     * show until this is called again.
     */
    fun setSeasons(newSeasons: List<SeasonInfo>) {
        seasons.clear()
        seasons.addAll(newSeasons)
        // A full refresh rebinds every visible card, because no item-level diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = seasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_phone_season_card, parent, false)
        val card = view.findViewById<CardView>(R.id.seasonCard)
        // Falls back to 3 columns when the parent is not a RecyclerView or its layout manager is
        // not a GridLayoutManager.
        val spanCount = (parent as? RecyclerView)?.layoutManager.let {
            (it as? GridLayoutManager)?.spanCount
        } ?: 3
        val cardPadding = (8 * parent.context.resources.displayMetrics.density).toInt()
        // This uses measuredWidth, or the screen width while measuredWidth is still zero before the
        // first layout pass; for example, a 1080 px width, 3 columns and density
        // 2 give 360 - 16 = 344 wide and 516 tall.
        val parentWidth = if (parent.measuredWidth > 0) parent.measuredWidth
            else parent.context.resources.displayMetrics.widthPixels
        val cardWidth = ((parentWidth / spanCount) - cardPadding).coerceAtLeast(0)
        // Only the height is changed; the width stays as the layout defines it, and the 1.5 factor
        // gives a 2:3 portrait card.
        card.layoutParams = card.layoutParams.apply {
            height = (cardWidth * 1.5).toInt()
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(seasons[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val seasonPoster: ImageView = itemView.findViewById(R.id.seasonPoster)
        private val seasonNumber: TextView = itemView.findViewById(R.id.seasonNumber)
        private val seasonLabel: TextView = itemView.findViewById(R.id.seasonLabel)
        private val episodeCount: TextView = itemView.findViewById(R.id.episodeCount)

        fun bind(season: SeasonInfo) {
            // The short tag and the long label both come from the season number, for example "T2"
            // and "Temporada 2".
            seasonNumber.text = "T${season.seasonNumber}"
            seasonLabel.text = "Temporada ${season.seasonNumber}"
            episodeCount.text = "${season.episodesCount} episodios"

            // Load series poster as season background (cached on disk)
            val posterUrl = seriesPosterUrl?.replace("/t/p/w500/", "/t/p/w342/")
            // When the series has no poster URL, no image request is made for this card.
            if (!posterUrl.isNullOrEmpty()) {
                Glide.with(seasonPoster.context)
                    .load(posterUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(seasonPoster)
            }

            // Passes the season number rather than the adapter position, so the handler works even
            // if seasons are not numbered from 1.
            itemView.setOnClickListener {
                onSeasonClick(season.seasonNumber)
            }
        }
    }
}
