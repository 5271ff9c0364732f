/*
 * Fetches one page of the activity's section by slug, 60 items per page.
 */
package app.ui

import com.lorvano.app.SectionBrowseActivity
import com.lorvano.app.api.ApiProvider

suspend fun SectionBrowseActivity.fetchSection(page: Int) = ApiProvider.api().getSectionContent(slug, 60, page, null)
