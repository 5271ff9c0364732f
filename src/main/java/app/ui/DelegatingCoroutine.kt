package app.ui

/**
 * Calls [BrowseHeroActivity.fetchSection] and returns its result.
 */
suspend fun delegatingCoroutine(activity: BrowseHeroActivity) = activity.fetchSection()
