/*
 * Fetches the anime browse data from the client that ApiProvider.get() returns.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun fetchAnimeBrowse() = ApiProvider.get().getAnimeBrowse()
