/*
 * Sets a TextView's prompt and color by whether the profile with the given id has a PIN.
 */
package app.ui

import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pinSubtitleUpdater(tv: TextView, profileId: Int) {
    try {
        val profiles = withContext(Dispatchers.IO) { profilesFetcher() }
        val profile = profiles.firstOrNull { it.id == profileId }
        // A missing profile or a null hasPin takes the else branch, and fetch errors leave the
        // text unchanged.
        if (profile?.hasPin == true) {
            tv.text = "PIN activo — toca para cambiar o quitar"
            tv.setTextColor(0xFF4FC3F7.toInt())
        } else {
            tv.text = "Protege tu perfil con un PIN"
            tv.setTextColor(0xFF777777.toInt())
        }
    } catch (e: Exception) {}
}
