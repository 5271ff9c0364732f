/*
 * Styles focus for several TV widgets through one listener, with kind choosing how first and
 * second are read: 0 for a section tab, 1 and 2 for carousel cards, 3 for a plain card, and any
 * other value for a hero poster. Each branch casts first and second, so they must have the types
 * that kind expects or the cast throws.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.tv.home.BrowseCarouselAdapter
import app.tv.home.HeroPosterAdapter
import app.tv.home.HeroViewHolder
import app.tv.home.MoreCardHolder2
import app.tv.home.PosterCardHolder
import com.lorvano.app.R

class FocusChangeHandler(private val first: Any, private val kind: Int, private val second: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val tab = first as SectionTab; val navigator = second as SectionNavigator
                // On blur the text stays white only for the tab whose slug matches the navigator's
                // active section; the others turn grey.
                val tv = view as TextView; val active = tab.slug == navigator.activeSection
                if (hasFocus) { tv.setTextColor(Color.WHITE); tv.background = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = navigator.dp(20).toFloat(); setColor(navigator.accentColor) } }
                else { tv.setTextColor(if (active) Color.WHITE else 0xFFAAAAAA.toInt()); tv.background = null }
            }
            // A focused card rises to elevation 12, takes the bg_landscape_focus foreground,
            // scales to 1.05 over 150 ms and scrolls its parent row; blur restores elevation 4, no
            // foreground and scale 1.
            1 -> {
                val holder = first as MoreCardHolder2; val adapter = second as BrowseCarouselAdapter
                val card = holder.moreCard
                if (hasFocus) { card.cardElevation = 12f; card.foreground = holder.itemView.context.getDrawable(R.drawable.bg_landscape_focus); holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150L).start(); BrowseCarouselAdapter.scrollParentRowToStart(adapter, holder.itemView) }
                else { card.cardElevation = 4f; card.foreground = null; holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(150L).start() }
            }
            // Same styling as kind 1, applied to the poster card.
            2 -> {
                val holder = first as PosterCardHolder; val adapter = second as BrowseCarouselAdapter
                val card = holder.posterCard
                if (hasFocus) { card.cardElevation = 12f; card.foreground = holder.itemView.context.getDrawable(R.drawable.bg_landscape_focus); holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150L).start(); BrowseCarouselAdapter.scrollParentRowToStart(adapter, holder.itemView) }
                else { card.cardElevation = 4f; card.foreground = null; holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(150L).start() }
            }
            // Elevation is set on the card, while the scale animation runs on second, which may be
            // a different view.
            3 -> {
                val lc = first as CardView; val view = second as View
                if (hasFocus) { lc.cardElevation = 12f; view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start() }
                else { lc.cardElevation = 4f; view.animate().scaleX(1f).scaleY(1f).setDuration(150).start() }
            }
            else -> {
                val adapter = first as HeroPosterAdapter; val holder = second as HeroViewHolder
                // Only a focus gain notifies the adapter, but the style is applied on both gain
                // and loss.
                if (hasFocus) adapter.onItemFocus(holder.bindingAdapterPosition)
                adapter.applyFocusStyle(holder, holder.bindingAdapterPosition, hasFocus)
            }
        }
    }
}
