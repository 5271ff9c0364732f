/*
 * Fetches the current account off the main thread and passes any reseller contact to the activity,
 * with a missing phone or email sent as an empty string. Failures are ignored, so the screen stays
 * unchanged.
 */
package app.ui

import com.lorvano.app.ComprarActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResellerContactLoader(private val activity: ComprarActivity) {
    suspend operator fun invoke() {
        try {
            val account = withContext(Dispatchers.IO) { meLoader() }
            account.resellerContact?.let { contact ->
                activity.bindContact(
                    contact.name,
                    contact.phone ?: "",
                    contact.email ?: ""
                )
            }
        } catch (_: Exception) {
            // ignore
        }
    }
}
