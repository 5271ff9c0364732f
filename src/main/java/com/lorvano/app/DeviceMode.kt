/*
 * Stores whether the device is treated as a TV or a phone, as the string "tv" or "phone" in
 * private shared preferences. It can also detect a TV from the system UI mode.
 */
package com.lorvano.app

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/** Persistencia del tipo de dispositivo (TV o teléfono). */
object DeviceMode {
    private const val KEY_DEVICE_MODE = "device_mode"
    private const val PREFS_NAME = "lorvano_app"

    /**
     * True once setMode has written the key. isTV alone can't tell this, because a missing key
     * reads as TV.
     */
    fun isConfigured(context: Context): Boolean {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .contains(KEY_DEVICE_MODE)
    }

    fun isTV(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Any stored value other than "tv", including "phone", counts as phone.
        return prefs.getString(KEY_DEVICE_MODE, "tv") == "tv"
    }

    fun isPhone(context: Context): Boolean = !isTV(context)

    fun setMode(context: Context, isTV: Boolean) {
        // apply writes to disk in the background, but later reads through the same preferences see
        // the new value at once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_DEVICE_MODE, if (isTV) "tv" else "phone")
            .apply()
    }

    /** Auto-detecta si este dispositivo es TV usando UiModeManager. */
    fun autoDetectIsTV(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        // A missing UiModeManager gives null, which never equals the TV constant, so detection
        // returns false.
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
}
