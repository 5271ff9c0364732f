/*
 * Fetches the niños browse data and does not catch exceptions here.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun ninosBrowseFetcher2() = ApiProvider.api().getNinosBrowse()
