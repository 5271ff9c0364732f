/*
 * Shows channels as numbered event rows in a RecyclerView. setChannels and setFavorites each
 * replace their data and redraw every row. onBindViewHolder passes each channel and its 1-based
 * position to ViewHolder.bind. bind splits a leading "H:MM" or "HH:MM" time off the channel name
 * with parseEventName, loads the logo or shows a fallback, and draws the favorite heart. Row
 * clicks and heart clicks go to the two constructor callbacks.
 */
package com.lorvano.app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.Channel

class EventChannelAdapter(
    private val onChannelClick: (Channel) -> Unit,
    private val onFavoriteToggle: (Channel) -> Unit
) : RecyclerView.Adapter<EventChannelAdapter.ViewHolder>() {

    /**
     * Public mutable field; editing it directly skips the notifyDataSetChanged that setChannels
     * performs.
     */
    @JvmField val channels = ArrayList<Channel>()
    /**
     * Replaced as a whole by setFavorites and checked against channel.id on every bind.
     */
    private var favoriteIds: Set<Int> = emptySet()

    fun setChannels(newChannels: List<Channel>) {
        channels.clear()
        channels.addAll(newChannels)
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so a later setChannels does not change a list already handed out.
     */
    fun getChannels(): List<Channel> = channels.toList()

    fun setFavorites(ids: Set<Int>) {
        favoriteIds = ids
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event_channel, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The display index is 1-based: position 0 shows "1".
        holder.bind(channels[position], position + 1)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val index: TextView = itemView.findViewById(R.id.eventIndex)
        private val logo: ImageView = itemView.findViewById(R.id.eventLogo)
        private val logoFallback: TextView = itemView.findViewById(R.id.eventLogoFallback)
        private val description: TextView = itemView.findViewById(R.id.eventDescription)
        private val time: TextView = itemView.findViewById(R.id.eventTime)
        private val category: TextView = itemView.findViewById(R.id.eventCategory)
        private val favorite: TextView = itemView.findViewById(R.id.eventFavorite)

        fun bind(channel: Channel, displayIndex: Int) {
            index.text = displayIndex.toString()
            // Rows whose channel has no category show "Evento".
            category.text = channel.category?.name ?: "Evento"

            // Parse time from event name (e.g. "18:05 Boxeo..." → time="18:05")
            val (parsedTime, parsedDesc) = parseEventName(channel.name)
            description.text = parsedDesc
            // Both branches set visibility, so a recycled row never keeps a time from a previous
            // channel.
            if (parsedTime.isNotEmpty()) {
                time.visibility = View.VISIBLE
                time.text = parsedTime
            } else {
                time.visibility = View.GONE
            }

            // A null or empty logoUrl hides the image and shows logoFallback instead.
            if (!channel.logoUrl.isNullOrEmpty()) {
                logo.visibility = View.VISIBLE
                logoFallback.visibility = View.GONE
                Glide.with(logo.context)
                    .load(channel.logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(logo)
            } else {
                logo.visibility = View.GONE
                logoFallback.visibility = View.VISIBLE
            }

            // Sets the outline or filled heart and its color from favoriteIds on each bind.
            val isFav = channel.id in favoriteIds
            favorite.text = if (isFav) "♥" else "♡"
            favorite.setTextColor(Color.parseColor(if (isFav) "#EC407A" else "#888888"))
            // Listeners are set again on every bind, so a recycled row always reports the channel
            // it now shows.
            favorite.setOnClickListener { onFavoriteToggle(channel) }

            // Focus zoom
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    itemView.animate().scaleX(1.02f).scaleY(1.02f).setDuration(100).start()
                } else {
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                }
            }

            itemView.setOnClickListener { onChannelClick(channel) }
        }
    }

    companion object {
        /**
         * Anchored at the start: one or two digits, a colon, two digits, then whitespace and a
         * non-empty rest. "18:05" alone has no rest and does not match.
         */
        private val TIME_REGEX = Regex("^(\\d{1,2}:\\d{2})\\s+(.+)$")

        /** The same pattern, for Java callers (SubtitleLookup.splitNameParts). */
        @JvmField val TIME_PATTERN = TIME_REGEX

        /**
         * "9:30  Final" gives ("9:30", "Final") because \s+ takes both spaces. A non-matching name
         * gives ("", name), which hides the time view in bind.
         */
        fun parseEventName(name: String): Pair<String, String> {
            val match = TIME_REGEX.find(name)
            return if (match != null) {
                Pair(match.groupValues[1], match.groupValues[2])
            } else {
                Pair("", name)
            }
        }
    }
}
