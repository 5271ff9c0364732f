/*
 * Fetches football leagues; being private, it can be called only within this file.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

private suspend fun fetchFootballLeagues() = ApiProvider.get().getFootballLeagues()
