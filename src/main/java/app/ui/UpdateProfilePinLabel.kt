/*
 * Saves or clears a profile PIN on the IO dispatcher, then updates the status label, its color and
 * a toast to match the result.
 */
package app.ui

import android.widget.TextView
import android.widget.Toast
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.ProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateProfilePinLabel(pin: String, statusView: TextView, activity: ProfileActivity, profileId: Int) {
    try {
        withContext(Dispatchers.IO) {
            setProfilePinTask(profileId, pin)
        }
        // The empty pin was sent as null, so that branch reports removal; the label changes only
        // after the call succeeds.
        if (pin.isNotEmpty()) {
            statusView.text = "PIN activo — toca para cambiar o quitar"
            statusView.setTextColor(0xFF4FC3F7.toInt())
            Toast.makeText(activity, "PIN configurado", Toast.LENGTH_SHORT).show()
        } else {
            statusView.text = "Protege tu perfil con un PIN"
            statusView.setTextColor(0xFF777777.toInt())
            Toast.makeText(activity, "PIN eliminado", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // On failure the label keeps its previous text and color.
        Toast.makeText(activity, "Error: ${ApiProvider.errorMessage(e)}", Toast.LENGTH_SHORT).show()
    }
}
