/*
 * Shows one tile per provider, each with its label, a count followed by "títulos", a cropped
 * backdrop that cross-fades in through Glide, and an accent bar coloured from the provider's
 * colour string. The provider list is fixed when the adapter is created, and clicking a tile
 * passes that ProviderInfo to onClick. All per-row work happens in the holder's bind, which resets
 * every view so recycled tiles carry nothing over.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lorvano.app.R
import com.lorvano.app.models.ProviderInfo

class ProviderTileAdapter(
    private val providers: List<ProviderInfo>,
    private val onClick: (ProviderInfo) -> Unit
) : RecyclerView.Adapter<ProviderTileAdapter.TileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_phone_provider_tile, parent, false)
        return TileViewHolder(view)
    }

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        holder.bind(providers[position])
    }

    override fun getItemCount(): Int = providers.size

    inner class TileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.providerImage)
        private val accent: View = itemView.findViewById(R.id.providerAccent)
        private val nameText: TextView = itemView.findViewById(R.id.providerName)
        private val countText: TextView = itemView.findViewById(R.id.providerCount)

        fun bind(provider: ProviderInfo) {
            nameText.text = provider.label
            countText.text = "${provider.count} títulos"

            // Blank as well as null URLs count as missing.
            if (!provider.backdropUrl.isNullOrBlank()) {
                Glide.with(itemView.context)
                    .load(provider.backdropUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(image)
            } else {
                // Clears the view so a recycled tile does not keep the previous provider's image.
                Glide.with(itemView.context).clear(image)
            }

            // Color.parseColor throws for strings it cannot parse, and in that case the accent
            // falls back to transparent rather than failing the bind.
            try {
                accent.setBackgroundColor(Color.parseColor(provider.color))
            } catch (_: Exception) {
                accent.setBackgroundColor(Color.TRANSPARENT)
            }

            // The listener is replaced on every bind, so a recycled tile reports the provider it
            // currently shows.
            itemView.setOnClickListener { onClick(provider) }
        }
    }
}
