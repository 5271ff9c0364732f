/*
 * Turns a tap in the especial section into navigation, with kind choosing both the argument type
 * and the target: 0 takes a ProviderInfo and opens a provider grid, 1 takes a SeriesItem and opens
 * movie detail, and any other value takes a CollectionRow and opens a collection grid. obj is cast
 * to the type for that kind, so an argument of the wrong type fails with ClassCastException, while
 * null passes the cast and fails the null check.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.EspecialBrowseActivity;
import com.lorvano.app.MovieDetailActivity;
import com.lorvano.app.models.CollectionRow;
import com.lorvano.app.models.ProviderInfo;
import com.lorvano.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EspecialBrowseCallback extends Lambda implements Function1 {
    public final int kind;
    public final EspecialBrowseActivity activity;

    public EspecialBrowseCallback(EspecialBrowseActivity especialBrowseActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = especialBrowseActivity;
    }

    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Context context = this.activity;
        switch (i) {
            case 0:
                ProviderInfo providerInfo = (ProviderInfo) obj;
                Intrinsics.checkNotNullParameter(providerInfo, "provider");
                // The provider grid is keyed by getKey, while getLabel only titles the row.
                Intent intent3 = new Intent(context, CinemaGridActivity.class);
                intent3.putExtra("row_type", "provider");
                intent3.putExtra("row_name", providerInfo.getLabel());
                intent3.putExtra("provider", providerInfo.getKey());
                intent3.putExtra("origin_section", "especial");
                // A series count of exactly 0 sets hide_series_tab to true; otherwise the extra is
                // absent rather than false.
                if (providerInfo.getSeriesCount() == 0) {
                    intent3.putExtra("hide_series_tab", true);
                }
                context.startActivity(intent3);
                return unit;
            case 1:
                SeriesItem seriesItem = (SeriesItem) obj;
                Intrinsics.checkNotNullParameter(seriesItem, "movie");
                // Movie detail receives only the id, with no origin section.
                Intent intent2 = new Intent(context, MovieDetailActivity.class);
                intent2.putExtra("movie_id", seriesItem.getId());
                context.startActivity(intent2);
                return unit;
            default:
                CollectionRow collectionRow = (CollectionRow) obj;
                Intrinsics.checkNotNullParameter(collectionRow, "collection");
                Intent intent = new Intent(context, CinemaGridActivity.class);
                // This is the same collection row type the grid screen uses for its own collection
                // taps, with the collection name as the row title.
                intent.putExtra("row_type", "collection");
                intent.putExtra("collection_id", collectionRow.getId());
                intent.putExtra("row_name", collectionRow.getName());
                intent.putExtra("origin_section", "especial");
                context.startActivity(intent);
                return unit;
        }
    }
}
