package app.ui

import android.widget.Toast
import com.lorvano.app.LiveTvActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * LiveTvActivity's adult-content PIN check: the account PIN goes to verifyPin; when the server
 * accepts it [onSuccess] runs (it unlocks and resumes the waiting category or channel), otherwise
 * the "PIN incorrecto" toast shows.
 */
suspend fun LiveTvPinCheckTask(activity: LiveTvActivity, onSuccess: () -> Unit, pin: String) {
    // A network or parse failure counts as a rejected PIN, so it shows the same toast.
    val ok = try {
        withContext(Dispatchers.IO) { verifyPinCoroutine(pin) }.success
    } catch (_: Exception) {
        false
    }
    if (ok) onSuccess() else Toast.makeText(activity, "PIN incorrecto", Toast.LENGTH_SHORT).show()
}
