/*
 * Shows channels as rows with a name, a fixed guide line, a logo, a favorite toggle and a
 * highlight for the playing channel. Callers push state through setChannels, setFavorites and
 * setPlaying. onBindViewHolder turns the list, the favorite ids and the playing id into per-row
 * flags for ViewHolder.bind. Row taps and favorite taps go back out through the two constructor
 * callbacks, each with the channel bound at that position.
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

class PhoneChannelAdapter(
    private val onChannelClick: (Channel) -> Unit,
    @JvmField val onFavoriteClick: (Channel) -> Unit
) : RecyclerView.Adapter<PhoneChannelAdapter.ViewHolder>() {

    /**
     * setChannels replaces this by reference. A direct write to this field through its JVM field
     * does not notify the list.
     */
    @JvmField var channels: List<Channel> = emptyList()
    var favoriteIds: Set<Int> = emptySet()

    /** The row-click callback under the name ChannelClickListener3 reads. */
    @JvmField val onItemClick = onChannelClick
    /**
     * Id of the highlighted channel. It stays -1 until setPlaying is first called, so no row is
     * highlighted unless a channel has that id.
     */
    private var playingChannelId: Int = -1

    fun setChannels(channels: List<Channel>) {
        this.channels = channels
        notifyDataSetChanged()
    }

    fun setFavorites(ids: Set<Int>) {
        this.favoriteIds = ids
        notifyDataSetChanged()
    }

    /**
     * Only rows of the old and new playing channel are refreshed. For example, moving from id 7 to
     * id 9 notifies just the positions holding 7 or 9, and an id appearing twice notifies both
     * positions.
     */
    fun setPlaying(channelId: Int) {
        val oldPlaying = playingChannelId
        playingChannelId = channelId
        channels.forEachIndexed { i, ch ->
            if (ch.id == oldPlaying || ch.id == channelId) {
                notifyItemChanged(i)
            }
        }
    }

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_phone_channel, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        val isFav = channel.id in favoriteIds
        val isPlaying = channel.id == playingChannelId

        holder.bind(channel, isFav, isPlaying)

        // Listeners are reset on every bind so a recycled row reports the channel now at its
        // position, not the one it held before.
        holder.itemView.setOnClickListener { onChannelClick(channel) }
        holder.favBtn.setOnClickListener { onFavoriteClick(channel) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logo: ImageView = itemView.findViewById(R.id.channelLogo)
        private val name: TextView = itemView.findViewById(R.id.channelName)
        private val epg: TextView = itemView.findViewById(R.id.channelEpg)
        val favBtn: TextView = itemView.findViewById(R.id.channelFav)

        fun bind(channel: Channel, isFav: Boolean, isPlaying: Boolean) {
            name.text = channel.name
            epg.text = "No informaci\u00f3n"

            if (isPlaying) {
                name.setTextColor(Color.parseColor("#FFE8734A"))
                itemView.setBackgroundColor(Color.parseColor("#1AE8734A"))
            } else {
                name.setTextColor(Color.WHITE)
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }

            favBtn.text = if (isFav) "\u2665" else "\u2661"
            favBtn.setTextColor(if (isFav) Color.parseColor("#FFE8734A") else Color.parseColor("#FF888888"))

            if (!channel.logoUrl.isNullOrEmpty()) {
                Glide.with(itemView.context)
                    .load(channel.logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(logo)
            } else {
                // Clearing cancels any load still pending from the view's previous channel, so an
                // empty-logo row is not filled later by another channel's image.
                Glide.with(itemView.context).clear(logo)
                logo.setImageDrawable(null)
                logo.setBackgroundColor(Color.parseColor("#FF1A1A1A"))
            }
        }
    }
}
