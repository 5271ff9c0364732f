package app.ui

import com.lorvano.app.api.ApiProvider

/** Fetches the signed-in user's account. */
suspend fun loadCurrentUser() = ApiProvider.api().getMe()
