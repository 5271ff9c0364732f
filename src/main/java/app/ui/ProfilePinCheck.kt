/*
 * Checks a profile PIN off the main thread. If the check returns without throwing, it hides the
 * menu and selects the profile.
 */
package app.ui

import android.app.AlertDialog
import android.view.View
import com.lorvano.app.ProfileSelectorActivity
import com.lorvano.app.models.UserProfile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfilePinCheck(activity: ProfileSelectorActivity, profile: UserProfile, pin: String) {
    try {
        withContext(Dispatchers.IO) {
            verifyPin(profile, pin)
        }
        activity.menuContainer.visibility = View.GONE
        activity.selectProfile(profile.id, profile.name, profile.avatar, profile.emoji)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        activity.focusedProfileId = -1
        activity.updateFocusHighlight()
        AlertDialog.Builder(activity)
            .setMessage("PIN incorrecto")
            .setPositiveButton("OK", null)
            .show()
    }
}
