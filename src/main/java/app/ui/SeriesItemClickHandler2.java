/*
 * Kotlin one-argument function object that receives a SeriesItem and opens a detail activity for
 * it, started from the stored PhoneSearchActivity. invoke casts its argument and delegates to
 * openDetail, which picks the movie or series screen by kind.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.lorvano.app.PhoneMovieDetailActivity;
import com.lorvano.app.PhoneSearchActivity;
import com.lorvano.app.PhoneSeriesDetailActivity;
import com.lorvano.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeriesItemClickHandler2 extends Lambda implements Function1 {
    /**
     * Chooses the target screen. invoke passes every kind straight to openDetail, where the choice
     * is made.
     */
    public final int kind;
    public final PhoneSearchActivity activity;

    public SeriesItemClickHandler2(PhoneSearchActivity phoneSearchActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = phoneSearchActivity;
    }

    // kind 0 opens the movie detail screen, any other value the series detail screen
    public final void openDetail(SeriesItem seriesItem) {
        Context context = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                Intent intent = new Intent(context, PhoneMovieDetailActivity.class);
                // The movie screen receives only the id under movie_id, while the series screen
                // below also receives the name under series_name.
                intent.putExtra("movie_id", seriesItem.getId());
                context.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                Intent intent2 = new Intent(context, PhoneSeriesDetailActivity.class);
                intent2.putExtra("series_id", seriesItem.getId());
                intent2.putExtra("series_name", seriesItem.getName());
                context.startActivity(intent2);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-SeriesItem argument fails here with ClassCastException. A null one passes the cast
        // and is rejected by the null check in openDetail.
        SeriesItem seriesItem = (SeriesItem) obj;
        switch (this.kind) {
            case 0:
                openDetail(seriesItem);
                // Unit.INSTANCE is returned because the Kotlin function type expects a value, even
                // though opening the screen produces none.
                return Unit.INSTANCE;
            default:
                openDetail(seriesItem);
                return Unit.INSTANCE;
        }
    }
}
