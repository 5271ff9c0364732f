/*
 * Suspends on the API client's getMovieBrowse call and returns its result.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun movieBrowseLoader() = ApiProvider.api().getMovieBrowse()
