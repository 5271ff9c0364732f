/*
 * Loads the current account on the IO dispatcher, saves its expiry under expires_at in the
 * lorvano_app preferences, then refreshes the expiry warning; failures are ignored, leaving the
 * stored value as it was.
 */
package app.ui

import com.lorvano.app.ProfileSelectorActivity
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProfileSelectorActivity.syncProfileAccount() {
    try {
        val account = withContext(Dispatchers.IO) { ApiProvider.api.getMe() }
        getSharedPreferences("lorvano_app", android.content.Context.MODE_PRIVATE)
            .edit()
            .putString("expires_at", account.expiresAt)
            .apply()
        updateExpiryWarning()
    } catch (_: Exception) { }
}
