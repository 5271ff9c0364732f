/*
 * Exercises PhoneLiveTvActivity after a phone-mode sign-in and profile pick, reading its fields
 * directly. open() waits on contentReady, then returns the ActivityController rather than the
 * activity so a test can push a configuration change. The tests cover a failed load that must not
 * crash the app, filtering by category and by search, and playing a channel and recording it as
 * recent. They also cover going full screen in landscape and adding a channel to Mi Lista.
 */
package com.lorvano.app

import android.content.res.Configuration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Live TV and its favourite channels on the phone, as the phone home's "Vivo" opens it (no extras). */
@RunWith(RobolectricTestRunner::class)
class PhoneLiveTvActivityTest {
    @get:Rule val standIn = StandIn()

    private fun open(): ActivityController<PhoneLiveTvActivity> {
        standIn.signIn(mode = "phone")
        standIn.pickProfile()
        val c = Robolectric.buildActivity(PhoneLiveTvActivity::class.java).setup()
        standIn.until("the channels") { c.get().contentReady }
        return c
    }

    private fun header(a: PhoneLiveTvActivity) = a.selectedCatName.text.toString() + " · " + a.selectedCatCount.text
    private fun names(a: PhoneLiveTvActivity) = a.channelAdapter.channels.map { it.name }
    /**
     * The index comes from the adapter's current list, so it shifts with the selected category or
     * search.
     */
    private fun channelRow(a: PhoneLiveTvActivity, name: String) = standIn.itemAt(a.channelList, names(a).indexOf(name))

    @Test
    fun tmpFailing() {
        standIn.signIn(mode = "phone")
        standIn.pickProfile()
        standIn.server.store.failing.add("user/lista/ids")
        val c = Robolectric.buildActivity(PhoneLiveTvActivity::class.java).setup()
        standIn.until("the error") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Error cargando canales" }
        Thread.sleep(500); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        System.out.println("DBG done")
    }

    @Test
    fun aFailedLoadShowsItsErrorAndTheAppGoesOn() {
        standIn.signIn(mode = "phone")
        standIn.pickProfile()
        // Failing this path makes the list-ids request fail before the activity is built.
        standIn.server.store.failing.add("user/lista/ids")
        val crashes = mutableListOf<Throwable>()
        // Uncaught exceptions on this thread are collected instead of ending the run, so the test
        // can assert that none happened. The finally block clears the handler again.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val a = Robolectric.buildActivity(PhoneLiveTvActivity::class.java).setup().get()
            standIn.until("the error") { ShadowToast.getTextOfLatestToast() == "Error cargando canales" }
            assertEquals(View.VISIBLE, a.mainContent.visibility)
            assertEquals(listOf<Throwable>(), crashes)
        } finally { Thread.currentThread().uncaughtExceptionHandler = null }
    }

    @Test
    fun listsSearchesAndPlaysAChannel() {
        val controller = open()
        val a = controller.get()
        // Todos, ★ Favoritos, then the stand-in's categories; the adult channel stays out of the list.
        assertEquals("Todos los canales · 9 canales", header(a))
        assertEquals("Deportes", standIn.itemAt(a.categoryList, 3).findViewById<TextView>(R.id.catName).text.toString())
        standIn.itemAt(a.categoryList, 3).performClick()
        assertEquals(listOf("Deportes Max", "Fútbol Total"), names(a))
        standIn.itemAt(a.categoryList, 0).performClick()

        a.findViewById<View>(R.id.btnSearch).performClick()
        assertEquals(View.VISIBLE, a.searchBarContainer.visibility)
        a.findViewById<EditText>(R.id.searchInput).setText("cine")
        assertEquals(listOf("Cine Clásico", "Cine Acción"), names(a))

        channelRow(a, "Cine Acción").performClick()
        standIn.until("the stream reaches the player") {
            a.player.currentMediaItem?.localConfiguration?.uri.toString() == "${standIn.server.origin()}/media/live.ts?channel=6"
        }
        assertTrue(a.player.playWhenReady)
        // Polled until the server's recent list puts channel 6 first.
        standIn.until("the channel is recorded as recent") { runBlocking { ApiProvider.api.getRecentChannels() }.firstOrNull()?.id == 6 }

        // Turning the phone goes full screen (the manifest keeps the activity through the change).
        controller.configurationChange(Configuration(a.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        standIn.until("full screen") { a.isFullscreen }
        // Full screen hides the channel list.
        assertEquals(View.GONE, a.channelList.visibility)
    }

    @Test
    fun miListaKeepsAChannel() {
        val a = open().get()
        channelRow(a, "Canal Uno").findViewById<View>(R.id.channelFav).performClick()
        standIn.until("the channel in Mi Lista") { a.favoriteIds == setOf(2) }
        // Item 1 is ★ Favoritos, which now lists only the channel starred above.
        standIn.itemAt(a.categoryList, 1).performClick()
        assertEquals(listOf("Canal Uno"), names(a))
        // The server's list must hold the same single id, 2.
        assertEquals(listOf(2), runBlocking { ApiProvider.api.getUserListaIds() })
    }
}
