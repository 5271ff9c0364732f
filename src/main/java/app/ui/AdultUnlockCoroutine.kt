package app.ui

import android.content.Context
import android.widget.Toast
import com.lorvano.app.ProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Verifies the adult-content PIN via [verifyPinCoroutine]. On success
 * sets [ProfileActivity.adultUnlocked], persists it in the "lorvano"
 * preferences under "adult_unlocked", refreshes the activity and shows
 * a confirmation toast. On any failure shows the "PIN incorrecto" toast.
 */
suspend fun adultUnlockCoroutine(activity: ProfileActivity, pin: String) {
    try {
        // Any exception here, including network errors, is reported as a wrong PIN.
        withContext(Dispatchers.IO) { verifyPinCoroutine(pin) }
    } catch (_: Exception) {
        Toast.makeText(activity, "PIN incorrecto", Toast.LENGTH_SHORT).show()
        // Returning early leaves the unlock flag and the preference unchanged.
        return
    }
    try {
        activity.adultUnlocked = true
        // apply() writes in the background, and the in-memory flag is already set.
        activity.getSharedPreferences("lorvano", Context.MODE_PRIVATE).edit().putBoolean("adult_unlocked", true).apply()
        activity.updateAdultStatus()
        Toast.makeText(activity, "Contenido adulto desbloqueado", Toast.LENGTH_SHORT).show()
    } catch (_: Exception) {
        // A failure while saving or refreshing shows the same wrong-PIN toast.
        Toast.makeText(activity, "PIN incorrecto", Toast.LENGTH_SHORT).show()
    }
}
