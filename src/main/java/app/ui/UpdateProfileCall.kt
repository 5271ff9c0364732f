package app.ui

import com.lorvano.app.EditProfileActivity
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.UpdateProfileRequest

// EditProfileActivity body.
suspend fun EditProfileActivity.UpdateProfileCall(profileName: String) =
    ApiProvider.api().updateProfile(profileId, UpdateProfileRequest(profileName, avatar, emoji))
