package app.ui

import com.lorvano.app.ProfileSelectorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The account fetch runs on IO; prefs and the warning update run on the caller's context. Failures
 * leave stored expiry untouched.
 */
internal suspend fun ProfileSelectorActivity.syncProfileAccount() {
    try {
        val account = withContext(Dispatchers.IO) { AppApiClient.fetchUserAccount() }
        getSharedPreferences("lorvano_app", MODE_PRIVATE)
            .edit()
            .putString("expires_at", account.expiresAt)
            .apply()
        updateExpiryWarning()
    } catch (_: Exception) { }
}
