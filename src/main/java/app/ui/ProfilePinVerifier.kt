package app.ui

import com.lorvano.app.models.UserProfile
import com.lorvano.app.models.VerifyProfilePinRequest
import com.lorvano.app.api.ApiProvider

/** Asks the server to verify [pin] for [profile] and returns its response. */
suspend fun verifyPin(profile: UserProfile, pin: String) =
    ApiProvider.api().verifyProfilePin(profile.id, VerifyProfilePinRequest(pin))
