/*
 * Shows a list of cast members, each with a round photo, a name and a character name, and scales
 * the focused entry up. setCast replaces the whole list and redraws it. Each bind resets the
 * photo, either loading it with a circle crop or clearing it to a gray fill.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorvano.app.R
import com.lorvano.app.models.CastMember

/**
 * Adapter de elenco.
 * Foto circular + nome + personagem.
 */
class CastAdapter : RecyclerView.Adapter<CastAdapter.CastViewHolder>() {

    private val items = mutableListOf<CastMember>()

    /**
     * Copies the given list, so later changes to the caller's list have no effect until setCast is
     * called again.
     */
    fun setCast(cast: List<CastMember>) {
        items.clear()
        items.addAll(cast)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cast_member, parent, false)
        return CastViewHolder(view)
    }

    override fun onBindViewHolder(holder: CastViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class CastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val photo: ImageView = itemView.findViewById(R.id.castPhoto)
        private val name: TextView = itemView.findViewById(R.id.castName)
        private val character: TextView = itemView.findViewById(R.id.castCharacter)

        fun bind(member: CastMember) {
            name.text = member.name
            // A null character becomes empty text, so a recycled view never keeps the previous
            // member's character.
            character.text = member.character ?: ""

            val photoUrl = member.profileUrl
            // A null or empty URL takes the placeholder branch.
            if (!photoUrl.isNullOrEmpty()) {
                Glide.with(photo.context).load(photoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(CircleCrop())
                    .into(photo)
            } else {
                // Cancels any load still pending from the view's previous member before the gray
                // fill is set. Without this, that load could finish later and overwrite the
                // placeholder.
                Glide.with(photo.context).clear(photo)
                photo.setImageResource(android.R.color.darker_gray)
            }

            // Scale up on focus
            itemView.setOnFocusChangeListener { _, hasFocus ->
                itemView.animate().scaleX(if (hasFocus) 1.08f else 1.0f)
                    .scaleY(if (hasFocus) 1.08f else 1.0f).setDuration(150).start()
            }
        }
    }
}
