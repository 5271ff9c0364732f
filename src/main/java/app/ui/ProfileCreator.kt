package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.CreateProfileRequest

/**
 * emoji may be null, sending a profile without an emoji.
 */
suspend fun ProfileCreator(profileName: String, avatarUrl: String, emoji: String?) =
        ApiProvider.provide().createProfile(
            CreateProfileRequest(profileName, avatarUrl, emoji = emoji)
        )
