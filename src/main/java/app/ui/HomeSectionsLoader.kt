package app.ui

import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.coroutineScope

/**
 * Runs in its own coroutine scope and loads the series browse: its featured items and its rows.
 */
suspend fun HomeSectionsLoader() = coroutineScope {
        val browse = ApiProvider.api().getSeriesBrowse()
        browse.featured to browse.rows
    }
