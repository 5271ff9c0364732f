package app.ui

/**
 * Any error yields an empty list, so callers see no favourites rather than a failure.
 */
private suspend fun FavoriteChannelsFetch() = try {
    ApiProvider.api.getFavoriteChannelIds()
} catch (e: Exception) { emptyList() }
