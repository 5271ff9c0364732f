/*
 * Fetches trailer URLs once on a background coroutine and caches them in cachedUrls for later
 * readers.
 */
package com.lorvano.app

import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object TrailerPreloader {
    var cachedUrls: List<String> = emptyList()
        private set

    private var loadJob: Job? = null

    fun startPreload() {
        // An empty cache, left by a failed fetch or by clear, lets a later call fetch again.
        if (cachedUrls.isNotEmpty()) return
        loadJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            try {
                val trailers = ApiProvider.apiNoAuth.getTrailers()
                cachedUrls = trailers.map { it.url }
            } catch (_: Exception) {
                // Silently fail
            }
        }
    }

    fun clear() {
        cachedUrls = emptyList()
    }
}
