package com.lorvano.app

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.AccountLoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.Store
import stub.server.StubServer
import java.net.URI

/**
 * What the job tests share: `stubs/server` on the `api_origin` port for the length of a test, a
 * seed account signed in and a profile chosen as the app stores them, and a bounded wait on the
 * main looper. Use as `@get:Rule val standIn = StandIn()`.
 */
class StandIn : ExternalResource() {
    lateinit var server: StubServer
    val app: LorvaNoApp get() = RuntimeEnvironment.getApplication() as LorvaNoApp

    override fun before() {
        DeviceKeyStore.install()
        server = StubServer.start(URI(app.getString(R.string.api_origin)).port)
    }

    override fun after() {
        server.stop()
        ApiProvider.setToken(null)
        ApiProvider.profileId = 0
    }

    /** Signs in as LoginTask does (token in ApiProvider and in the prefs) and sets the device mode as SetupActivity does. */
    fun signIn(code: String = "LV1001", password: String = "clave123", mode: String = "tv"): String {
        val response = runBlocking { ApiProvider.api.loginWithAccountCode(AccountLoginRequest(code, password)) }
        ApiProvider.setAuthToken(response.accessToken)
        prefs().edit().putString("jwt", response.accessToken).putString("last_username", code)
            .putString("expires_at", response.user.expiresAt).putString("device_mode", mode).commit()
        return response.accessToken
    }

    /** Chooses a profile as ProfileSelectorActivity.selectProfile does (11 is LV1001's main profile). */
    fun pickProfile(id: Int = 11, name: String = "Ana", main: Boolean = true) {
        ApiProvider.profileId = id
        prefs().edit().putInt("profile_id", id).putString("profile_name", name).putBoolean("is_main_profile", main).commit()
    }

    fun prefs() = app.getSharedPreferences("lorvano_app", Context.MODE_PRIVATE)

    /** The stream heartbeats and releases that reached the stand-in so far (the app sends them from background threads). */
    fun streamEvents(): List<Store.StreamEvent> = synchronized(server.store.streamEvents) { server.store.streamEvents.toList() }

    /**
     * Runs the main looper until [check] gives a non-null value (its background calls answer meanwhile); fails after [ms]
     * (20 s by default: a loaded 2-core machine takes seconds for what takes a fraction here).
     */
    fun <T : Any> waitFor(what: String, ms: Long = BOUND_MS, check: () -> T?): T {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The view of [list]'s item at [position], once it is laid out. */
    fun itemAt(list: RecyclerView, position: Int): View =
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position)?.itemView }

    /** As [waitFor], for a condition. */
    fun until(what: String, ms: Long = BOUND_MS, check: () -> Boolean) {
        waitFor(what, ms) { if (check()) true else null }
    }

    companion object {
        const val BOUND_MS = 20_000L
    }
}
