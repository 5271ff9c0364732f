package app.ui

import network.ApiProvider

suspend fun meLoader() = ApiProvider.api().getMe()
