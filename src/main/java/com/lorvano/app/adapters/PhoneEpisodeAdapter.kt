/*
 * Shows a series' episodes as cards and marks the card whose episode number equals
 * currentEpisodeNumber as playing. setEpisodes copies the given list into the adapter's own list
 * and rebinds everything, while setting currentEpisodeNumber refreshes only the affected cards.
 * ViewHolder is an inner class, so bind reads currentEpisodeNumber and onEpisodeClick from the
 * adapter at bind time.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.Episode

class PhoneEpisodeAdapter(
    private val onEpisodeClick: (Episode) -> Unit
) : RecyclerView.Adapter<PhoneEpisodeAdapter.ViewHolder>() {

    private val episodes = mutableListOf<Episode>()
    /**
     * Number of the playing episode, where -1 marks none. The setter notifies each position whose
     * number matches the old or new value and leaves the rest alone.
     */
    var currentEpisodeNumber: Int = -1
        set(value) {
            val old = field
            field = value
            // Update the previously active and newly active items
            episodes.forEachIndexed { i, ep ->
                if (ep.episodeNumber == old || ep.episodeNumber == value) {
                    notifyItemChanged(i)
                }
            }
        }

    /**
     * The list is copied, so later changes to newEpisodes do not reach the adapter until this is
     * called again.
     */
    fun setEpisodes(newEpisodes: List<Episode>) {
        episodes.clear()
        episodes.addAll(newEpisodes)
        notifyDataSetChanged()
    }

    override fun getItemCount() = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_phone_episode_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnail: ImageView = itemView.findViewById(R.id.episodeThumbnail)
        private val duration: TextView = itemView.findViewById(R.id.episodeDuration)
        private val playingIndicator: TextView = itemView.findViewById(R.id.playingIndicator)
        private val episodeLabel: TextView = itemView.findViewById(R.id.episodeLabel)
        private val episodeTitle: TextView = itemView.findViewById(R.id.episodeTitle)

        fun bind(episode: Episode) {
            val isCurrentlyPlaying = episode.episodeNumber == currentEpisodeNumber
            val prefix = if (isCurrentlyPlaying) "\u25B6 " else ""
            episodeLabel.text = "${prefix}E${episode.episodeNumber}"
            episodeLabel.setTextColor(if (isCurrentlyPlaying) 0xFFE86F4A.toInt() else 0xFFAAAAAA.toInt())

            episodeTitle.text = episode.title ?: "Episodio ${episode.episodeNumber}"

            // The value is split by 60. For example, 95 gives h=1 and m=35, shown as "1h 35m", and
            // 45 gives h=0, shown as "45:00". A null or non-positive value hides the field.
            val dur = episode.duration
            if (dur != null && dur > 0) {
                val h = dur / 60
                val m = dur % 60
                duration.text = if (h > 0) "${h}h ${m}m" else "${m}:00"
                duration.visibility = View.VISIBLE
            } else {
                duration.visibility = View.GONE
            }

            playingIndicator.visibility = if (isCurrentlyPlaying) View.VISIBLE else View.GONE

            // A null poster becomes an empty string and takes the else branch. Otherwise the
            // "/t/p/w500/" segment is swapped for "/t/p/w300/" before loading.
            val img = (episode.posterUrl ?: "").replace("/t/p/w500/", "/t/p/w300/")
            if (img.isNotEmpty()) {
                Glide.with(thumbnail.context)
                    .load(img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(thumbnail)
            } else {
                // Clearing stops an earlier load for this recycled view from landing on a card
                // with no image.
                Glide.with(thumbnail.context).clear(thumbnail)
                thumbnail.setImageDrawable(null)
                thumbnail.setBackgroundColor(0xFF1A2332.toInt())
            }

            // Set on each bind so the callback gets the episode now at this position.
            itemView.setOnClickListener { onEpisodeClick(episode) }
        }
    }
}
