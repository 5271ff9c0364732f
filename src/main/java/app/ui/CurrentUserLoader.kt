package app.ui

import app.network.ApiProvider

/** Fetches the signed-in user's account. */
suspend fun loadCurrentUser(): User = ApiProvider.api().getMe()
