package app.ui

import network.ApiProvider

/**
 * Returns the current user's games straight from the API, with no error handling here.
 */
suspend fun MyGamesFetch() = (ApiProvider.getApi().cuarentaMyGames())
