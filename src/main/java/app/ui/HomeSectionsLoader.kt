package app.ui

import kotlinx.coroutines.coroutineScope

/**
 * Runs in its own coroutine scope and currently loads nothing.
 */
suspend fun HomeSectionsLoader() = coroutineScope {

    }
