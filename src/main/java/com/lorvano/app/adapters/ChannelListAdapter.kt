/*
 * Shows a list of channel rows whose look depends on state kept outside the channel objects: the
 * playing channel id, the favourite and lista id sets, and EPG data keyed by channel id. Each
 * setter stores its value and triggers a rebind. setCurrentPlaying refreshes only the previous and
 * new channel rows, while the set and map setters rebind every row. Rows forward clicks, long
 * clicks and favourite taps to the constructor callbacks and change no state themselves, so the
 * caller must push new state back through these setters.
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
import com.lorvano.app.models.ChannelEpg

class ChannelListAdapter(
    private val onChannelClick: (Channel) -> Unit,
    private val onChannelLongClick: ((Channel) -> Unit)? = null,
    private val onFavoriteToggle: ((Channel) -> Unit)? = null
) : RecyclerView.Adapter<ChannelListAdapter.ViewHolder>() {

    /**
     * Order matches adapter positions; setChannels replaces the list and addChannels appends to
     * it.
     */
    private val channels = mutableListOf<Channel>()
    private var currentPlayingId: Int? = null
    private var favoriteIds: Set<Int> = emptySet()
    private var listaIds: Set<Int> = emptySet()
    private var epgData: Map<Int, ChannelEpg> = emptyMap()
    /**
     * One formatter shared by all rows, in the device locale, for EPG start and end times.
     */
    private val timeFormat = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())

    fun setChannels(newChannels: List<Channel>) {
        channels.clear()
        channels.addAll(newChannels)
        notifyDataSetChanged()
    }

    /**
     * Only the appended range is notified, so existing rows are not rebound. Example: 20 rows plus
     * 10 new ones notifies positions 20 to 29.
     */
    fun addChannels(newChannels: List<Channel>) {
        val start = channels.size
        channels.addAll(newChannels)
        notifyItemRangeInserted(start, newChannels.size)
    }

    /**
     * A null id, or one not in the list, skips its refresh; the id is still stored, so later binds
     * use it.
     */
    fun setCurrentPlaying(channelId: Int?) {
        val old = currentPlayingId
        currentPlayingId = channelId
        if (old != null) {
            val oldIndex = channels.indexOfFirst { it.id == old }
            if (oldIndex >= 0) notifyItemChanged(oldIndex)
        }
        if (channelId != null) {
            val newIndex = channels.indexOfFirst { it.id == channelId }
            if (newIndex >= 0) notifyItemChanged(newIndex)
        }
    }

    fun setFavorites(ids: Set<Int>) {
        favoriteIds = ids
        notifyDataSetChanged()
    }

    fun setListaIds(ids: Set<Int>) {
        listaIds = ids
        notifyDataSetChanged()
    }

    fun setEpgData(data: Map<Int, ChannelEpg>) {
        epgData = data
        notifyDataSetChanged()
    }

    fun getChannelAt(position: Int): Channel? = channels.getOrNull(position)

    /**
     * Returns a copy, so callers cannot change the adapter's backing list.
     */
    fun getChannels(): List<Channel> = channels.toList()

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(channels[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logo: ImageView = itemView.findViewById(R.id.channelLogo)
        private val name: TextView = itemView.findViewById(R.id.channelName)
        private val epgText: TextView = itemView.findViewById(R.id.channelEpg)
        private val favIcon: TextView = itemView.findViewById(R.id.channelFavIcon)
        private val listaIcon: TextView = itemView.findViewById(R.id.channelListaIcon)
        private val playingIndicator: View = itemView.findViewById(R.id.playingIndicator)

        fun bind(channel: Channel) {
            name.text = channel.name

            val isPlaying = channel.id == currentPlayingId
            val isFav = favoriteIds.contains(channel.id)
            listaIcon.visibility = if (listaIds.contains(channel.id)) View.VISIBLE else View.GONE

            // Logo del canal
            if (!channel.logoUrl.isNullOrEmpty()) {
                logo.visibility = View.VISIBLE
                Glide.with(logo.context)
                    .load(channel.logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(logo)
            } else {
                // INVISIBLE keeps the logo's space in the row, unlike GONE.
                logo.visibility = View.INVISIBLE
            }

            // EPG - programa actual
            val epg = epgData[channel.id]
            val current = epg?.current
            if (current != null && !current.title.isNullOrEmpty()) {
                // start and end are treated as seconds and multiplied by 1000 for Date, which
                // takes milliseconds; 3600 becomes 3600000.
                val startStr = timeFormat.format(java.util.Date(current.start * 1000L))
                val endStr = timeFormat.format(java.util.Date(current.end * 1000L))
                // Text is the title, two spaces, then start-end, shown only when a current
                // programme with a non-empty title exists.
                epgText.text = "${current.title}  $startStr-$endStr"
                epgText.visibility = View.VISIBLE
            } else {
                epgText.visibility = View.GONE
            }

            // Icono de favorito
            favIcon.text = if (isFav) "\u2764" else "\u2661"
            favIcon.setTextColor(
                if (isFav) Color.parseColor("#FF6D00") else Color.parseColor("#666666")
            )
            // The tap only calls onFavoriteToggle; the icon changes once the caller passes new ids
            // to setFavorites.
            favIcon.setOnClickListener {
                onFavoriteToggle?.invoke(channel)
            }

            // Indicador + título naranja cuando es el canal activo
            if (isPlaying) {
                playingIndicator.visibility = View.VISIBLE
                name.setTextColor(Color.parseColor("#FF6D00"))
            } else {
                playingIndicator.visibility = View.GONE
                name.setTextColor(Color.WHITE)
            }

            // Focus highlight
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    itemView.animate().scaleX(1.02f).scaleY(1.02f).setDuration(100).start()
                } else {
                    itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                }
            }

            itemView.setOnClickListener {
                onChannelClick(channel)
            }

            // Returns true so the long press is consumed even when no long-click callback was
            // given.
            itemView.setOnLongClickListener {
                onChannelLongClick?.invoke(channel)
                true
            }
        }
    }
}
