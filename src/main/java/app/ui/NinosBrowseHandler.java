package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.MovieDetailActivity;
import com.lorvano.app.NinosBrowseActivity;
import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.models.NinosItem;
import com.lorvano.app.models.SeriesItem;

/**
 * Callback with two behaviours picked by type: 0 opens the detail screen for a kids item, any
 * other value updates the hero backdrop for a series item.
 */
public final class NinosBrowseHandler extends i2.f_2 implements h2.l_2 {
    public final int type;
    public final NinosBrowseActivity activity;

    public NinosBrowseHandler(NinosBrowseActivity ninosBrowseActivity, int type) {
        super(1);
        this.type = type;
        this.activity = ninosBrowseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        w1.g_2 unit = w1.g_2.a;
        int type = this.type;
        NinosBrowseActivity ninosBrowseActivity = this.activity;
        switch (type) {
            case 0:
                NinosItem ninosItem = (NinosItem) obj;
                k1.l_2.l("item", ninosItem);
                // Only contentType "movie" opens the movie detail screen. Every other value,
                // including null, goes to the series detail screen.
                if (k1.l_2.b(ninosItem.getContentType(), "movie")) {
                    Intent intent = new Intent(ninosBrowseActivity, MovieDetailActivity.class);
                    intent.putExtra("movie_id", ninosItem.getId());
                    ninosBrowseActivity.startActivity(intent);
                    break;
                } else {
                    Intent intent2 = new Intent(ninosBrowseActivity, SeriesDetailActivity.class);
                    intent2.putExtra("series_id", ninosItem.getId());
                    ninosBrowseActivity.startActivity(intent2);
                    break;
                }
            default:
                SeriesItem seriesItem = (SeriesItem) obj;
                k1.l_2.l("item", seriesItem);
                int defaultState = NinosBrowseActivity.DEFAULT_STATE;
                // The backdrop is skipped once the activity is destroyed or finishing, and before
                // the first load, so the animation never touches views that are gone.
                if (!ninosBrowseActivity.isDestroyed() && !ninosBrowseActivity.isFinishing() && ninosBrowseActivity.initialLoad) {
                    View view = ninosBrowseActivity.heroBackdrop;
                    if (view != null) {
                        String backdropUrl = seriesItem.getBackdropUrl();
                        if (backdropUrl == null) {
                            backdropUrl = seriesItem.getPosterUrl();
                        }
                        // Upgrade the image size to the 1280px variant
                        String sectionTitle = backdropUrl != null ? o2.j_2.A0(o2.j_2.A0(backdropUrl, "/t/p/w500/", "/t/p/w1280/"), "/t/p/w780/", "/t/p/w1280/") : null;
                        // The fade runs only when the URL differs from the one already shown.
                        // selectedSection is updated even when the new URL is null, so a later
                        // real URL will still count as a change.
                        if (!k1.l_2.b(sectionTitle, ninosBrowseActivity.selectedSection)) {
                            ninosBrowseActivity.selectedSection = sectionTitle;
                            if (sectionTitle != null && sectionTitle.length() != 0) {
                                // The running animation is cancelled first, so quick focus changes
                                // do not stack fades.
                                view.animate().cancel();
                                view.animate().alpha(0.0f).setDuration(300L).withEndAction(new androidx.emoji2.text.m_2(ninosBrowseActivity, sectionTitle, view, 10)).start();
                            }
                        }
                    }
                    break;
                }
                break;
        }
        return unit;
    }
}
