/*
 * Compares the server's versionCode with the installed one: a higher server value shows the update
 * dialog, otherwise navigation goes on.
 */
package app.ui

import com.lorvano.app.SplashActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SplashActivity.splashLoader() {
    try {
        val v = withContext(Dispatchers.IO) { appVersionFetcher() }
        val currentVersion = packageManager.getPackageInfo(packageName, 0).versionCode
        if (v.versionCode > currentVersion) {
            showUpdateDialog(v.versionName, v.apkUrl, v.forceUpdate)
        } else {
            navigateNext()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Skip the update check on failure
        navigateNext()
    }
}
