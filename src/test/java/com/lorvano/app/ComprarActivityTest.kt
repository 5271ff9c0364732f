/*
 * Checks ComprarActivity after sign-in: the contact fields fill from the account once it has
 * loaded, and tapping the phone row starts a dial intent with that number.
 */
package com.lorvano.app

import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The buy/renew screen shows the account's reseller and dials or mails them. */
@RunWith(RobolectricTestRunner::class)
class ComprarActivityTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun showsTheResellerAndDialsTheirPhone() {
        standIn.signIn()
        // setup() takes the activity through create, start and resume, so the account load begins
        // here.
        val activity = Robolectric.buildActivity(ComprarActivity::class.java).setup().get()
        val name = activity.findViewById<TextView>(R.id.contactName)
        // The placeholder shows first; the reseller replaces it once the account has loaded.
        standIn.until("the reseller's name") { name.text == "Carlos Vendedor" }
        assertEquals("+593 99 123 4567", activity.findViewById<TextView>(R.id.contactPhone).text.toString())
        assertEquals("ventas@example.com", activity.findViewById<TextView>(R.id.contactEmail).text.toString())

        activity.findViewById<android.view.View>(R.id.phoneRow).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The tel: URI keeps the number's spaces exactly as displayed.
        assertEquals("tel:+593 99 123 4567", dial.data.toString())
    }
}
