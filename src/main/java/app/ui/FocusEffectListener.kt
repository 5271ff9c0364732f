/*
 * Applies a focus highlight to a view, with the style picked by the integer kind and the target
 * object supplying the context, state or card to change. Each branch casts target to the type its
 * kind expects, so a mismatched pair throws ClassCastException on the first focus change. Gaining
 * focus applies the effect and losing focus resets it, except kinds 2 and 7, which do nothing
 * while their screen's player flag is false. Any kind above 16 or below 0 falls to the season-card
 * scale.
 */
package app.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.tv.home.CastViewHolder
import app.tv.home.ChannelViewHolder
import com.lorvano.app.adapters.EventChannelAdapter.ViewHolder as EventViewHolder
import app.tv.home.LandscapeCardHolder2
import app.tv.home.LandscapeCardHolder3
import app.tv.home.LandscapeCardHolderAlt
import app.tv.home.MoreCardHolder
import app.tv.home.PosterViewHolder
import app.tv.home.SeasonViewHolder
import com.lorvano.app.AnimeBrowseActivity
import com.lorvano.app.EspecialBrowseActivity
import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.NinosBrowseActivity
import com.lorvano.app.NovelasBrowseActivity
import com.lorvano.app.R
import com.lorvano.app.SeriesDetailActivity

/**
 * Focus listener that applies one of several highlight effects, chosen by [kind],
 * using the object given as [target].
 */
