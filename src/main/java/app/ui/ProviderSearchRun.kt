/*
 * Delegates a paged search to the activity with autoSelect disabled.
 */
package app.ui

import com.lorvano.app.ProviderSearchActivity

suspend fun ProviderSearchRun(page: Int, activity: ProviderSearchActivity, query: String) {
        activity.runSearch(query, page, autoSelect = false)
    }
