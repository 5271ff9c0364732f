/*
 * Acts as the item-click callback of the phone grid, called through invoke with a SeriesItem. Code
 * 0 opens another PhoneGridActivity that shows the item as a collection. Any other code opens a
 * series detail screen or a movie detail screen, depending on the item's type, and falls back to
 * the grid's contentType when the item has none. Passing an object that is not a SeriesItem fails
 * with ClassCastException in invoke.
 */
package app.ui;

import android.content.Intent;

import com.lorvano.app.PhoneGridActivity;
import com.lorvano.app.PhoneMovieDetailActivity;
import com.lorvano.app.PhoneSeriesDetailActivity;
import com.lorvano.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Item click callback of the phone grid: opens a collection (action 0) or the item's detail screen.
 */
public final class SeriesItemClickHandler extends Lambda implements Function1 {
    public final int action;

    public final PhoneGridActivity activity;

    public SeriesItemClickHandler(PhoneGridActivity phoneGridActivity, int action) {
        // The arity 1 matches Function1, since the callback takes one argument.
        super(1);
        this.action = action;
        this.activity = phoneGridActivity;
    }

    public final void openItem(SeriesItem seriesItem) {
        int action = this.action;
        PhoneGridActivity phoneGridActivity = this.activity;
        switch (action) {
            case 0: {
                // Throws for a null item before any Intent is built.
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                Intent intent = new Intent(phoneGridActivity, PhoneGridActivity.class);
                intent.putExtra("title", seriesItem.getName());
                // The new grid gets its items from these extras, keyed by the clicked item's id
                // and titled by its name.
                intent.putExtra("row_type", "collection");
                intent.putExtra("collection_id", seriesItem.getId());
                phoneGridActivity.startActivity(intent);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                // Only serves as a null check on the activity.
                phoneGridActivity.getClass();
                String type = seriesItem.getType();
                // Items without their own type use the grid's content type
                if (type == null) {
                    type = phoneGridActivity.contentType;
                }
                // The match is exact and case-sensitive; "Series" or a null fallback would open
                // the movie screen.
                if (Intrinsics.areEqual(type, "series")) {
                    Intent intent = new Intent(phoneGridActivity, PhoneSeriesDetailActivity.class);
                    intent.putExtra("series_id", seriesItem.getId());
                    intent.putExtra("series_name", seriesItem.getName());
                    phoneGridActivity.startActivity(intent);
                    return;
                }
                // Every type other than "series" lands here, including a null type when
                // contentType is also null.
                Intent intent = new Intent(phoneGridActivity, PhoneMovieDetailActivity.class);
                intent.putExtra("movie_id", seriesItem.getId());
                phoneGridActivity.startActivity(intent);
                return;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Both branches do the same thing; the code's only effect is inside openItem.
        switch (this.action) {
            case 0:
                openItem((SeriesItem) obj);
                return unit;
            default:
                openItem((SeriesItem) obj);
                return unit;
        }
    }
}
