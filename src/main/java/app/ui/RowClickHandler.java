package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.MovieDetailActivity;
import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.SeriesGridActivity;
import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.SeriesItem;

/**
 * type 0 opens an item's detail screen, and 1 opens the grid for a clicked row. Any other value
 * swaps the hero backdrop when an item is selected.
 */
public final class RowClickHandler extends i2.f_2 implements h2.l_2 {
    public final int type;
    public final BrowseHeroActivity host;

    public RowClickHandler(BrowseHeroActivity browseHeroActivity, int mode) {
        super(1);
        this.type = mode;
        this.host = browseHeroActivity;
    }

    public final void onItemSelected(SeriesItem item) {
        BrowseHeroActivity browseHeroActivity = this.host;
        int mode = this.type;
        switch (mode) {
            case 0: {
                k1.l_2.l("item", item);
                Intent intent;
                String extraKey;
                // Movies and series go to fixed screens with fixed extra keys. Other types use the
                // host's detail class and its section key as the extra name.
                if (k1.l_2.b(item.getType(), "movie")) {
                    intent = new Intent(browseHeroActivity, MovieDetailActivity.class);
                    extraKey = "movie_id";
                } else if (k1.l_2.b(item.getType(), "series")) {
                    intent = new Intent(browseHeroActivity, SeriesDetailActivity.class);
                    extraKey = "series_id";
                } else {
                    intent = new Intent(browseHeroActivity, browseHeroActivity.getDetailActivityClass());
                    extraKey = browseHeroActivity.getSectionKey();
                }
                intent.putExtra(extraKey, item.getId());
                browseHeroActivity.startActivity(intent);
                return;
            }
            default: {
                k1.l_2.l("item", item);
                // The backdrop only changes while the host is live and isFirstLoad is set.
                if (browseHeroActivity.isDestroyed() || browseHeroActivity.isFinishing() || !browseHeroActivity.isFirstLoad) {
                    return;
                }
                final View view = browseHeroActivity.heroBackdrop;
                if (view != null) {
                    String backdropUrl = item.getBackdropUrl();
                    if (backdropUrl == null) {
                        backdropUrl = item.getPosterUrl();
                    }
                    String heroUrl = null;
                    if (backdropUrl != null) {
                        // Both w500 and w780 image paths are rewritten to the w1280 path.
                        String mediumUrl = o2.j_2.A0(backdropUrl, "/t/p/w500/", "/t/p/w1280/");
                        heroUrl = o2.j_2.A0(mediumUrl, "/t/p/w780/", "/t/p/w1280/");
                    }
                    // currentSection holds the last hero URL, and an unchanged URL skips the fade.
                    if (k1.l_2.b(heroUrl, browseHeroActivity.currentSection)) {
                        return;
                    }
                    // Stored even when null or empty, so a later item with a real URL still counts
                    // as a change.
                    browseHeroActivity.currentSection = heroUrl;
                    if (heroUrl == null || heroUrl.length() == 0) {
                        return;
                    }
                    // Cancelling first stops a quick selection change from stacking fades. The
                    // view fades out over 300 ms, then runs the end action.
                    view.animate().cancel();
                    view.animate().alpha(0.0f).setDuration(300L).withEndAction(new androidx.emoji2.text.m_2(browseHeroActivity, heroUrl, view, 7)).start();
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        w1.g_2 unit = w1.g_2.a;
        BrowseHeroActivity browseHeroActivity = this.host;
        switch (this.type) {
            case 0:
                onItemSelected((SeriesItem) obj);
                return unit;
            case 1: {
                final BrowseRow row = (BrowseRow) obj;
                k1.l_2.l("row", row);
                // The row's leading item decides the grid screen. An empty row falls through to
                // the host's player class.
                SeriesItem item = (SeriesItem) x1.k_2.W(row.getItems());
                String type = item != null ? item.getType() : null;
                boolean isSeries = k1.l_2.b(type, "series");
                Class playerActivityClass = SeriesGridActivity.class;
                if (!isSeries) {
                    if (k1.l_2.b(type, "movie")) {
                        playerActivityClass = CinemaGridActivity.class;
                    }
                    else {
                        playerActivityClass = browseHeroActivity.getPlayerActivityClass();
                    }
                }
                Intent intent = new Intent(browseHeroActivity, playerActivityClass);
                intent.putExtra("row_type", row.getType());
                intent.putExtra("row_name", row.getName());
                intent.putExtra("origin_section", browseHeroActivity.getSectionTitle());
                Number categoryId = row.getCategoryId();
                // category_id and provider are added only when the row has them.
                if (categoryId != null) {
                    intent.putExtra("category_id", categoryId.intValue());
                }
                String provider = row.getProvider();
                if (provider != null) {
                    intent.putExtra("provider", provider);
                }
                browseHeroActivity.startActivity(intent);
                return unit;
            }
            default:
                onItemSelected((SeriesItem) obj);
                return unit;
        }
    }
}
