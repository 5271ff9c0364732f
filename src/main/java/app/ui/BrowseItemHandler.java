package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.AnimeBrowseActivity;
import com.lorvano.app.MovieDetailActivity;
import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.models.NinosItem;
import com.lorvano.app.models.SeriesItem;

/**
 * kind 0 opens detail screens from a NinosItem; any other kind updates the hero backdrop for a
 * SeriesItem.
 */
public final class BrowseItemHandler extends i2.f_2 implements h2.l_2 {
    @Override
    public final Object invoke(Object obj) {
        w1.g_2 unit = w1.g_2.a;
        switch (kind) {
            case 0: {
            NinosItem item = (NinosItem) obj;
            k1.l_2.l("item", item);
            AnimeBrowseActivity this$0 = activity;
            // Anything whose content type is not "movie" opens as a series.
            if (k1.l_2.b(item.getContentType(), "movie")) {
                Intent movieIntent = new Intent(this$0, (Class<?>) MovieDetailActivity.class);
                movieIntent.putExtra("movie_id", item.getId());
                this$0.startActivity(movieIntent);
            } else {
                Intent seriesIntent = new Intent(this$0, (Class<?>) SeriesDetailActivity.class);
                seriesIntent.putExtra("series_id", item.getId());
                this$0.startActivity(seriesIntent);
            }
            return unit;
        }
            default: {
            SeriesItem item = (SeriesItem) obj;
            k1.l_2.l("item", item);
            AnimeBrowseActivity this$02 = activity;
            int i = AnimeBrowseActivity.FLAG_NONE;
            // Skipped once the screen is closing or when firstLoad is false.
            if (this$02.isDestroyed() || this$02.isFinishing() || !this$02.firstLoad) {

                return unit;
            }
            View view = this$02.heroBackdrop;
            if (view == null) {

                return unit;
            }
            String url2 = item.getBackdropUrl();
            if (url2 == null) {
                url2 = item.getPosterUrl();
            }
            String newUrl = null;
            if (url2 != null) {
                // Swaps w500 and w780 image path sizes for w1280, so the backdrop loads at a
                // larger size.
                newUrl = o2.j_2.A0(o2.j_2.A0(url2, "/t/p/w500/",
                        "/t/p/w1280/"), "/t/p/w780/", "/t/p/w1280/");
            }
            // The same URL as the one shown means no fade; the new URL is stored before the empty
            // check, so a null or empty URL also clears the stored one.
            if (k1.l_2.b(newUrl, this$02.activeSection)) {

                return unit;
            }

            this$02.activeSection = newUrl;
            String backdropUrl = newUrl;
            if (newUrl == null || newUrl.length() == 0) {
                return unit;
            }

            // Any running fade is cancelled first so fades do not stack; the image change runs
            // after the 300 ms fade-out.
            view.animate().cancel();
            view.animate().alpha(0.0f).setDuration(300L).withEndAction(
                    new androidx.emoji2.text.m_2(this$02, backdropUrl, view, 6)).start();
            return unit;
        }
        }
    }

    public final int kind;
    public final AnimeBrowseActivity activity;

    public BrowseItemHandler(AnimeBrowseActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }
}
