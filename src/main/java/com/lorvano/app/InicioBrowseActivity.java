/*
 * Configures a BrowseHeroActivity for the "inicio" section. Fixed fields answer the base class's
 * getters, and fetchSection delegates row loading to HomeRowsLoader. The getters return:
 * getSectionTitle "inicio", getPlayerActivityClass CinemaGridActivity, getDetailActivityClass
 * MovieDetailActivity, getSectionKey "movie_id", getEndpoint "favorites_inicio", getCacheKey "Mis
 * Favoritos", getPageSize 999 and getSubtitle "inicio". buildFavoriteRows returns null.
 */
package com.lorvano.app;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.FavoriteItemsResponse;
import com.lorvano.app.models.SeriesItem;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

import app.ui.BrowseHeroActivity;
import app.ui.HomeRowsLoader;
import app.ui.RelatedSeriesLoader;
import app.ui.SeriesListLoader2Kt;

public final class InicioBrowseActivity extends BrowseHeroActivity {

    public final String sectionKey = "inicio";
    public final Class gridActivity = CinemaGridActivity.class;
    public final Class detailActivity = MovieDetailActivity.class;
    public final String idExtraKey = "movie_id";
    public final String favoritesKey = "favorites_inicio";
    public final String favoritesTitle = "Mis Favoritos";
    public final int favoritesRowId = 999;
    public final String sectionId = "inicio";

    // Adds a category row only when it has items.
    public final void addRowIfNotEmpty(List rows, String key, String title,
            Integer categoryId, List items) {
        if (!items.isEmpty()) {
            // A row is built with type "category" and a null fifth argument. The caller's list is
            // changed in place.
            rows.add(new BrowseRow(key, title, "category", categoryId, null, items));
        }
    }

    public final Deferred<List<SeriesItem>> fetchPrimaryRow(CoroutineScope scope, Integer categoryId) {
        // The load starts on the IO dispatcher right away and comes back as a Deferred. Two calls
        // in one scope run in parallel, and the caller awaits each result.
        return BuildersKt.async(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> SeriesListLoader2Kt.seriesListLoader2(categoryId, c));
    }

    public final Deferred<List<SeriesItem>> fetchSecondaryRow(CoroutineScope scope, Integer categoryId) {
        // This works like fetchPrimaryRow, but the list comes from a RelatedSeriesLoader built for
        // the category.
        return BuildersKt.async(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> new RelatedSeriesLoader(categoryId).invoke(c));
    }

    @Override
    public final Object fetchSection(Continuation continuation) {
        // coroutineScope suspends until HomeRowsLoader.load and every child coroutine it starts
        // have finished. A failure in any child cancels the rest and propagates to the caller.
        return CoroutineScopeKt.coroutineScope((s, c) -> new HomeRowsLoader(this).load(s, c), continuation);
    }

    @Override
    public final String getSectionTitle() {
        return this.sectionKey;
    }

    @Override
    public final Class getPlayerActivityClass() {
        return this.gridActivity;
    }

    @Override
    public final Class getDetailActivityClass() {
        return this.detailActivity;
    }

    @Override
    public final String getSectionKey() {
        return this.idExtraKey;
    }

    @Override
    public final String getEndpoint() {
        return this.favoritesKey;
    }

    @Override
    public final String getCacheKey() {
        return this.favoritesTitle;
    }

    @Override
    public final int getPageSize() {
        return this.favoritesRowId;
    }

    @Override
    public final String getSubtitle() {
        return this.sectionId;
    }

    @Override
    public final List buildFavoriteRows(FavoriteItemsResponse dto) {
        return null;
    }
}
