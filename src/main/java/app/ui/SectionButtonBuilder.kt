/*
 * Adds navigation buttons to the navigator's container: one tab for each fetched section, then an
 * optional classic button, then a buy button. Sections load on the IO dispatcher, and a failed
 * load is ignored so the fixed buttons are still added. The classic and buy buttons share
 * ButtonClickListener and are told apart by the indices 0 and 1.
 */
package app.ui

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.lorvano.app.R
import com.lorvano.app.models.SectionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SectionNavigator.buildSectionButtons() {
    try {
        // If the loader returns something other than a list, the cast fails into the empty catch
        // and no section tabs are added.
        val sections = withContext(Dispatchers.IO) { SectionsLoader()(this) as List<SectionItem> }
        // Only top-level sections that are neither shown already nor reserved
        for (section in sections.filter {
            it.parentId == null &&
            it.slug !in sectionKeys &&
            it.slug !in setOf("evento", "ninos", "anime", "especial")
        }) {
            // The second argument is true only for the tab whose slug equals activeSection.
            addItem(SectionTab(section.slug, section.name), section.slug == activeSection)
        }
    } catch (_: Exception) {}

    if (showClassic) {
        val classic = TextView(activity)
        classic.text = "CL\u00c1SICO"
        classic.textSize = 13f
        classic.setTypeface(classic.typeface, Typeface.BOLD)
        classic.letterSpacing = 0.05f
        val classicPadH = dp(16)
        val classicPadV = dp(4)
        classic.setPadding(classicPadH, classicPadV, classicPadH, classicPadV)
        classic.setTextColor(-1)
        classic.setBackgroundResource(R.drawable.bg_clasico_button)
        classic.isFocusable = true
        classic.setOnClickListener(ButtonClickListener(this, 0))
        // Text colour follows focus: -1 when focused, 0xFFCCCCCC otherwise.
        classic.onFocusChangeListener = View.OnFocusChangeListener { v, f -> (v as TextView).setTextColor(if (f) -1 else 0xFFCCCCCC.toInt()) }
        container.addView(classic)
    }

    val buy = TextView(activity)
    buy.text = "Comprar"
    buy.textSize = 15f
    buy.setTypeface(buy.typeface, Typeface.BOLD)
    val buyPadH = dp(18)
    val buyPadV = dp(6)
    buy.setPadding(buyPadH, buyPadV, buyPadH, buyPadV)
    buy.setTextColor(-5592406)
    buy.isFocusable = true
    buy.setOnClickListener(ButtonClickListener(this, 1))
    buy.onFocusChangeListener = FocusEffectListener(6, this)
    container.addView(buy)
}
