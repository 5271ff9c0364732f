package app.ui

import com.lorvano.app.SectionBrowseActivity

/**
 * Every page request asks for 60 items of the current section.
 */
suspend fun SectionBrowseActivity.fetchSection(page: Int) = ApiProvider.api().fetchSectionPage(sectionSlug, limit = 60, page = page)
