/*
 * Changes the password through PasswordChange on the IO dispatcher, then shows the outcome in a
 * toast and, only when no exception is thrown, stores the sealed new password in private
 * preferences.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import com.lorvano.app.ProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// Internal funcs for ProfileActivity
internal suspend fun PasswordChangeTask( activity: ProfileActivity, newPass: String, current: String ): Unit = run {
        try {
            // After PasswordChange returns, the following lines run back on the caller's context.
            withContext(Dispatchers.IO) {
                PasswordChange(current, newPass)
            }
            Toast.makeText(activity, "Contraseña actualizada", Toast.LENGTH_SHORT).show()
            activity.getSharedPreferences("lorvano_app", Context.MODE_PRIVATE).edit()
                .putString("last_password", sealPassword(newPass)).apply()
        } catch (e: Exception) {
            // An HTTP 422 is reported as a wrong current password; any other exception gets the
            // generic message.
            val msg = if (e is HttpException && e.code() == 422)
                "Contraseña actual incorrecta" else "Error al cambiar contraseña"
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }
