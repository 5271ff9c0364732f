package app.ui

import app.api.ApiProvider
import com.lorvano.app.models.CreateProfileRequest

/**
 * pinCode may be null, sending a profile without a PIN.
 */
private suspend fun ProfileCreator(profileName: String, avatarUrl: String, pinCode: String?) =
        ApiProvider.provide().createProfile(
            CreateProfileRequest(profileName, avatarUrl, pinCode)
        )
