/*
 * Drives MainActivity, the WebView portal host, by calling its JavaScript bridge objects directly
 * and answering its localStorage read in the WebView's place. Each openSection, play or playAt
 * call makes the host evaluate a token read. pageAnswers must then feed the callback the token as
 * JSON, or "null", before the started intent is checked. The background player bridge controls an
 * ExoPlayer laid over the page: its bounds, volume, key capture and stream events on the standIn
 * server. Back handling and the update download through DownloadManager are driven with
 * Robolectric shadows and the main looper.
 */
package com.lorvano.app

import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.ui.DownloadCompleteReceiver
import app.ui.PlayerBridge
import app.ui.WebBridge
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.AccountLoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.URL
import java.time.Duration

/** The web portal host, started as Android starts it (nothing in the app does), driven through its bridges. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val standIn = StandIn()

    /**
     * Set by openPortal, which every test calls first; the web and started() getters read it.
     */
    private lateinit var screen: MainActivity
    /**
     * A getter, so it always shadows the current screen's WebView.
     */
    private val web get() = shadowOf(screen.webView)
    private val stream get() = standIn.server.origin() + "/media/live.ts"

    /** Starts the portal host and checks the page it loads (the api_origin) and the bridges it registers. */
    private fun openPortal() {
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The URL loaded is exactly the api_origin string resource.
        assertEquals(screen.getString(R.string.api_origin), web.lastLoadedUrl)
    }

    /**
     * Bridges are looked up by the names they were registered under, and the cast fails if another
     * type is registered.
     */
    private fun nativePlayer() = web.getJavascriptInterface("NativePlayer") as WebBridge
    private fun backgroundPlayer() = web.getJavascriptInterface("BackgroundPlayer") as PlayerBridge

    /** The token the page keeps in localStorage after signing in through auth/login-account. */
    private fun pageToken() = runBlocking { ApiProvider.apiNoAuth.loginWithAccountCode(AccountLoginRequest("LV1001", "clave123")) }.accessToken

    /** The WebView's answer to the app's localStorage read: the stored value as JSON, "null" when absent. */
    private fun pageAnswers(token: String?) {
        // The exact script evaluated is checked first, then answered through the callback of the
        // last evaluateJavascript call.
        assertEquals("localStorage.getItem('lorvano_token')", web.lastEvaluatedJavascript)
        // evaluateJavascript gives results as JSON: a string value arrives quoted, and a missing
        // key as null.
        web.lastEvaluatedJavascriptCallback.onReceiveValue(if (token == null) "null" else "\"$token\"")
    }

    /**
     * Robolectric hands out each started intent once, so successive calls return successive
     * launches.
     */
    private fun started() = shadowOf(screen).nextStartedActivity

    @Test
    fun openSectionOpensTheNativeScreenWithThePagesToken() {
        openPortal()
        val token = pageToken()
        nativePlayer().openSection("cinema")
        pageAnswers(token)
        assertEquals(CinemaBrowseActivity::class.java.name, started().component!!.className)
        // The page's token becomes the API token both in memory and in the jwt preference.
        assertEquals(token, ApiProvider.jwt)
        assertEquals(token, standIn.prefs().getString("jwt", null))
        // The host opens no player and sets finishOnResume.
        assertNull(screen.player)
        assertTrue(screen.finishOnResume)

        // A type of its own goes to the section screen by slug; a page without a token keeps the saved one.
        nativePlayer().openSection("deportes")
        pageAnswers(null)
        val section = started()
        assertEquals(SectionBrowseActivity::class.java.name, section.component!!.className)
        assertEquals("deportes", section.getStringExtra("slug"))
        assertEquals("Deportes", section.getStringExtra("title"))
        assertEquals(token, standIn.prefs().getString("jwt", null))
    }

    @Test
    fun playAndPlayAtOpenThePlayerWithTheUrlPositionAndToken() {
        openPortal()
        val token = pageToken()
        nativePlayer().play(stream, "Demo", 7, "movie")
        pageAnswers(token)
        val play = started()
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals(stream, play.getStringExtra("url"))
        assertEquals("Demo", play.getStringExtra("title"))
        assertEquals(7, play.getIntExtra("stream_id", 0))
        assertEquals("movie", play.getStringExtra("stream_type"))
        // A default of -1 would show that the extra was missing; play() sends 0.
        assertEquals(0L, play.getLongExtra("start_position", -1))
        assertEquals(token, play.getStringExtra("jwt"))
        assertEquals(screen.getString(R.string.api_origin), play.getStringExtra("api_base_url"))

        nativePlayer().playAt(stream, "Demo", 7, "movie", 60000L)
        pageAnswers(null)
        val resume = started()
        assertEquals(60000L, resume.getLongExtra("start_position", -1))
        // With no page token, the jwt extra is an empty string rather than absent.
        assertEquals("", resume.getStringExtra("jwt"))
    }

    @Test
    fun theBackgroundPlayerPlaysReportsToTheStandInAndCapturesTheDpad() {
        openPortal()
        val token = pageToken()
        val bridge = backgroundPlayer()
        // setStreamMeta also sets ApiProvider.jwt to the token it is given.
        bridge.setStreamMeta(5, "channel", token)
        assertEquals(token, ApiProvider.jwt)
        bridge.setPlayerBounds(10, 20, 640, 360)
        bridge.setVolume(1.4f)
        bridge.play(stream)
        val player = screen.player!!
        assertEquals(View.VISIBLE, screen.playerView.visibility)
        assertEquals(stream, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The player reads 1.0 after a volume of 1.4 was asked for.
        assertEquals(1f, player.volume)
        val bounds = screen.playerView.layoutParams as FrameLayout.LayoutParams
        // The bounds become the player view's left and top margins plus its width and height.
        assertEquals(listOf(10, 20, 640, 360), listOf(bounds.leftMargin, bounds.topMargin, bounds.width, bounds.height))
        // 44 is the version the bridge reports; the update test seeds 45 above it.
        assertEquals(44, bridge.getVersionCode())
        assertEquals(0L, bridge.getCurrentPosition())

        // The heartbeat of the open stream every 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // The heartbeat carries stream id 5 and the token passed to setStreamMeta.
        standIn.until("the heartbeat") { standIn.streamEvents().any { it.kind == "heartbeat" && it.streamId == 5 && it.token == token } }

        // Full screen: the D-pad goes to the page's key queue instead of moving focus.
        bridge.setFullscreen(true)
        // Both the down and up events are consumed in full screen.
        assertTrue(screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)))
        assertTrue(screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP)))
        // The queue and the total both count one key, though a down and an up were both
        // dispatched.
        assertEquals("{\"fs\":true,\"key\":\"dpad:19:1\",\"q\":1,\"total\":1}", bridge.getDebugInfo())
        // pollKeys drains the queue: the first call returns ArrowUp, the second an empty JSON
        // array.
        assertEquals("[\"ArrowUp\"]", bridge.pollKeys())
        assertEquals("[]", bridge.pollKeys())

        bridge.stop()
        bridge.resetPlayerBounds()
        // stop() hides the view and empties the player, and resetPlayerBounds puts the width back
        // to MATCH_PARENT.
        assertEquals(View.GONE, screen.playerView.visibility)
        assertEquals(0, player.mediaItemCount)
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, screen.playerView.layoutParams.width)
        standIn.until("the release") { standIn.streamEvents().any { it.kind == "release" && it.streamId == 5 } }
    }

    @Test
    fun backGoesBackInThePageThenAsksBeforeLeaving() {
        openPortal()
        web.setCanGoBack(true)
        screen.onBackPressed()
        // With history, Back goes back in the WebView and shows no dialog.
        assertEquals(1, web.goBackInvocations)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        web.setCanGoBack(false)
        screen.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Salir de VistaPlay", shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The button's handling runs on the main looper, so the looper is idled before isFinishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
        screen.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aNewerVersionIsDownloadedThroughDownloadManagerAndInstalled() {
        // The seeded version code is raised above the 44 the bridge reports, so the host offers an
        // update.
        standIn.server.store.seed.getAsJsonObject("app_version").addProperty("version_code", 45)
        openPortal()
        // waitFor polls until the lambda returns a showing dialog and then returns that dialog.
        val offer = standIn.waitFor("the update dialog") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals("Actualización disponible", shadowOf(offer).title)
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the host registered no DownloadCompleteReceiver, or more than one.
        val receiver = shadowOf(standIn.app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<DownloadCompleteReceiver>().single()
        // The receiver's downloadId selects the enqueued request from the shadow DownloadManager.
        val download = shadowOf(shadowOf(screen.getSystemService(DownloadManager::class.java)).getRequest(receiver.downloadId))
        val apk = standIn.server.origin() + "/media/lorvano-update.apk"
        assertEquals(apk, download.uri.toString())

        // The system's part: DownloadManager fetches the stand-in's APK and reports the download done.
        assertArrayEquals(File("stubs/server/media/lorvano-update.apk").readBytes(), URL(apk).readBytes())
        // The request is marked successful before the broadcast, so the completion handling sees a
        // finished download.
        download.status = DownloadManager.STATUS_SUCCESSFUL
        screen.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, receiver.downloadId))
        shadowOf(Looper.getMainLooper()).idle()
        val install = started()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // Once the install intent has started, no DownloadCompleteReceiver is registered any more.
        assertTrue(shadowOf(standIn.app).registeredReceivers.none { it.broadcastReceiver is DownloadCompleteReceiver })
    }
}
