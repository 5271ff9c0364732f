/*
 * Fetches the anime browse data and returns null if the call throws any exception.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun animeBrowseFetcher2() = try { ApiProvider.api().getAnimeBrowse() } catch (ex: Exception) { null }
