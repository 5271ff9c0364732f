/*
 * One-argument callback for the phone main screen, with kind choosing its job. Kind 0 opens an
 * item's detail through the activity. Kind 1 opens the grid screen for a browse row, putting the
 * row's type, category and provider into intent extras. Any other kind opens an item as a series
 * or a movie; when the item has no type, the current tab decides.
 */
package app.ui;

import android.content.Intent;

import com.lorvano.app.PhoneGridActivity;
import com.lorvano.app.PhoneMainActivity;
import com.lorvano.app.PhoneMovieDetailActivity;
import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SeriesItemHandler extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
            openSeriesItem((SeriesItem) obj);
            return unit;
        }
            case 1: {
            BrowseRow row = (BrowseRow) obj;
            Intrinsics.checkNotNullParameter(row, "row");
            PhoneMainActivity $this$invoke = activity;
            Intent gridIntent = new Intent($this$invoke, (Class<?>) PhoneGridActivity.class);
            gridIntent.putExtra("title", row.getName());
            // Mixed rows carry two category ids: categoryId for movies, and the provider string
            // parsed as the series category id.
            if (Intrinsics.areEqual(row.getType(), "mixed_category")) {
                gridIntent.putExtra("row_type", "mixed_category");
                Number categoryId = row.getCategoryId();
                if (categoryId != null) {
                    gridIntent.putExtra("doc_movie_category_id", categoryId.intValue());
                }
                String provider = row.getProvider();
                if (provider != null) {
                    // A provider that is not an integer, such as abc, adds no extra.
                    Number seriesCategoryId = StringsKt.toIntOrNull(provider);
                    if (seriesCategoryId != null) {
                        gridIntent.putExtra("doc_series_category_id", seriesCategoryId.intValue());
                    }
                }
            } else {
                // Other rows pass their type, and their category id and provider when present,
                // through as they are.
                gridIntent.putExtra("row_type", row.getType());
                if (row.getCategoryId() != null) {
                    gridIntent.putExtra("category_id", row.getCategoryId().intValue());
                }
                if (row.getProvider() != null) {
                    gridIntent.putExtra("provider", row.getProvider());
                }
            }
            // Series content is set for the three series row types, and for any row while the
            // current tab is serie.
            if (CollectionsKt.listOf(new String[]{"series_category", "all_series", "favorites_series"})
                    .contains(row.getType()) || Intrinsics.areEqual($this$invoke.currentTab, "serie")) {
                gridIntent.putExtra("content_type", "series");
            }
            // Only the row with exactly this id gets force_letters.
            if (Intrinsics.areEqual(row.getId(), "series_2026")) {
                gridIntent.putExtra("force_letters", true);
            }
            $this$invoke.startActivity(gridIntent);
            return unit;
        }
            default: {
            openSeriesItem((SeriesItem) obj);
            return unit;
        }
        }
    }

    public final int kind;
    public final PhoneMainActivity activity;

    public SeriesItemHandler(PhoneMainActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    public final void openSeriesItem(SeriesItem item) {
        final PhoneMainActivity $this$invoke = activity;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(item, "item");
                // Kind 0 always goes through openItemDetail without looking at the item's type.
                $this$invoke.openItemDetail(item);
            }
            break;
            default: {
            Intrinsics.checkNotNullParameter(item, "item");
            String openType = item.getType();
            // An item without a type counts as series on the serie tab and as movie everywhere
            // else.
            if (openType == null) {
                openType = Intrinsics.areEqual($this$invoke.currentTab, "serie") ? "series" : "movie";
            }
            // Only series goes to openItemDetail. Any other type, including unknown ones, opens
            // the movie detail screen by id.
            if (Intrinsics.areEqual(openType, "series")) {
                $this$invoke.openItemDetail(item);
            } else {
                Intent movieIntent = new Intent($this$invoke, (Class<?>) PhoneMovieDetailActivity.class);
                movieIntent.putExtra("movie_id", item.getId());
                $this$invoke.startActivity(movieIntent);
            }
            return;
        }
        }
    }
}
