/*
 * Tests EventBrowseActivity at TV size, opened with the intent the tab bar uses. The screen has
 * three lists: menuList picks a mode, with row 1 the leagues and row 2 one country; contextList
 * shows the days or leagues of that mode; fixtureList shows the matches. The helpers click rows
 * through standIn.itemAt and wait on the fixture counter and the spinner, since each pick reloads
 * from the server. Tapping a fixture either offers its channels in a dialog and starts
 * PlayerActivity, or shows a toast when the stream is refused.
 */
package com.lorvano.app

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.EventBrowseAdapter2
import com.lorvano.app.models.FootballDateItem
import com.lorvano.app.models.FootballFixtureItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The TV football events, as the tab bar's "evento" slug opens them (no extras). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class EventBrowseActivityTest {
    @get:Rule val standIn = StandIn()

    private fun open(): EventBrowseActivity {
        standIn.signIn(); standIn.pickProfile()
        val intent = Intent(standIn.app, EventBrowseActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return Robolectric.buildActivity(EventBrowseActivity::class.java, intent).setup().get()
    }

    private fun counter(a: EventBrowseActivity) = a.fixtureCounter.text.toString()
    /**
     * Every result must be a FootballFixtureItem, or the cast throws.
     */
    private fun matches(a: EventBrowseActivity) = a.results.map { (it as FootballFixtureItem).let { f -> "${f.homeTeam} vs ${f.awayTeam}" } }
    private fun row(list: RecyclerView, position: Int) = standIn.itemAt(list, position)
    private fun fixtureRow(a: EventBrowseActivity, match: String): View =
        row(a.fixtureList, (a.fixtureList.adapter as EventBrowseAdapter2).items.indexOfFirst { it is FootballFixtureItem && "${it.homeTeam} vs ${it.awayTeam}" == match })
    private fun pickLeague(a: EventBrowseActivity, name: String) {
        // Opens the leagues menu only when it is not already open, so a second pickLeague skips
        // that reload.
        if (a.selectedMenu != 1) {
            row(a.menuList, 1).performClick()
            standIn.until("the leagues") { a.leagueOptions.isNotEmpty() && counter(a).isNotEmpty() }
        }
        // The league's row index is its place in leagueOptions.
        row(a.contextList, a.leagueOptions.indexOfFirst { it.name == name }).performClick()
        // A non-empty counter alone could still be the previous league's, so the spinner must be
        // gone too.
        standIn.until("the fixtures of $name") { a.loadingSpinner.visibility == View.GONE && counter(a).isNotEmpty() }
    }

    @Test
    fun todaysFixturesThenALeaguesFixtureOpensThePickedChannelInThePlayer() {
        val a = open()
        // "Por día" opens on today, among the days that have fixtures.
        standIn.until("today's fixtures") { counter(a) == "3 partidos" }
        val days = (a.contextList.adapter as EventBrowseAdapter2).items.map { (it as FootballDateItem).date }
        // The days run from yesterday to two days ahead, as the ISO strings LocalDate.toString
        // gives.
        assertEquals(listOf(-1L, 0L, 1L, 2L).map { LocalDate.now().plusDays(it).toString() }, days)
        // The selected day's second child reads "Hoy".
        assertEquals("Hoy", ((row(a.contextList, a.selectedContext) as ViewGroup).getChildAt(1) as TextView).text.toString())
        assertEquals(listOf("Liga de Quito vs Independiente del Valle", "Aucas vs El Nacional", "Arsenal vs Chelsea"), matches(a))
        val live = fixtureRow(a, "Liga de Quito vs Independiente del Valle")
        assertEquals("1 - 0", live.findViewById<TextView>(R.id.fixtureScore).text.toString())
        // The live match shows its score and its minute.
        assertEquals("67'", live.findViewById<TextView>(R.id.liveIndicator).text.toString())

        pickLeague(a, "LigaPro Serie A")
        assertEquals("4 partidos", counter(a))
        fixtureRow(a, "Aucas vs El Nacional").performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog lists the match's two channels in order; item 1 is the second of them.
        assertEquals(listOf("Deportes Max", "Fútbol Total"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
        shadowOf(dialog).clickOnItem(1)
        val started = standIn.waitFor("the player") { shadowOf(a).nextStartedActivity }
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        // The url is built from the server origin and channel 4, the same id that is passed as
        // stream_id.
        assertEquals("${standIn.server.origin()}/media/live.ts?channel=4", started.getStringExtra("url"))
        assertEquals("Aucas vs El Nacional", started.getStringExtra("title"))
        assertEquals(4, started.getIntExtra("stream_id", 0))
        assertEquals("live", started.getStringExtra("stream_type"))
        // api_base_url is the bare origin, without the /api/ path that ApiProvider adds for its
        // own calls.
        assertEquals(standIn.server.origin(), started.getStringExtra("api_base_url"))
    }

    @Test
    fun aLeagueWithoutFixturesARefusedChannelAndOneCountrysDays() {
        val a = open()
        standIn.until("today's fixtures") { counter(a) == "3 partidos" }
        pickLeague(a, "Serie A")
        // A league without fixtures shows "No hay eventos" in the counter.
        assertEquals("No hay eventos", counter(a))

        // Premier League has one channel, which refuses its stream: the fixture plays nothing.
        pickLeague(a, "Premier League")
        assertEquals(listOf("Arsenal vs Chelsea", "Liverpool vs Everton"), matches(a))
        fixtureRow(a, "Liverpool vs Everton").performClick()
        standIn.until("the refusal") { ShadowToast.getTextOfLatestToast() == "Stream no disponible" }
        // With its only channel refused, the fixture starts nothing.
        assertNull(shadowOf(a).nextStartedActivity)

        // Ecuador: only the days and fixtures of that country's leagues.
        row(a.menuList, 2).performClick()
        standIn.until("Ecuador's fixtures of today") { counter(a) == "2 partidos" }
        assertEquals(listOf("Liga de Quito vs Independiente del Valle", "Aucas vs El Nacional"), matches(a))
        // Row 2 keeps one country's leagues: 2 of today's 3 fixtures remain, and contextList holds
        // 3 days instead of 4.
        assertEquals(3, a.contextList.adapter!!.itemCount)
    }
}
