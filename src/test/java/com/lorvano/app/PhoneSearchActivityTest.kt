/*
 * Exercises PhoneSearchActivity, opened on the intent the phone home starts when its search bar is
 * tapped. type() sets the field, then moves the main looper clock 400 ms so the delayed search can
 * run. One test checks the grouped results for "mad", what each result opens, and the empty
 * message for "zzz". The other checks that the clear button hides every result view.
 */
package com.lorvano.app

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The phone search, opened from the phone home's search bar. */
@RunWith(RobolectricTestRunner::class)
class PhoneSearchActivityTest {
    @get:Rule val standIn = StandIn()

    private fun open(): TvScreen<PhoneSearchActivity> {
        standIn.signIn(mode = "phone"); standIn.pickProfile()
        val home = TvScreen.open(standIn, PhoneMainActivity::class.java)
        home.view<View>(R.id.searchBar).performClick()
        return TvScreen.open(standIn, PhoneSearchActivity::class.java, home.startedScreen(PhoneSearchActivity::class.java))
    }

    /** Types [text] into the field and lets the pause before a search pass. */
    private fun TvScreen<PhoneSearchActivity>.type(text: String) {
        view<EditText>(R.id.searchInput).setText(text)
        pause()
    }

    /**
     * Robolectric's main looper only advances when the test tells it to. Idling for 400 ms lets
     * the pause before a search pass.
     */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    @Test
    fun typedTextFindsChannelsMoviesAndSeriesThatOpenTheirScreens() {
        val search = open()
        val list = search.view<RecyclerView>(R.id.resultsList)
        search.type("mad")
        standIn.until("the results") { list.visibility == View.VISIBLE }
        for (shown in listOf("Canales", "Dibujos Animados", "Películas", "Madre tierra", "Series", "Chavo animado")) search.reveal(shown, list)
        // Six items: three section headers (Canales, Películas, Series) and one match under each.
        assertEquals(6, list.adapter!!.itemCount)
        search.click("Madre tierra", list)
        search.startedScreen(PhoneMovieDetailActivity::class.java, "movie_id" to 122)
        search.click("Chavo animado", list)
        search.startedScreen(PhoneSeriesDetailActivity::class.java, "series_id" to 230, "series_name" to "Chavo animado")

        // A new query replaces the previous results, and nothing matches "zzz".
        search.type("zzz")
        standIn.until("the empty answer") { search.activity.emptyText.visibility == View.VISIBLE }
        assertEquals("Sin resultados para \"zzz\"", search.activity.emptyText.text.toString())
    }

    @Test
    fun anEmptiedFieldClearsTheResults() {
        val search = open()
        search.type("cine")
        standIn.until("the results") { search.activity.resultsList.visibility == View.VISIBLE }
        search.view<View>(R.id.btnClear).performClick()
        // The pause lets any pending search run, so the checks below see the state after clearing.
        pause()
        assertEquals("", search.view<EditText>(R.id.searchInput).text.toString())
        assertEquals(View.GONE, search.activity.resultsList.visibility)
        assertEquals(View.GONE, search.activity.emptyText.visibility)
        assertEquals(View.GONE, search.activity.loadingSpinner.visibility)
    }
}
