package app.ui

import u1.ApiProvider

/**
 * Any failure becomes null.
 */
suspend fun animeBrowseFetcher2() = try { ApiProvider.api().getAnimeBrowse() } catch (ex: Exception) { null }
