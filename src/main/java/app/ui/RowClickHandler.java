/*
 * Handles clicks and focus on the browse hero screen, with the behaviour picked by type. Type 0
 * opens a detail screen for a clicked item. Type 1 opens a grid for a whole row. Any other type
 * changes the hero backdrop to match the focused item. For a row, the target screen is chosen from
 * its first item's type and the row's type, name, section title, category id and provider are sent
 * as extras. The backdrop is swapped by fading out, loading a larger image with Glide and fading
 * back in.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.MovieDetailActivity;
import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.SeriesGridActivity;
import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.SeriesItem;
import com.lorvano.app.utils.TopCropTransformation;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class RowClickHandler extends Lambda implements Function1 {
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
                Intrinsics.checkNotNullParameter(item, "item");
                Intent intent;
                String extraKey;
                // "movie" opens MovieDetailActivity keyed movie_id, "series" opens
                // SeriesDetailActivity keyed series_id, and any other or null type opens the
                // host's detail class keyed by its section key.
                if (Intrinsics.areEqual(item.getType(), "movie")) {
                    intent = new Intent(browseHeroActivity, MovieDetailActivity.class);
                    extraKey = "movie_id";
                } else if (Intrinsics.areEqual(item.getType(), "series")) {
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
                Intrinsics.checkNotNullParameter(item, "item");
                // The backdrop changes only while the host is alive and isFirstLoad is true.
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
                        // The size segment is raised case-sensitively, e.g. ".../t/p/w500/a.jpg"
                        // or ".../t/p/w780/a.jpg" becomes ".../t/p/w1280/a.jpg"; other URLs pass
                        // through unchanged.
                        String mediumUrl = StringsKt.replace(backdropUrl, "/t/p/w500/", "/t/p/w1280/", false);
                        heroUrl = StringsKt.replace(mediumUrl, "/t/p/w780/", "/t/p/w1280/", false);
                    }
                    // currentSection holds the last hero URL, so focusing items that share an
                    // image, or two items with no image, returns without restarting the fade.
                    if (Intrinsics.areEqual(heroUrl, browseHeroActivity.currentSection)) {
                        return;
                    }
                    // The URL is recorded even when it is empty, so a later item with the same URL
                    // also returns early.
                    browseHeroActivity.currentSection = heroUrl;
                    if (heroUrl == null || heroUrl.length() == 0) {
                        return;
                    }
                    // Cancelling the running fade also drops its pending end action, so a quick
                    // second selection does not load the first image.
                    view.animate().cancel();
                    final String urlCopy = heroUrl;
                    // The host may be destroyed during the 300 ms fade-out, so the end action
                    // checks its state again before loading.
                    view.animate().alpha(0.0f).setDuration(300L).withEndAction(() -> {
                        if (!browseHeroActivity.isDestroyed() && !browseHeroActivity.isFinishing()) {
                            try {
                                // DiskCacheStrategy.ALL caches both the source image and the
                                // transformed result on disk.
                                Glide.with(browseHeroActivity).load(urlCopy).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transform(new TopCropTransformation(0.1f)).into((ImageView) view);
                                // The view fades back to 0.85 alpha over 400 ms, not to full
                                // opacity.
                                view.animate().alpha(0.85f).setDuration(400L).start();
                            } catch (Exception ignored) {
                            }
                        }
                    }).start();
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        BrowseHeroActivity browseHeroActivity = this.host;
        switch (this.type) {
            case 0:
                onItemSelected((SeriesItem) obj);
                return unit;
            case 1: {
                final BrowseRow row = (BrowseRow) obj;
                Intrinsics.checkNotNullParameter(row, "row");
                // An empty row gives a null type, which falls through to the host's player
                // activity class.
                SeriesItem item = (SeriesItem) CollectionsKt.firstOrNull(row.getItems());
                String type = item != null ? item.getType() : null;
                // A continue row mixes movies and series: the movie grid's continue mode opens each by its type.
                if (Intrinsics.areEqual(row.getType(), "continue")) type = "movie";
                boolean isSeries = Intrinsics.areEqual(type, "series");
                // SeriesGridActivity is used for "series", CinemaGridActivity for "movie", and the
                // host's getPlayerActivityClass for anything else.
                Class playerActivityClass = SeriesGridActivity.class;
                if (!isSeries) {
                    if (Intrinsics.areEqual(type, "movie")) {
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
                // The category id is sent as an int and the provider as a string, each only when
                // it is non-null.
                Number categoryId = row.getCategoryId();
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
                // Any type other than 0 or 1 reaches onItemSelected's default branch, the hero
                // backdrop update.
                onItemSelected((SeriesItem) obj);
                return unit;
        }
    }
}
