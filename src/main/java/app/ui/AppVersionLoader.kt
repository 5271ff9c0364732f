/*
 * Fetches the app version through the lazily held API, and any errors propagate to the caller.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

class AppVersionLoader {
    suspend operator fun invoke() = run {
        val api = ApiProvider.lazyApi.value
        api.getAppVersion()
    }
}
