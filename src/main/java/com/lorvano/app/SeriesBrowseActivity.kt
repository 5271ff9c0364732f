package com.lorvano.app

import android.app.Activity

import app.ui.seriesBrowseFetcher

import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.FavoriteItemsResponse
import com.lorvano.app.models.SeriesItem

/**
 * The TV section "Series": the section browse screen of [ContentBrowseActivity] fed by the series
 * browse call, with series detail and the series grid behind "Ver todo" and CLÁSICO.
 */
class SeriesBrowseActivity : ContentBrowseActivity() {
    /**
     * The section key this screen passes on as "serie".
     */
    override val activeSection: String = "serie"
    override val detailActivityClass: Class<out Activity> = SeriesDetailActivity::class.java
    override val gridActivityClass: Class<out Activity> = SeriesGridActivity::class.java
    override val detailExtraKey: String = "series_id"
    // The row id is also the row_type its "Ver todo" opens, the favourites mode of the grid.
    override val favoritesRowId: String = "favorites_series"
    override val favoritesRowName: String = "Series Favoritas"
    override val favoritesInsertIndex: Int = 2
    override val errorLabel: String = "series"

    override suspend fun loadBrowseApi(): Pair<List<SeriesItem>, List<BrowseRow>> {
        val browse = seriesBrowseFetcher()
        // The featured series come first in the pair, then the browse rows.
        return browse.featured to browse.rows
    }

    /**
     * Only the series list of the favourites response feeds this section.
     */
    override fun extractFavorites(response: FavoriteItemsResponse): List<SeriesItem> = response.series
}
