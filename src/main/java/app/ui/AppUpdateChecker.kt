/*
 * Loads the latest release info off the main thread, stores its APK URL in pendingName, and sets a
 * status label and colour that offer install or reinstall.
 */
package app.ui

import android.widget.TextView
import com.lorvano.app.ProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileActivity.appUpdateChecker(currentVersionCode: Int, statusUpdate: TextView) {
    try {
        val releaseInfo = withContext(Dispatchers.IO) { AppVersionLoader()() }
        pendingName = releaseInfo.apkUrl
        // Equal version codes count as installed, so the label offers a reinstall.
        if (releaseInfo.versionCode > currentVersionCode) {
            statusUpdate.text = "v${releaseInfo.versionName} disponible — Toca para instalar"
            statusUpdate.setTextColor(0xFFE8784A.toInt())
        } else {
            statusUpdate.text = "v${releaseInfo.versionName} instalada — Toca para reinstalar"
            statusUpdate.setTextColor(0xFF4CAF50.toInt())
        }
    } catch (ex: Exception) {
        // A failed load leaves pendingName unchanged.
        statusUpdate.text = "Error al verificar. Intenta de nuevo."
        statusUpdate.setTextColor(0xFFFF5252.toInt())
    }
}
