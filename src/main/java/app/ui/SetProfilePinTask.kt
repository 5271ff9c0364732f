package app.ui

import app.network.ApiProvider
import com.lorvano.app.models.SetProfilePinRequest

/**
 * An empty pin is sent as null, which clears the profile PIN instead of setting one.
 */
suspend fun setProfilePinTask(profileId: Int, pin: String): Map<String, Any> =
    ApiProvider.api().setProfilePin(profileId, SetProfilePinRequest(pin.ifEmpty { null }))
