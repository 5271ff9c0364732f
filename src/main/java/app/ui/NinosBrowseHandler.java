/*
 * A one-argument callback for the kids browse screen, with type choosing the behavior. Type 0
 * takes a kids item and opens the movie or series detail screen according to its content type. Any
 * other type takes a series item and crossfades the hero backdrop to that item's image. The
 * crossfade is skipped when the activity is finishing or destroyed, firstLoad is false, there is
 * no backdrop view, or the image URL has not changed.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvano.app.MovieDetailActivity;
import com.lorvano.app.NinosBrowseActivity;
import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.models.NinosItem;
import com.lorvano.app.models.SeriesItem;
import com.lorvano.app.utils.TopCropTransformation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NinosBrowseHandler extends Lambda implements Function1 {
    public final int type;
    public final NinosBrowseActivity activity;

    public NinosBrowseHandler(NinosBrowseActivity ninosBrowseActivity, int type) {
        super(1);
        this.type = type;
        this.activity = ninosBrowseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int type = this.type;
        NinosBrowseActivity ninosBrowseActivity = this.activity;
        switch (type) {
            case 0:
                NinosItem ninosItem = (NinosItem) obj;
                Intrinsics.checkNotNullParameter(ninosItem, "item");
                // Only the exact content type "movie" opens movie detail; any other value,
                // including null, opens series detail.
                if (Intrinsics.areEqual(ninosItem.getContentType(), "movie")) {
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
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                // Backdrop changes happen only while firstLoad is true and the activity is still
                // alive.
                if (!ninosBrowseActivity.isDestroyed() && !ninosBrowseActivity.isFinishing() && ninosBrowseActivity.firstLoad) {
                    View view = ninosBrowseActivity.heroBackdrop;
                    if (view != null) {
                        String backdropUrl = seriesItem.getBackdropUrl();
                        // When the item has no backdrop, the poster URL is used instead.
                        if (backdropUrl == null) {
                            backdropUrl = seriesItem.getPosterUrl();
                        }
                        // Upgrade the image size to the 1280px variant
                        String sectionTitle = backdropUrl != null ? backdropUrl.replace("/t/p/w500/", "/t/p/w1280/").replace("/t/p/w780/", "/t/p/w1280/") : null;
                        // selectedSection remembers the last URL applied, so selecting the same
                        // image again does not restart the fade. A null URL is remembered too.
                        if (!Intrinsics.areEqual(sectionTitle, ninosBrowseActivity.selectedSection)) {
                            ninosBrowseActivity.selectedSection = sectionTitle;
                            // A null or empty URL updates selectedSection but leaves the current
                            // backdrop as it is.
                            if (sectionTitle != null && sectionTitle.length() != 0) {
                                // Stops any fade already running before a new one starts.
                                view.animate().cancel();
                                // Fades out over 300 ms, loads the new image, then fades in to
                                // 0.85 alpha over 400 ms. The activity state is checked again
                                // inside the end action because it runs after the fade-out.
                                view.animate().alpha(0.0f).setDuration(300L).withEndAction(() -> {
                                    if (!ninosBrowseActivity.isDestroyed() && !ninosBrowseActivity.isFinishing()) {
                                        Glide.with(ninosBrowseActivity).load(sectionTitle).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new TopCropTransformation(0.1f)).into((ImageView) view);
                                        view.animate().alpha(0.85f).setDuration(400L).start();
                                    }
                                }).start();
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
