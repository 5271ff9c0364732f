/*
 * Sets a profile's PIN through the API; an empty pin is sent as null.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.SetProfilePinRequest

suspend fun setProfilePinTask(profileId: Int, pin: String) =
    ApiProvider.api().setProfilePin(profileId, SetProfilePinRequest(pin.ifEmpty { null }))
