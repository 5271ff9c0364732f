/*
 * Fetches the channel categories from the API, passing 1 when enabled and 0 otherwise.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

class ChannelCategoriesLoader2(private val enabled: Boolean) {
    suspend operator fun invoke() = ApiProvider.api().getChannelCategories(if (enabled) 1 else 0)
}
