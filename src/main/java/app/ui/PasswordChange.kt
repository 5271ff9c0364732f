/*
 * Submits a password change as a map keyed current_password and new_password; failures propagate.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun PasswordChange(currentPassword: String, newPassword: String) =
        ApiProvider.api.changePassword(
            mapOf("current_password" to currentPassword, "new_password" to newPassword)
        )
