/*
 * Configures a BrowseHeroActivity for the "mihogar" section. fetchSection builds rows from
 * favoritesAndWatchedRows inside a coroutineScope, which waits for every child coroutine and
 * propagates the first failure. The getters return: getSectionTitle "mihogar",
 * getPlayerActivityClass CinemaGridActivity, getDetailActivityClass MovieDetailActivity,
 * getSectionKey "movie_id", getEndpoint "favorites_mihogar", getCacheKey "Mis Favoritos",
 * getPageSize 0 and getSubtitle "tu contenido". buildFavoriteRows returns null.
 */
package com.lorvano.app;

import kotlinx.coroutines.CoroutineScopeKt;

import com.lorvano.app.models.FavoriteItemsResponse;

import kotlin.coroutines.Continuation;

import java.util.List;

import app.ui.BrowseHeroActivity;
import app.ui.FavoritesAndWatchedRowsKt;

public final class MiHogarActivity extends BrowseHeroActivity {

    public final String sectionKey = "mihogar";
    public final Class gridActivity = CinemaGridActivity.class;
    public final Class detailActivity = MovieDetailActivity.class;
    public final String idExtraKey = "movie_id";
    public final String favoritesKey = "favorites_mihogar";
    public final String favoritesTitle = "Mis Favoritos";
    public final String emptyMessage = "tu contenido";

    @Override
    public final Object fetchSection(Continuation continuation) {
        return CoroutineScopeKt.coroutineScope((s, c) -> FavoritesAndWatchedRowsKt.favoritesAndWatchedRows(s, c), continuation);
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
        return 0;
    }

    @Override
    public final String getSubtitle() {
        return this.emptyMessage;
    }

    @Override
    public final List buildFavoriteRows(FavoriteItemsResponse dto) {
        return null;
    }
}
