package com.lorvano.app

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.AccountLoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import java.net.URI

/** Job 42: the buy/renew screen shows the account's reseller and dials or mails them. */
@RunWith(RobolectricTestRunner::class)
class ComprarActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(URI(app.getString(R.string.api_origin)).port)
        ApiProvider.setToken(runBlocking {
            ApiProvider.api.loginWithAccountCode(AccountLoginRequest("LV1001", "clave123")).accessToken
        })
    }

    @After
    fun stop() {
        server.stop()
        ApiProvider.setToken(null)
    }

    @Test
    fun showsTheResellerAndDialsTheirPhone() {
        val activity = Robolectric.buildActivity(ComprarActivity::class.java).setup().get()
        val name = activity.findViewById<TextView>(R.id.contactName)
        // The placeholder shows first; the reseller replaces it once the account has loaded.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (name.text == "Carlos Vendedor") break
            Thread.sleep(50)
        }
        assertEquals("Carlos Vendedor", name.text.toString())
        assertEquals("+593 99 123 4567", activity.findViewById<TextView>(R.id.contactPhone).text.toString())
        assertEquals("ventas@example.com", activity.findViewById<TextView>(R.id.contactEmail).text.toString())

        activity.findViewById<android.view.View>(R.id.phoneRow).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+593 99 123 4567", dial.data.toString())
    }
}
