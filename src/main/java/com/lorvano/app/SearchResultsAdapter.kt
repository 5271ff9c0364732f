/*
 * Shows a search response as one flat list. setResults flattens channels, movies and series into
 * typed rows and puts a header row before each non-empty group. The row's view type then picks its
 * holder. Header rows are plain bold TextViews built in code, while channels and content share one
 * card layout with different holders. A tap goes to the channel, movie or series callback
 * according to the row's type. The secondary constructor makes channel taps do nothing.
 */
package com.lorvano.app

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvano.app.models.Channel
import com.lorvano.app.models.SearchResponse
import com.lorvano.app.models.SeriesItem

class SearchResultsAdapter(
    @JvmField val onChannelClick: (Channel) -> Unit,
    private val onMovieClick: (SeriesItem) -> Unit,
    private val onSeriesClick: (SeriesItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CHANNEL = 1
        const val TYPE_MOVIE = 2
        const val TYPE_SERIES = 3
    }

    /**
     * A row. Header rows carry only header and channel rows only channel. Movie and series rows
     * both keep their SeriesItem in movie and are told apart by type.
     */
    private data class Item(
        val type: Int,
        val header: String? = null,
        val channel: Channel? = null,
        val movie: SeriesItem? = null
    )

    private val items = mutableListOf<Item>()

    /** PhoneSearchActivity's form: a movie and a series callback; a channel result does nothing on tap. */
    constructor(onMovieClick: (SeriesItem) -> Unit, onSeriesClick: (SeriesItem) -> Unit) : this({ }, onMovieClick, onSeriesClick)

    /**
     * Expose the movie and series callbacks to Java callers as fields.
     */
    @JvmField val clickHandler: (SeriesItem) -> Unit = onMovieClick
    @JvmField val alternateClickHandler: (SeriesItem) -> Unit = onSeriesClick

    fun bindResults(response: SearchResponse) = setResults(response)

    fun setResults(response: SearchResponse) {
        // Each call replaces the previous results. Null and empty groups are both skipped, so a
        // header never appears without rows. For example, 2 channels, no movies and 1 series give
        // 5 rows: header, 2 channels, header, series.
        items.clear()

        // Canales
        if (!response.channels.isNullOrEmpty()) {
            items.add(Item(TYPE_HEADER, header = "Canales"))
            response.channels.forEach { items.add(Item(TYPE_CHANNEL, channel = it)) }
        }

        // Peliculas
        if (!response.movies.isNullOrEmpty()) {
            items.add(Item(TYPE_HEADER, header = "Películas"))
            response.movies.forEach { items.add(Item(TYPE_MOVIE, movie = it)) }
        }

        // Series
        if (!response.series.isNullOrEmpty()) {
            items.add(Item(TYPE_HEADER, header = "Series"))
            response.series.forEach { items.add(Item(TYPE_SERIES, movie = it)) }
        }

        // The whole list is redrawn, because any row can move to a different position.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = items[position].type
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_MOVIE and TYPE_SERIES both fall to else and get a ContentViewHolder.
        return when (viewType) {
            TYPE_HEADER -> {
                val tv = TextView(parent.context).apply {
                    setPadding(dp(16), dp(16), dp(16), dp(8))
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize = 16f
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                // Anonymous holder. onBindViewHolder recognizes it only because it is neither card
                // holder.
                object : RecyclerView.ViewHolder(tv) {}
            }
            TYPE_CHANNEL -> {
                val v = inflater.inflate(R.layout.item_phone_card, parent, false)
                ChannelViewHolder(v)
            }
            else -> {
                val v = inflater.inflate(R.layout.item_phone_card, parent, false)
                ContentViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ChannelViewHolder -> {
                val ch = item.channel ?: return
                holder.bind(ch)
                // The listener is set on every bind because a recycled holder still carries the
                // listener from its previous row.
                holder.itemView.setOnClickListener { onChannelClick(ch) }
            }
            is ContentViewHolder -> {
                val m = item.movie ?: return
                holder.bind(m)
                holder.itemView.setOnClickListener {
                    // The row type, not the holder, decides which callback fires, since movies and
                    // series share ContentViewHolder.
                    if (item.type == TYPE_SERIES) onSeriesClick(m) else onMovieClick(m)
                }
            }
            else -> {
                (holder.itemView as TextView).text = item.header
            }
        }
    }

    /**
     * Converts dp to pixels with the system display density, truncating the result. For example,
     * 16 dp at density 2.75 gives 44 px.
     */
    private fun dp(value: Int): Int =
        (value * Resources.getSystem().displayMetrics.density).toInt()

    class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val poster: ImageView = view.findViewById(R.id.cardImage)
        private val title: TextView = view.findViewById(R.id.cardTitle)
        fun bind(channel: Channel) {
            title.text = channel.name
            if (!channel.logoUrl.isNullOrEmpty()) {
                Glide.with(poster.context).load(channel.logoUrl).placeholder(R.drawable.logo_solo).into(poster)
            } else {
                // Clearing cancels any pending Glide load into this recycled view, so an earlier
                // request can't replace the fallback logo.
                Glide.with(poster.context).clear(poster)
                poster.setImageResource(R.drawable.logo_solo)
            }
        }
    }

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val poster: ImageView = view.findViewById(R.id.cardImage)
        private val title: TextView = view.findViewById(R.id.cardTitle)
        fun bind(item: SeriesItem) {
            title.text = item.name
            // Uses the poster, or the backdrop only when the poster is null. An empty poster
            // string is not replaced by the backdrop and shows the logo instead.
            val url = item.posterUrl ?: item.backdropUrl
            if (!url.isNullOrEmpty()) {
                Glide.with(poster.context).load(url).placeholder(R.drawable.logo_solo).into(poster)
            } else {
                Glide.with(poster.context).clear(poster)
                poster.setImageResource(R.drawable.logo_solo)
            }
        }
    }
}
