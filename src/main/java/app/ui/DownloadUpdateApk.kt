/*
 * Downloads an update APK into the app cache on the IO dispatcher, reporting progress through the
 * given bar and detail text, then asks the profile activity to launch the installer. After a
 * further wait it replaces the progress dialog with a prompt whose retry button relaunches the
 * installer on the same file. Any failure other than cancellation closes the dialog, clears the
 * activity's navigating flag and shows a connection error.
 */
package app.ui

import android.app.AlertDialog
import android.widget.ProgressBar
import android.widget.TextView
import com.lorvano.app.ProfileActivity
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DownloadUpdateApk(
    private val activity: ProfileActivity,
    private val downloadUrl: String,
    private val statusText: TextView,
    private val detailText: TextView,
    private val progressBar: ProgressBar,
    private val dialog: AlertDialog
) {
    suspend operator fun invoke() {
        try {
            // The path is fixed inside cacheDir, so every run targets the same file, and the retry
            // button below reuses it.
            val apkFile = File(activity.cacheDir, "lorvano_update.apk")

            withContext(Dispatchers.IO) {
                downloadFile(apkFile, downloadUrl, ProgressTextUpdater(detailText, progressBar, 0)::updateProgress)
            }

            statusText.text = "Descarga completa"
            detailText.text = "Abriendo instalador..."
            detailText.textSize = 16f
            progressBar.isIndeterminate = true

            delay(1000)
            // navigating is cleared here on success and in the catch block on failure, so neither
            // outcome leaves it set.
            activity.navigating = false

            ProfileActivity.installApk(activity, apkFile)

            // Give the installer time to show, then suggest retry if nothing opened
            delay(2000)
            dialog.dismiss()
            AlertDialog.Builder(activity)
                .setTitle("¿Se abrió el instalador?")
                .setMessage("Si no apareció la pantalla de instalación, toca Reintentar.")
                .setPositiveButton("Reintentar") { _, _ ->
                    ProfileActivity.installApk(activity, apkFile)
                }
                .setNegativeButton("Cerrar") { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not shown to the user as a download
            // error.
            throw e
        } catch (e: Exception) {
            dialog.dismiss()
            activity.navigating = false
            AlertDialog.Builder(activity)
                .setTitle("Error de descarga")
                .setMessage("No se pudo descargar la actualización. Verifica tu conexión e intenta de nuevo.")
                .setPositiveButton("OK") { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
        }
    }
}