class FocusEffectListener(private val kind: Int, private val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            // Kinds 0, 1, 3 and 4 share one look: on focus, a rounded rectangle with an 8dp corner
            // and a 2dp stroke scaled by density (density 2.0 gives a 16px radius and a 4px
            // stroke) at full opacity; on blur, no background and 70% opacity. Kind 0 accepts any
            // Activity, the others only their named activity.
            0 -> { val ab = target as android.app.Activity; if (hasFocus) { val d = ab.resources.displayMetrics.density; val bg = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = 8 * d; setColor(0x22E8734A); setStroke((2 * d).toInt(), 0xFFE8734A.toInt()) }; view.background = bg; view.alpha = 1f } else { view.background = null; view.alpha = 0.7f } }
            1 -> { val eb = target as EspecialBrowseActivity; if (hasFocus) { val d = eb.resources.displayMetrics.density; val bg = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = 8 * d; setColor(0x22E8734A); setStroke((2 * d).toInt(), 0xFFE8734A.toInt()) }; view.background = bg; view.alpha = 1f } else { view.background = null; view.alpha = 0.7f } }
            // Scales to 1.03 over 150 ms on focus and back to 1.0 on blur, but only while
            // isPlayerActive is true; otherwise the scale is left as it was.
            2 -> { val mda = target as MovieDetailActivity; if (mda.isPlayerActive) { val s = if (hasFocus) 1.03f else 1.0f; view.animate().scaleX(s).scaleY(s).setDuration(150).start() } }
            3 -> { val nb = target as NinosBrowseActivity; if (hasFocus) { val d = nb.resources.displayMetrics.density; val bg = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = 8 * d; setColor(0x22E8734A); setStroke((2 * d).toInt(), 0xFFE8734A.toInt()) }; view.background = bg; view.alpha = 1f } else { view.background = null; view.alpha = 0.7f } }
            4 -> { val nb = target as NovelasBrowseActivity; if (hasFocus) { val d = nb.resources.displayMetrics.density; val bg = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = 8 * d; setColor(0x22E8734A); setStroke((2 * d).toInt(), 0xFFE8734A.toInt()) }; view.background = bg; view.alpha = 1f } else { view.background = null; view.alpha = 0.7f } }
            // Here target is a dp-to-pixel function; a new background is built on every change,
            // with the fill switching by focus and a 2dp stroke only when focused, so an unfocused
            // view keeps a plain rounded background rather than none.
            5 -> { val dp = target as (Int) -> Int; val drawable = GradientDrawable().apply { setColor(android.graphics.Color.parseColor(if (hasFocus) "#FFFF8A65" else "#FFE8734A")); cornerRadius = dp(8).toFloat(); if (hasFocus) setStroke(dp(2), 0xFFFFFFFF.toInt()) }; view.background = drawable }
            // Target supplies the dp conversion and accent color: focus turns the TextView into a
            // 20dp-radius pill in that accent and changes its text color, while blur clears the
            // background and sets a second text color.
            6 -> { val h = target as SectionNavigator; val btn = view as TextView; if (hasFocus) { btn.setTextColor(0xFF000000.toInt()); btn.background = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = h.dp(20).toFloat(); setColor(h.accentColor) } } else { btn.setTextColor(0xFFAAAAAA.toInt()); btn.background = null } }
            // Works like kind 2, reading playerActive from the series screen instead.
            7 -> { val sda = target as SeriesDetailActivity; if (sda.playerActive) { val s = if (hasFocus) 1.03f else 1.0f; view.animate().scaleX(s).scaleY(s).setDuration(150).start() } }
            // Raises card elevation from 4 to 12 and scales the item to 1.05 over 150 ms, undoing
            // both on blur; kind 15 repeats this exactly.
            8 -> { val lch = target as LandscapeCardHolder3; if (hasFocus) { lch.landscapeCard.cardElevation = 12f; lch.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start() } else { lch.landscapeCard.cardElevation = 4f; lch.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start() } }
            9 -> { val cvh = target as CastViewHolder; cvh.itemView.animate().scaleX(if (hasFocus) 1.08f else 1.0f).scaleY(if (hasFocus) 1.08f else 1.0f).setDuration(150).start() }
            // Channel and event rows scale by only 2% in 100 ms, a smaller and faster effect than
            // the cards.
            10 -> { val cvh = target as ChannelViewHolder; if (hasFocus) cvh.itemView.animate().scaleX(1.02f).scaleY(1.02f).setDuration(100).start() else cvh.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start() }
            11 -> { val evh = target as EventViewHolder; if (hasFocus) evh.itemView.animate().scaleX(1.02f).scaleY(1.02f).setDuration(100).start() else evh.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start() }
            // Kinds 12 to 14 also lay a focus drawable over the card as its foreground and clear
            // it on blur; kind 13 scales to 1.08 rather than 1.05.
            12 -> { val lch2 = target as LandscapeCardHolder2; if (hasFocus) { lch2.card.cardElevation = 12f; lch2.card.foreground = lch2.itemView.context.getDrawable(R.drawable.bg_landscape_focus); lch2.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start() } else { lch2.card.cardElevation = 4f; lch2.card.foreground = null; lch2.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start() } }
            13 -> { val mch = target as MoreCardHolder; if (hasFocus) { mch.card.cardElevation = 12f; mch.card.foreground = mch.itemView.context.getDrawable(R.drawable.bg_landscape_focus); mch.itemView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(150).start() } else { mch.card.cardElevation = 4f; mch.card.foreground = null; mch.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start() } }
            14 -> { val lch = target as LandscapeCardHolderAlt; if (hasFocus) { lch.card.cardElevation = 12f; lch.card.foreground = lch.itemView.context.getDrawable(R.drawable.bg_landscape_focus); lch.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start() } else { lch.card.cardElevation = 4f; lch.card.foreground = null; lch.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start() } }
            15 -> { val lch3 = target as LandscapeCardHolder3; if (hasFocus) { lch3.landscapeCard.cardElevation = 12f; lch3.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start() } else { lch3.landscapeCard.cardElevation = 4f; lch3.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start() } }
            // Posters combine the elevation change, a poster-specific foreground and a 1.08 scale.
            16 -> { val pvh = target as PosterViewHolder; if (hasFocus) { pvh.cardView.cardElevation = 12f; pvh.cardView.foreground = pvh.itemView.context.getDrawable(R.drawable.bg_poster_focus); pvh.itemView.animate().scaleX(1.08f).scaleY(1.08f).setDuration(150).start() } else { pvh.cardView.cardElevation = 4f; pvh.cardView.foreground = null; pvh.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start() } }
            else -> { val svh = target as SeasonViewHolder; if (hasFocus) svh.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start() else svh.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start() }
        }
    }
}
