/*
 * Loads profiles on the IO dispatcher and renders them; any failure other than cancellation
 * selects one default profile.
 */
package app.ui

import com.lorvano.app.ProfileSelectorActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ProfileSelectorActivity body.
suspend fun ProfileSelectorActivity.ProfileListCall(){
    try {
        profiles = withContext(Dispatchers.IO) { profilesFetcher() }
        renderProfiles()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops.
        throw e
    } catch (e: Exception) {
        // Fallback: a single default profile
        selectProfile(0, "?", "blue", null)
    }
}
