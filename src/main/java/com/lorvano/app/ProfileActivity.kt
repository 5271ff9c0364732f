package com.lorvano.app

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import app.ui.LongClickListener
import app.ui.MultiActionClickListener
import app.ui.ProfileButtonClickListener
import app.ui.ProfileLoader
import app.ui.ProfileMenuClickListener
import app.ui.pinSubtitleUpdater
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

/**
 * The account screen: account data and seller, favourites, adult content lock, profile PIN,
 * password, app update, change of profile and log out; the admin's debug log.
 */
class ProfileActivity : Activity() {
    /**
     * SupervisorJob keeps one failed child from cancelling the other screen jobs. The whole scope
     * is cancelled in onDestroy.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Adult content unlocked with the account PIN (preferences "lorvano", "adult_unlocked"). */
    @JvmField
    var adultUnlocked = false

    /** The APK URL the last update check found; empty until a check has run. */
    @JvmField
    var pendingName = ""

    /** True while an update downloads: Back does not leave the screen then. */
    @JvmField
    var navigating = false

    private lateinit var adultStatus: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_profile)
        adultStatus = findViewById(R.id.adultStatus)

        // Each row's index in this array is the action number passed to ProfileMenuClickListener,
        // so reordering the ids changes what each row does.
        val menu = intArrayOf(R.id.menuBack, R.id.menuFavMovies, R.id.menuFavSeries, R.id.menuParental,
            R.id.menuSwitchProfile, R.id.menuComprar, R.id.menuPassword, R.id.menuLogout)
        for (action in menu.indices) {
            findViewById<View>(menu[action]).setOnClickListener(ProfileMenuClickListener(this, action))
        }

        val info = packageManager.getPackageInfo(packageName, 0)
        val updateSubtitle = findViewById<TextView>(R.id.updateSubtitle)
        updateSubtitle.text = "Versión ${info.versionName} — toca para buscar actualizaciones"
        // versionCode is deprecated but still passed; the update check gets it as the installed
        // version.
        @Suppress("DEPRECATION")
        findViewById<View>(R.id.menuUpdate).setOnClickListener(ProfileButtonClickListener(info.versionCode, 0, this, updateSubtitle))

        // This reads the "lorvano_app" preferences, not the "lorvano" file that holds the adult
        // flag. It falls back to ApiProvider.profileId when no profile was saved.
        val profileId = getSharedPreferences("lorvano_app", Context.MODE_PRIVATE).getInt("profile_id", ApiProvider.profileId)
        val pinSubtitle = findViewById<TextView>(R.id.profilePinSubtitle)
        findViewById<View>(R.id.menuProfilePin).setOnClickListener(ProfileButtonClickListener(this, profileId, pinSubtitle))

        val debugLogScroll = findViewById<ScrollView>(R.id.debugLogScroll)
        val debugLogText = findViewById<TextView>(R.id.debugLogText)
        findViewById<View>(R.id.menuDebugLog).setOnClickListener(MultiActionClickListener(debugLogScroll, 9, debugLogText))
        debugLogText.setOnLongClickListener(LongClickListener(debugLogText, 0, this))

        // This must run after adultStatus is assigned above, or the lateinit access throws.
        refreshAdultState()
        scope.launch { ProfileLoader(this@ProfileActivity) }
        scope.launch { pinSubtitleUpdater(pinSubtitle, profileId) }
        findViewById<View>(R.id.menuBack).requestFocus()
    }

    /** Reads the saved adult flag and shows it. */
    fun refreshAdultState() {
        adultUnlocked = getSharedPreferences("lorvano", Context.MODE_PRIVATE).getBoolean("adult_unlocked", false)
        updateAdultStatus()
    }

    /** Shows the state of [adultUnlocked] on the parental row. */
    fun updateAdultStatus() {
        if (adultUnlocked) {
            adultStatus.text = "Desbloqueado — toca para bloquear"
            adultStatus.setTextColor(0xFF4CAF50.toInt())
        } else {
            adultStatus.text = "Bloqueado — toca para desbloquear"
            adultStatus.setTextColor(0xFFFF5252.toInt())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only while a download runs; otherwise it falls through to the normal
        // Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && navigating) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Cancelling first stops the loaders before they touch views of a destroyed screen.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /** The same install as the start screen's: the system installer opens the APK. */
        @JvmStatic
        fun installApk(activity: Activity, file: File) {
            SplashActivity.installApk(activity, file)
        }
    }
}
