package app.ui

import com.lorvano.app.api.ApiProvider

/** Fetch the "evento" content through the API. */
suspend fun fetchEvents() =
    ApiProvider.provideApi().getSectionContent("evento", 500, 1, null)
