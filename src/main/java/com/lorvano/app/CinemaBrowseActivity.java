/*
 * Configures the shared BrowseHeroActivity for the movie section: each overridden getter returns
 * one fixed value set in the constructor, fetchSection runs HomeBrowseLoader inside a
 * coroutineScope, and buildFavoriteRows takes the movie list from the favorites response.
 */
package com.lorvano.app;

import kotlin.coroutines.Continuation;

import com.lorvano.app.models.FavoriteItemsResponse;

import java.util.List;

import kotlinx.coroutines.CoroutineScopeKt;

import app.ui.BrowseHeroActivity;
import app.ui.CategoryOrder;
import app.ui.HomeBrowseLoaderKt;

public final class CinemaBrowseActivity extends BrowseHeroActivity {
    public final String sectionKey;
    public final Class gridActivityClass;
    public final Class detailActivityClass;
    public final String idExtraKey;
    public final String favoritesKey;
    public final String favoritesTitle;
    public final int columnCount;
    public final String collectionKey;

    /**
     * Each getter returns the field in the same declaration position, so getSectionKey yields
     * "movie_id", getEndpoint "favorites_movies" and getPageSize 3; changing a value here changes
     * that getter.
     */
    public CinemaBrowseActivity() {
        sectionKey = "cinema";
        gridActivityClass = CinemaGridActivity.class;
        detailActivityClass = MovieDetailActivity.class;
        idExtraKey = "movie_id";
        favoritesKey = "favorites_movies";
        favoritesTitle = "Mis Peliculas Favoritas";
        columnCount = 3;
        collectionKey = "peliculas";
    }

    @Override
    public final String getSectionTitle() {
        return sectionKey;
    }

    @Override
    public final Class getPlayerActivityClass() {
        return gridActivityClass;
    }

    @Override
    public final Class getDetailActivityClass() {
        return detailActivityClass;
    }

    @Override
    public final String getSectionKey() {
        return idExtraKey;
    }

    @Override
    public final String getEndpoint() {
        return favoritesKey;
    }

    @Override
    public final String getCacheKey() {
        return favoritesTitle;
    }

    @Override
    public final int getPageSize() {
        return columnCount;
    }

    @Override
    public final String getSubtitle() {
        return collectionKey;
    }

    @Override
    public final Object fetchSection(Continuation continuation) {
        List order = CategoryOrder.movieCategories;
        // coroutineScope suspends until the loader and all of its children finish, and its result
        // becomes this method's result.
        return CoroutineScopeKt.coroutineScope((s, c) -> HomeBrowseLoaderKt.HomeBrowseLoader(s, c), continuation);
    }

    @Override
    public final List buildFavoriteRows(FavoriteItemsResponse favoriteItemsResponse) {
        // Returns the response's movie list directly as the favourite rows.
        return favoriteItemsResponse.getMovies();
    }
}
