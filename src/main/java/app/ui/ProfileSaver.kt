/*
 * Runs ProfileCreator with the given name, key and action on the IO dispatcher. Then it launches a
 * reload of the profile list in the activity's own scope.
 */
package app.ui

import android.app.AlertDialog
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.ProfileSelectorActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileSaver(val activity: ProfileSelectorActivity, val name: String, val key: String, val action: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try { withContext(Dispatchers.IO) { ProfileCreator(name, key, action) }
            // Cancellation is rethrown so the coroutine stops normally. Any other failure skips
            // the reload and shows the API error message in a dialog.
            activity.coroutineScope.launch { activity.ProfileListCall() } } catch (e: CancellationException) { throw e } catch (e: Exception) {
            AlertDialog.Builder(activity).setMessage(ApiProvider.errorMessage(e)).setPositiveButton("OK", null).show() }
    }
}
