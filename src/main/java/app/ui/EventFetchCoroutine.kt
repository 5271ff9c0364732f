package app.ui

import app.network.ApiProvider

/** Fetch the "evento" content through the API. */
suspend fun fetchEvents() =
    ApiProvider.provideApi().fetchContent("evento", 500)
