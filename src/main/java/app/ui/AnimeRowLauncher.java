/*
 * Opens the category grid screen for one of two anime rows, picking the row by variant and passing
 * category ids read from the browse activity. Variant 0 builds the Japanese row from
 * cachedRowIndex and cachedColumnIndex. Any other variant builds the Latin American row from
 * cachedItemCount and cachedFocusIndex. Both requests go to the same grid activity with row_type
 * "documental" and origin_section "anime".
 */
package app.ui;

import android.content.Intent;

import com.lorvano.app.AnimeBrowseActivity;
import com.lorvano.app.CinemaGridActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnimeRowLauncher extends Lambda implements Function0 {
    public final int variant;
    public final AnimeBrowseActivity activity;

    public AnimeRowLauncher(AnimeBrowseActivity animeBrowseActivity, int i) {
        super(0);
        this.variant = i;
        this.activity = animeBrowseActivity;
    }

    public final void launch() {
        AnimeBrowseActivity animeBrowseActivity = this.activity;
        int i = this.variant;
        if (i == 0) {
            Intent intent = new Intent(animeBrowseActivity, (Class<?>) CinemaGridActivity.class);
            intent.putExtra("row_type", "documental");
            intent.putExtra("row_name", "Animes Japoneses");
            intent.putExtra("origin_section", "anime");
            // Each id extra is added only when its cached value is non-null, so the grid screen
            // must cope with either key being absent.
            Number movieCategoryId = animeBrowseActivity.cachedRowIndex;
            if (movieCategoryId != null) {
                intent.putExtra("doc_movie_category_id", movieCategoryId.intValue());
            }
            Number seriesCategoryId = animeBrowseActivity.cachedColumnIndex;
            if (seriesCategoryId != null) {
                intent.putExtra("doc_series_category_id", seriesCategoryId.intValue());
            }
            animeBrowseActivity.startActivity(intent);
            return;
        }
        Intent latinIntent = new Intent(animeBrowseActivity, (Class<?>) CinemaGridActivity.class);
        latinIntent.putExtra("row_type", "documental");
        latinIntent.putExtra("row_name", "Animación Latinoamericana");
        latinIntent.putExtra("origin_section", "anime");
        Number latinMovieCategoryId = animeBrowseActivity.cachedItemCount;
        if (latinMovieCategoryId != null) {
            latinIntent.putExtra("doc_movie_category_id", latinMovieCategoryId.intValue());
        }
        Number latinSeriesCategoryId = animeBrowseActivity.cachedFocusIndex;
        if (latinSeriesCategoryId != null) {
            latinIntent.putExtra("doc_series_category_id", latinSeriesCategoryId.intValue());
        }
        animeBrowseActivity.startActivity(latinIntent);
    }

    /**
     * Both cases call launch, which branches on variant itself. The result is always Unit, so the
     * object can serve as a Kotlin no-argument callback.
     */
    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                launch();
                return unit;
            default:
                launch();
                return unit;
        }
    }
}
