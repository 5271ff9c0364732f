/*
 * Runs the profile update on the IO dispatcher. On success it sets result code -1
 * (Activity.RESULT_OK) and closes the screen; on failure it shows the API's error message and
 * stays open.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.EditProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Save profile name and return result. */
suspend fun EditProfileSave(activity: EditProfileActivity, name: String) {
    try {
        withContext(Dispatchers.IO) {
            activity.UpdateProfileCall(name)
        }
        activity.setResult(-1)
        activity.finish()
    } catch (e: Exception) {
        Toast.makeText(activity, ApiProvider.errorMessage(e), Toast.LENGTH_SHORT).show()
    }
}
