package app.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.lorvano.app.LoginActivity
import com.lorvano.app.ProfileSelectorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorvano.app.api.ApiProvider
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Runs the login request on the IO dispatcher, then stores the token and opens the profile
 * selector; each failure is turned into a message on the activity. The finally block clears the
 * loading state on success and failure alike.
 */
suspend fun loginTask(activity: LoginActivity, username: String, password: String) {
    try {
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
        // If the model already begins with the manufacturer, ignoring case, the model is used
        // alone; for example "Google" with "Pixel 7" gives "Google Pixel 7". An empty manufacturer
        // also gives the model alone.
        val deviceName = (Build.MANUFACTURER ?: "").let { m ->
            val model = Build.MODEL ?: ""
            if (model.startsWith(m, ignoreCase = true)) model else "$m $model"
        }

        // Any exception thrown by this call is handled by the catch blocks below.
        val response = withContext(Dispatchers.IO) { loginWithAccountCode(username, password, deviceId, deviceName) }

        // Store JWT for later API calls
        val userData = response.user
        val token = response.accessToken
        // The token is registered here before navigation, so requests made from the next screen
        // can use it.
        ApiProvider.setAuthToken(token)

        // Also store in SharedPreferences for persistence
        val prefs = activity.getSharedPreferences("lorvano_app", Context.MODE_PRIVATE)
        prefs.edit()
            .putString("jwt", token)
            .putString("last_username", username)
            .putString("last_password", sealPassword(password))
            .putString("expires_at", userData.expiresAt)
            .apply()

        // Navigate to profile selector
        val profiles = userData.profiles
        val intent = Intent(activity, ProfileSelectorActivity::class.java)
        // If profiles is null or empty, no extras are added. All four arrays come from the same
        // list in the same order, so index i in each one refers to the same profile.
        if (!profiles.isNullOrEmpty()) {
            intent.putExtra("profile_ids",
                profiles.map { it.id }.toIntArray())
            intent.putExtra("profile_names",
                profiles.map { it.name }.toTypedArray())
            intent.putExtra("profile_avatars",
                profiles.map { it.avatar}.toTypedArray())
            intent.putExtra("profile_has_pins",
                profiles.map { it.hasPin }.toBooleanArray())
        }
        // Clearing the task means pressing Back from the selector does not return to this login
        // screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    } catch (e: HttpException) {
        // A failure while reading the body becomes null, so the code falls back to the default
        // messages.
        val errBody = try {
            e.response()?.errorBody()?.string()
        } catch (_: Exception) { null }
        val json = try {
            if (errBody.isNullOrBlank()) null else JSONObject(errBody)
        } catch (_: Exception) { null }
        val msg = json?.optString("message", "") ?: ""
        val errKey = json?.optString("error", "") ?: ""

        // Paywall: suscripción vencida
        if (e.code() == 403 && errKey == "subscription_expired" && json != null) {
            activity.showSubscriptionExpired(msg, json)
        } else {
            val userMessage = when (e.code()) {
                401 -> if (msg.isBlank()) "Credenciales incorrectas" else msg
                403 -> if (msg.isBlank()) "Cuenta inactiva. Contacta al administrador." else msg
                422 -> if (msg.isBlank()) "Verifica los datos ingresados" else msg
                // Unlike the other codes, the server message is ignored here.
                429 -> "Demasiados intentos. Espera un momento."
                else -> "Error del servidor (" + e.code() + ")"
            }
            activity.showError(userMessage)
        }
    } catch (_: Exception) {
        activity.showError("Error de conexion. Verifica tu internet.")
    } finally {
        activity.setLoading(false)
    }
}
