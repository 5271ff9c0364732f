/*
 * Exercises PhoneEventActivity under Robolectric, opened with no extras after a phone-mode sign-in
 * and profile pick. open() waits for contentLoaded, so every check sees the loaded list. The
 * helpers read the adapter's channels, the chip labels, a recycler row and the player's current
 * URI. One test narrows the list by chip and search, plays a channel and stars it. The other
 * checks that a refused stream leaves the error shown and the player empty.
 */
package com.lorvano.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The phone events (the backend section "evento"), as the phone home's bottom bar "Eventos" opens them (no extras). */
@RunWith(RobolectricTestRunner::class)
class PhoneEventActivityTest {
    @get:Rule val standIn = StandIn()

    private fun open(): PhoneEventActivity {
        standIn.signIn(mode = "phone")
        standIn.pickProfile()
        val a = Robolectric.buildActivity(PhoneEventActivity::class.java, Intent(standIn.app, PhoneEventActivity::class.java)).setup().get()
        // setup() takes the activity through create, start and resume. The wait on contentLoaded
        // keeps the assertions from reading a list that is still empty.
        standIn.until("the events") { a.contentLoaded }
        return a
    }

    private fun names(a: PhoneEventActivity) = a.eventAdapter!!.channels.map { it.name }
    private fun chips(a: PhoneEventActivity) = (0 until a.categoryChips.childCount).map { (a.categoryChips.getChildAt(it) as TextView).text.toString() }
    private fun row(a: PhoneEventActivity, name: String): View {
        // The index is looked up in the adapter's current list, which may be filtered. Scrolling
        // first lets itemAt reach a row that was off screen.
        a.eventList.scrollToPosition(names(a).indexOf(name))
        return standIn.itemAt(a.eventList, names(a).indexOf(name))
    }
    private fun playing(a: PhoneEventActivity) = a.player!!.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun filtersSearchesPlaysAndKeepsAFavouriteEventChannel() {
        val a = open()
        assertEquals("4 eventos", a.headerCount.text.toString())
        assertEquals(listOf("Deportes Max", "Fútbol Total", "Noticias 24", "Canal Sin Señal"), names(a))
        assertEquals(listOf("Todos", "Deportes (2)", "Noticias (2)"), chips(a))
        a.categoryChips.getChildAt(1).performClick()
        assertEquals(listOf("Deportes Max", "Fútbol Total"), names(a))
        a.searchButton.performClick()
        // The search applies on top of the chip filter: of the two sports channels, only "Fútbol
        // Total" matches.
        a.searchBar.setText("fútbol")
        assertEquals(listOf("Fútbol Total"), names(a))

        row(a, "Fútbol Total").performClick()
        standIn.until("the stream reaches the player on top") { playing(a) == "${standIn.server.origin()}/media/live.ts?channel=4" }
        assertEquals(true, a.player!!.playWhenReady)
        assertEquals("Fútbol Total", a.playerChannelName.text.toString())

        row(a, "Fútbol Total").findViewById<View>(R.id.eventFavorite).performClick()
        standIn.until("the favourite") { row(a, "Fútbol Total").findViewById<TextView>(R.id.eventFavorite).text == "♥" }
        // single() fails unless the store holds exactly one favourites set, and that set must
        // contain only channel:4.
        assertEquals(setOf("channel:4"), standIn.server.store.favorites.values.single())
    }

    @Test
    fun aRefusedStreamShowsTheChannelError() {
        val a = open()
        row(a, "Canal Sin Señal").performClick()
        standIn.until("the refusal") { a.channelError.visibility == View.VISIBLE }
        assertEquals(View.GONE, a.channelLoading.visibility)
        assertNull(a.player!!.currentMediaItem)
    }
}
