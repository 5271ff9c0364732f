package app.ui;

import android.content.Context;
import android.content.Intent;

import com.lorvano.app.PhoneMovieDetailActivity;
import com.lorvano.app.PhoneSearchActivity;
import com.lorvano.app.PhoneSeriesDetailActivity;
import com.lorvano.app.models.SeriesItem;

/**
 * Callback for a tapped search result; kind decides which detail screen opens.
 */
public final class SeriesItemClickHandler2 extends i2.f_2 implements h2.l_2 {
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
                k1.l_2.l("item", seriesItem);
                Intent intent = new Intent(context, PhoneMovieDetailActivity.class);
                // The movie screen only receives the id, while the series screen also gets the
                // name.
                intent.putExtra("movie_id", seriesItem.getId());
                context.startActivity(intent);
                return;
            default:
                k1.l_2.l("item", seriesItem);
                Intent intent2 = new Intent(context, PhoneSeriesDetailActivity.class);
                intent2.putExtra("series_id", seriesItem.getId());
                intent2.putExtra("series_name", seriesItem.getName());
                context.startActivity(intent2);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        SeriesItem seriesItem = (SeriesItem) obj;
        switch (this.kind) {
            case 0:
                openDetail(seriesItem);
                return w1.g_2.a;
            default:
                openDetail(seriesItem);
                return w1.g_2.a;
        }
    }
}
