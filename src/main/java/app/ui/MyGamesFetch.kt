/*
 * Returns the API's cuarentaMyGames result, suspending until the call completes.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun MyGamesFetch() = (ApiProvider.getApi().cuarentaMyGames())
