package com.lorvano.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tv.home.MediaCardAdapter
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What the TV home tests share: open a screen with the intent the app gave, read what its lists
 * show, and click cards and "Ver más" as a user would, row by row.
 */
class TvScreen<A : Activity>(private val standIn: StandIn, val activity: A) {
    companion object {
        /** Opens the screen of [intent] (as the app built it) for the signed-in profile. */
        fun <A : Activity> open(standIn: StandIn, cls: Class<A>, intent: Intent = Intent(standIn.app, cls)): TvScreen<A> =
            TvScreen(standIn, Robolectric.buildActivity(cls, intent).setup().get())

        /** Every text of a view tree, in order. */
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }

        fun find(v: View, text: String): View? = findAll(v, text).firstOrNull()

        /**
         * Matches the whole text exactly and case-sensitively, in depth-first order, so find gives
         * the first match in tree order.
         */
        fun findAll(v: View, text: String): List<View> = when {
            v is TextView && v.text.toString() == text -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { findAll(v.getChildAt(it), text) }
            else -> emptyList()
        }

        /** The view itself or its nearest ancestor that reacts to a click. */
        fun clickable(v: View): View? = generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
    }

    fun <V : View> view(id: Int): V = activity.findViewById(id)

    /** The poster grid of a see-all grid screen. */
    fun posters(): RecyclerView = view(R.id.posterGrid)

    /** The titles a see-all grid shows, once its load (its spinner, and the phone grid's overlay) has ended. */
    fun titles(): List<String> {
        // A screen that lacks one of the two views counts it as not visible, so the TV grid waits
        // on its spinner only.
        standIn.until("the grid's load") { listOf(R.id.loadingSpinner, R.id.loadingOverlay).none { activity.findViewById<View>(it)?.visibility == View.VISIBLE } }
        // Read from the adapter, not the views, so titles scrolled out of sight are listed too.
        return (posters().adapter as MediaCardAdapter).items.map { it.name }
    }

    /**
     * Scrolls [list] row by row until a view showing [text] (and passing [accept]) is laid out, and returns it; a list
     * that is still filling (rows from several answers) is looked through again until StandIn's bound.
     */
    fun reveal(text: String, list: RecyclerView = view(R.id.mainList), accept: (View) -> Boolean = { true }): View {
        // A list with no rows yet is not scanned at all.
        standIn.until("the list to fill") { (list.adapter?.itemCount ?: 0) > 0 }
        val end = System.currentTimeMillis() + StandIn.BOUND_MS
        while (true) {
            findAll(list, text).firstOrNull(accept)?.let { return it }
            // The item count is read again on each pass, so rows that arrived since the last pass
            // are reached.
            for (i in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(i)
                // scrollToPosition only requests a layout; the rows are bound once that layout has
                // run, so the search waits for it.
                standIn.until("layout") { !list.isLayoutRequested }
                findAll(list, text).firstOrNull(accept)?.let { return it }
            }
            // The bound is checked only after a full pass, so a pass that starts just before it
            // still runs to the end.
            if (System.currentTimeMillis() > end) throw AssertionError("\"$text\" is not shown; shown: ${texts(list)}")
            Thread.sleep(50)
            standIn.until("layout") { !list.isLayoutRequested }
        }
    }

    /** Clicks the card of [list] (or, with no list, the tab or button) that shows [text]. */
    fun click(text: String, list: RecyclerView? = view(R.id.mainList)) {
        // With no list, the whole window is searched, so tabs and top-bar buttons outside the
        // lists are found. A text with no clickable view at or above it is passed over.
        val v = if (list != null) reveal(text, list) { clickable(it) != null } else findAll(activity.window.decorView, text).firstOrNull { clickable(it) != null }
        checkNotNull(v?.let(::clickable)) { "nothing clickable shows \"$text\"" }.performClick()
    }

    /** The cards of the row titled [rowTitle]. */
    fun row(rowTitle: String, list: RecyclerView = view(R.id.mainList)): RecyclerView {
        var row = reveal(rowTitle, list)
        // Climbs from the title to the list's direct child, the row's own item view, so that only
        // that row's cards are searched.
        while (row.parent !== list) row = row.parent as View
        return checkNotNull(innerList(row)) { "the row \"$rowTitle\" has no cards" }
    }

    /** Clicks the last card of the row titled [rowTitle], the "Ver más" card. */
    fun clickMore(rowTitle: String, list: RecyclerView = view(R.id.mainList)) {
        val cards = row(rowTitle, list)
        // The "Ver más" card is the last one, and it may lie past the cards that fit on screen.
        cards.scrollToPosition(cards.adapter!!.itemCount - 1)
        standIn.until("the row's last card") { cards.findViewHolderForAdapterPosition(cards.adapter!!.itemCount - 1) != null }
        cards.findViewHolderForAdapterPosition(cards.adapter!!.itemCount - 1)!!.itemView.performClick()
    }

    private fun innerList(v: View): RecyclerView? =
        v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { innerList(g.getChildAt(it)) } }

    /** The screen this one started last (and forgets it). */
    fun started(): Intent = checkNotNull(shadowOf(activity).nextStartedActivity) { "no screen was started" }

    /** The screen started last is [cls], with (at least) these extras; returns its intent. */
    fun startedScreen(cls: Class<out Activity>, vararg extras: Pair<String, Any>): Intent = started().also { intent ->
        assertEquals(cls.name, intent.component!!.className)
        // Only the given keys are compared; other extras may be present. The key doubles as the
        // failure message.
        for ((key, value) in extras) assertEquals(key, value, intent.extras?.get(key))
    }
}
