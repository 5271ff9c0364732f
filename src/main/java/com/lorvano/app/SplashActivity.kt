package com.lorvano.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import app.ui.DialogClickListener
import app.ui.SplashRetryListener
import app.ui.UpdateDialogListener
import app.ui.UpdateInstaller
import app.ui.meFetcher
import app.ui.splashLoader
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.File

/**
 * The launcher: the update check first, then (on the first run) the choice of TV or phone mode,
 * then the check of the saved session, and on to the profiles or the sign-in.
 */
class SplashActivity : Activity() {
    /**
     * SupervisorJob: a failed child does not cancel the scope, so later launches (retry, download)
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_splash)
        statusText = findViewById(R.id.splashStatus)
        statusText.text = "Buscando actualizaciones..."
        // The loader starts with the update check. navigateNext and showUpdateDialog are its ways
        // on.
        scope.launch { splashLoader() }
    }

    /** The update step is over: the mode is chosen on the first run, then the session is checked. */
    fun navigateNext() {
        // The first run goes through mode setup. Its result comes back in onActivityResult.
        if (!DeviceMode.isConfigured(this)) {
            startActivityForResult(Intent(this, SetupActivity::class.java), REQUEST_SETUP)
        } else {
            checkAccount()
        }
    }

    /** "Más tarde" on the update dialog: the start goes on without the update. */
    fun continueStartup() {
        navigateNext()
    }

    /** "Continuar" after a downloaded or failed optional update: on into the app. */
    fun navigateToPhoneHome() {
        navigateNext()
    }

    /** With a saved token the account is asked for; a refused token leads to the sign-in. */
    fun checkAccount() {
        // Without a stored token the sign-in opens with no network call.
        if (ApiProvider.jwt.isNullOrEmpty()) {
            openScreen(LoginActivity::class.java)
            return
        }
        statusText.text = "Verificando cuenta..."
        scope.launch {
            try {
                // Only whether the call succeeds matters here. Its result is not used.
                withContext(Dispatchers.IO) { meFetcher() }
                openScreen(ProfileSelectorActivity::class.java)
            } catch (e: HttpException) {
                // A refused token is wiped from both the preferences and ApiProvider, so the
                // sign-in starts without a session. Other HTTP codes only offer a retry.
                if (e.code() == 401 || e.code() == 403) {
                    getSharedPreferences("lorvano_app", MODE_PRIVATE).edit().remove("jwt").remove("profile_id").apply()
                    ApiProvider.setToken("")
                    ApiProvider.profileId = 0
                    openScreen(LoginActivity::class.java)
                } else {
                    showRetryDialog(ApiProvider.errorMessage(e))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure, such as no network, gets a generic message.
                showRetryDialog("Sin conexión con el servidor. Verifica tu internet.")
            }
        }
    }

    private fun showRetryDialog(message: String) {
        statusText.text = message
        AlertDialog.Builder(this)
            .setTitle("No se pudo verificar tu cuenta")
            .setMessage(message)
            .setPositiveButton("Reintentar", SplashRetryListener(false, this, 0))
            .setCancelable(false)
            .show()
    }

    private fun openScreen(target: Class<out Activity>) {
        startActivity(Intent(this, target))
        // finish() keeps Back from returning to the splash.
        finish()
    }

    fun showUpdateDialog(versionName: String, apkUrl: String, force: Boolean) {
        statusText.text = "Nueva versión disponible"
        val builder = AlertDialog.Builder(this)
            .setTitle("Actualización disponible")
            .setMessage(if (force) "La versión $versionName es necesaria para seguir usando LorvaNo." else "La versión $versionName de LorvaNo está disponible.")
            .setPositiveButton("Actualizar", UpdateDialogListener(this, apkUrl, force, 0))
            .setCancelable(false)
        // A forced update offers no way past it.
        if (!force) builder.setNegativeButton("Más tarde", DialogClickListener(this, 8))
        builder.show()
    }

    /** The download dialog with its progress; the installer job fills it in and closes it. */
    fun showDownloadDialog(apkUrl: String, forced: Boolean) {
        val density = resources.displayMetrics.density
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding((24 * density).toInt(), (20 * density).toInt(), (24 * density).toInt(), (20 * density).toInt())
        val status = TextView(this)
        status.text = "Descargando actualización..."
        status.textSize = 15f
        status.gravity = Gravity.CENTER
        val message = TextView(this)
        message.text = "0%"
        message.textSize = 20f
        message.gravity = Gravity.CENTER
        message.setPadding(0, (10 * density).toInt(), 0, (10 * density).toInt())
        val progress = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        // The bar is sized for percentages but starts indeterminate.
        progress.max = 100
        progress.isIndeterminate = true
        progress.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (8 * density).toInt())
        layout.addView(status)
        layout.addView(message)
        layout.addView(progress)
        val dialog = AlertDialog.Builder(this)
            .setTitle("Actualizando LorvaNo")
            .setView(layout)
            .setCancelable(false)
            .show()
        // The status line is hidden while the download dialog is up.
        statusText.visibility = View.GONE
        // The installer job is handed the views and the dialog so it can update and close them.
        scope.launch { UpdateInstaller(this@SplashActivity, apkUrl, status, message, progress, dialog, forced) }
    }

    /** "Reintentar" after a failed download: a new download dialog. */
    fun downloadAndInstall(apkUrl: String, required: Boolean) {
        showDownloadDialog(apkUrl, required)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SETUP) {
            // Back on the setup screen leaves the app; a saved mode goes on to the account.
            if (resultCode == RESULT_OK) checkAccount() else finish()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_SETUP = 1

        /** Hands the downloaded APK to the system installer through the app's file provider. */
        @JvmStatic
        fun installApk(activity: Activity, file: File) {
            // The authority must match the FileProvider the app declares, packageName +
            // ".fileprovider".
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI. NEW_TASK starts the
            // installer in a task of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
