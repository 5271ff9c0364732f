/*
 * A Robolectric test on a 1280×720 dp screen that checks the tab bars of InicioBrowseActivity and
 * SeriesBrowseActivity. Each test opens one screen through TvScreen and waits for its tab labels,
 * then asserts the exact labels in order. It then clicks tabs and checks which activity was
 * started and with which extras. The Inicio test also covers the top-bar buttons and the back
 * key's confirm-to-leave dialog. Every test first signs in and picks a profile through the standIn
 * rule.
 */
package com.lorvano.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The TV tab bars (SectionNavigator on the hero homes, SectionTabsHelper on Series) and the top bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class TvTabBarTest {
    @get:Rule val standIn = StandIn()

    @Before fun signIn() { standIn.signIn(); standIn.pickProfile() }

    @Test
    fun inicioTabsOpenTheirScreensAndBackAsksToLeave() {
        val home = TvScreen.open(standIn, InicioBrowseActivity::class.java)
        val tabs = home.view<LinearLayout>(R.id.sectionTabsContainer)
        // The tabs fill in once the sections have loaded, and "Comprar" comes last, so the
        // exact-order assertion below only runs on a complete list.
        standIn.until("the backend sections and Comprar") { TvScreen.texts(tabs).lastOrNull() == "Comprar" }
        // The backend's sections less evento/ninos/anime/especial and the subsection Naturaleza.
        assertEquals(listOf("Inicio", "Vivo", "Cine", "Series", "Mi Hogar", "Novelas", "Juegos", "Documentales", "Videoteca", "Comprar"),
            TvScreen.texts(tabs))
        // Each pair maps a tab label to the activity its click must start. Documentales is checked
        // separately because its intent also carries extras and flags.
        for ((tab, screen) in listOf("Vivo" to LiveTvActivity::class.java, "Cine" to CinemaBrowseActivity::class.java,
                "Series" to SeriesBrowseActivity::class.java, "Mi Hogar" to MiHogarActivity::class.java,
                "Novelas" to NovelasBrowseActivity::class.java, "Juegos" to CuarentaLobbyActivity::class.java,
                "Comprar" to ComprarActivity::class.java)) {
            home.click(tab, null)
            home.startedScreen(screen)
        }
        home.click("Documentales", null)
        // Documentales has no screen of its own: it opens the generic SectionBrowseActivity,
        // identified by the slug and title extras.
        val section = home.startedScreen(SectionBrowseActivity::class.java, "slug" to "documentales", "title" to "Documentales")
        // The flags are compared by equality, so the intent must carry exactly CLEAR_TOP or
        // SINGLE_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, section.flags)

        home.view<android.view.View>(R.id.btnSearch).performClick()
        home.startedScreen(ProviderSearchActivity::class.java, "search_context" to "inicio")
        home.view<android.view.View>(R.id.btnProfile).performClick()
        home.startedScreen(ProfileActivity::class.java)
        home.view<android.view.View>(R.id.logoButton).performClick()
        home.startedScreen(LiveTvActivity::class.java)

        // Back on the home does not close it directly. It shows an AlertDialog, and only its
        // positive button leads to the activity finishing.
        home.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.until("the home to close") { home.activity.isFinishing }
    }

    @Test
    fun seriesTabsOpenTheSectionHomes() {
        val series = TvScreen.open(standIn, SeriesBrowseActivity::class.java)
        val tabs = series.view<LinearLayout>(R.id.sectionTabsContainer)
        // The Series bar uses upper-case labels and adds ESPECIAL, NIÑOS, ANIME and CLÁSICO, so
        // accents must match exactly.
        standIn.until("the backend sections and COMPRAR") { TvScreen.texts(tabs).lastOrNull() == "COMPRAR" }
        assertEquals(listOf("VIVO", "CINEMA", "SERIES", "NOVELAS", "ESPECIAL", "NIÑOS", "ANIME", "JUEGOS", "DOCUMENTALES", "VIDEOTECA", "CLÁSICO", "COMPRAR"),
            TvScreen.texts(tabs))
        for ((tab, screen) in listOf("NIÑOS" to NinosBrowseActivity::class.java, "ANIME" to AnimeBrowseActivity::class.java,
                "ESPECIAL" to EspecialBrowseActivity::class.java, "NOVELAS" to NovelasBrowseActivity::class.java,
                "CINEMA" to CinemaBrowseActivity::class.java, "COMPRAR" to ComprarActivity::class.java)) {
            series.click(tab, null)
            series.startedScreen(screen)
        }
        series.click("CLÁSICO", null)
        // CLÁSICO opens the series grid in classic mode with origin_section "serie" rather than a
        // section home.
        series.startedScreen(SeriesGridActivity::class.java, "clasico" to true, "origin_section" to "serie")
    }
}
