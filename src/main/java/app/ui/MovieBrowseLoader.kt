package app.ui

import network.ApiProvider

suspend fun movieBrowseLoader() = ApiProvider.api().getMovieBrowse()
