/*
 * A Robolectric test of ApiProvider's token handling against a StubServer. The server listens on
 * the port of the app's api_origin string, and each test stops it afterwards and clears
 * ApiProvider's token. The restart helper saves a jwt in the app's preferences, clears the
 * in-memory token and runs onCreate again, so the token in use can only come from the saved value.
 */
package com.lorvano.app.api

import android.content.Context
import com.lorvano.app.LorvaNoApp
import com.lorvano.app.R
import com.lorvano.app.models.AccountLoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class ApiProviderTest {
    private lateinit var server: StubServer
    private lateinit var app: LorvaNoApp

    @Before
    fun start() {
        app = RuntimeEnvironment.getApplication() as LorvaNoApp
        // The port is read from the configured origin so the app's requests reach this server.
        server = StubServer.start(URI(app.getString(R.string.api_origin)).port)
    }

    @After
    fun stop() {
        server.stop()
        // ApiProvider's token outlives a test, so it is cleared here to keep one test's login from
        // leaking into the next.
        ApiProvider.setToken(null)
    }

    /** Starts the app again as after a restart, with this token saved. */
    private fun restart(jwt: String?) {
        // commit() writes synchronously, so the value is in place before onCreate reads it.
        app.getSharedPreferences("lorvano_app", Context.MODE_PRIVATE).edit().putString("jwt", jwt).commit()
        ApiProvider.setToken(null)
        app.onCreate()
    }

    @Test
    fun savedTokenReachesMe() = runBlocking {
        val token = ApiProvider.api.loginWithAccountCode(AccountLoginRequest("LV1001", "clave123")).accessToken
        restart(token)
        val me = ApiProvider.api().getMe()
        assertEquals("LV1001", me.accountCode)
        assertEquals("Ana Torres", me.name)
    }

    @Test
    fun wrongOrMissingTokenGivesTheServersMessage() = runBlocking {
        // A malformed token and no token at all; putString with null removes the "jwt" key.
        for (jwt in listOf("not-a-token", null)) {
            restart(jwt)
            try {
                ApiProvider.api().getMe()
                fail("getMe passed with token $jwt")
            } catch (e: retrofit2.HttpException) {
                assertEquals(401, e.code())
                // errorMessage must surface the server's own message text, not a generic one.
                assertEquals("Sesión no válida. Inicia sesión de nuevo.", ApiProvider.errorMessage(e))
            }
        }
    }
}
