/*
 * Downloads an update APK into the app cache while showing progress, then launches the installer
 * and offers a retry prompt. The download runs on the IO dispatcher, and its percentage callback
 * posts to messageText so the view changes run on the UI thread. When the download finishes it
 * waits one second, calls installApk, waits two more seconds, then replaces the progress dialog
 * with a prompt to reinstall or continue. When required is true both dialogs pass a null label for
 * the negative button. A download failure shows an error dialog whose retry restarts the whole
 * flow through downloadAndInstall.
 */
package app.ui

import android.app.AlertDialog
import android.widget.ProgressBar
import android.widget.TextView
import com.lorvano.app.SplashActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

// Internal funcs for SplashActivity
internal suspend fun UpdateInstaller( activity: SplashActivity, 
        apkUrl: String,
        statusText: TextView,
        messageText: TextView,
        progressBar: ProgressBar,
        progressDialog: AlertDialog,
        required: Boolean,
    ): Unit = run {
        try {
            val apkFile = File(activity.cacheDir, "lorvano_update.apk")
            withContext(Dispatchers.IO) {
                // Example: a callback with 42 sets the text to "42%" and the bar to 42.
                apkDownloader(apkFile, apkUrl) { pct ->
                    messageText.post {
                            messageText.text = "${pct}%"
                            progressBar.isIndeterminate = false
                            progressBar.progress = pct
                    }
                }
            }
            statusText.text = "Descarga completa"
            messageText.text = "Abriendo instalador..."
            messageText.textSize = 16f
            // The bar goes back to indeterminate while the installer is being opened.
            progressBar.isIndeterminate = true

            // Small delay then install
            delay(1000)
            SplashActivity.installApk( activity, apkFile )

            // Show a hint if installer doesn't appear
            delay(2000)
            progressDialog.dismiss()
            AlertDialog.Builder( activity )
                .setTitle("¿Se abrió el instalador?")
                .setMessage("Si no apareció la pantalla de instalación, toca Reintentar.")
                .setPositiveButton("Reintentar") { _, _ ->
                    SplashActivity.installApk( activity, apkFile )
                }
                .setNegativeButton(if (required) null else "Continuar") { d, _ ->
                    d.dismiss()
                    if (!required) activity.navigateToPhoneHome()
                }
                .setCancelable(false)
                .show()

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of showing the error
            // dialog.
            throw e
        } catch (e: Exception) {
            progressDialog.dismiss()
            AlertDialog.Builder( activity )
                .setTitle("Error de descarga")
                .setMessage("No se pudo descargar la actualización. Verifica tu conexión e intenta de nuevo.")
                .setPositiveButton("Reintentar") { _, _ -> activity.downloadAndInstall(apkUrl, required) }
                .setNegativeButton(if (required) null else "Continuar") { d, _ ->
                    d.dismiss()
                    if (!required) activity.navigateToPhoneHome()
                }
                .setCancelable(false)
                .show()
        }
    }
