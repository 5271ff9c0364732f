/*
 * Renders a list of channels as cards, each showing a logo loaded with Glide or a single-letter
 * fallback, a 1-based position number, the name, and a border whose drawable depends on whether
 * that channel is the one playing and whether the card has focus. The caller replaces the whole
 * list with setChannels and marks the playing channel by id with setCurrentPlaying, which
 * refreshes only the affected rows. Focus changes enlarge and recolour the card and recompute the
 * border, and a click hands the bound Channel to the constructor callback.
 */
package com.lorvano.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.Channel

/**
 * onChannelClick receives the Channel bound to the tapped row; a click does not change
 * currentPlayingId here, so the caller must call setCurrentPlaying to move the playing border.
 */
class ChannelStripAdapter(
    private val onChannelClick: (Channel) -> Unit
) : RecyclerView.Adapter<ChannelStripAdapter.ViewHolder>() {

    /**
     * Private backing list; getChannels hands out a copy made with toList, so callers cannot
     * change it.
     */
    private val channels = mutableListOf<Channel>()
    /**
     * Id of the playing channel, or null when none; compared with Channel.id at bind time and
     * again inside every focus listener.
     */
    private var currentPlayingId: Int? = null

    fun setChannels(newChannels: List<Channel>) {
        channels.clear()
        channels.addAll(newChannels)
        // The whole list is swapped, so every row is rebound rather than diffed.
        notifyDataSetChanged()
    }

    /**
     * Refreshes at most two rows: moving from id 5 to id 8 rebinds the rows holding 5 and 8,
     * clearing the old border and drawing the new one. Ids not in the list are skipped, and
     * passing null only refreshes the previous row.
     */
    fun setCurrentPlaying(channelId: Int?) {
        val oldId = currentPlayingId
        currentPlayingId = channelId
        oldId?.let { id ->
            val idx = channels.indexOfFirst { it.id == id }
            if (idx >= 0) notifyItemChanged(idx)
        }
        channelId?.let { id ->
            val idx = channels.indexOfFirst { it.id == id }
            if (idx >= 0) notifyItemChanged(idx)
        }
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getChannelAt(position: Int): Channel? = channels.getOrNull(position)
    fun getChannels(): List<Channel> = channels.toList()

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_strip, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are numbered from 1, so position 0 shows "1".
        holder.bind(channels[position], position + 1)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.stripCard)
        private val logo: ImageView = itemView.findViewById(R.id.stripLogo)
        private val fallback: TextView = itemView.findViewById(R.id.stripFallback)
        private val index: TextView = itemView.findViewById(R.id.stripIndex)
        private val name: TextView = itemView.findViewById(R.id.stripName)
        private val playingBorder: View = itemView.findViewById(R.id.stripPlayingBorder)

        fun bind(channel: Channel, displayIndex: Int) {
            name.text = channel.name
            index.text = displayIndex.toString()

            val isPlaying = channel.id == currentPlayingId

            // A null or empty URL shows the letter fallback; otherwise Glide loads the logo and
            // caches both the source and the transformed image on disk.
            if (!channel.logoUrl.isNullOrEmpty()) {
                logo.visibility = View.VISIBLE
                fallback.visibility = View.GONE
                Glide.with(logo.context)
                    .load(channel.logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(logo)
            } else {
                logo.visibility = View.GONE
                fallback.visibility = View.VISIBLE
                // First character of the name upper-cased, so "news" shows "N"; an empty name
                // shows "?".
                fallback.text = channel.name.firstOrNull()?.uppercase() ?: "?"
            }

            // Estado inicial del border
            updateBorderState(isPlaying, false)

            // The listener is replaced on every bind and rereads currentPlayingId when focus
            // changes, so the border stays correct even if the playing channel changed without
            // this row being rebound.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                val isNowPlaying = channel.id == currentPlayingId
                if (hasFocus) {
                    card.cardElevation = 16f
                    card.setCardBackgroundColor(0xFF263850.toInt())
                    // The focused card grows by 15% over 150 ms; losing focus animates it back to
                    // full size.
                    itemView.animate().scaleX(1.15f).scaleY(1.15f).setDuration(150).start()
                } else {
                    card.cardElevation = 4f
                    card.setCardBackgroundColor(0xFF1A2332.toInt())
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                }
                updateBorderState(isNowPlaying, hasFocus)
            }

            itemView.setOnClickListener {
                onChannelClick(channel)
            }
        }

        /**
         * Four cases: playing and focused, playing only, focused only, each with its own drawable,
         * and neither, which hides the border view.
         */
        private fun updateBorderState(isPlaying: Boolean, hasFocus: Boolean) {
            playingBorder.visibility = View.VISIBLE
            when {
                isPlaying && hasFocus -> {
                    // Reproduciendo y con focus
                    playingBorder.setBackgroundResource(R.drawable.bg_channel_strip_playing_focused)
                }
                isPlaying -> {
                    // Reproduciendo (sin focus)
                    playingBorder.setBackgroundResource(R.drawable.bg_channel_strip_playing)
                }
                hasFocus -> {
                    // Con focus (navegando)
                    playingBorder.setBackgroundResource(R.drawable.bg_channel_strip_focused)
                }
                else -> {
                    playingBorder.visibility = View.GONE
                }
            }
        }
    }
}
