/*
 * Serves as a one-argument callback for the novelas browse screen, choosing its action by caseId.
 * Case 0 opens the series detail screen for a clicked item. Case 1 opens CinemaGridActivity for a
 * row, passing its name and category id as extras. Any other case cross-fades the hero backdrop to
 * the focused item's image, skipping the update when the image URL has not changed. handleItem
 * shares caseId with invoke, which routes case 0 and every case above 1 to it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.NovelasBrowseActivity;
import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.models.NovelaRow;
import com.lorvano.app.models.SeriesItem;
import com.lorvano.app.utils.TopCropTransformation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NovelasBrowseItemHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final NovelasBrowseActivity activity;
    public final int caseId;

    public NovelasBrowseItemHandler(NovelasBrowseActivity novelasBrowseActivity, int i) {
        super(1);
        this.caseId = i;
        this.activity = novelasBrowseActivity;
    }

    /**
     * Branches on the same caseId as invoke; it is only reached for case 0 and for values other
     * than 1.
     */
    public final void handleItem(SeriesItem seriesItem) {
        int i = this.caseId;
        NovelasBrowseActivity novelasBrowseActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                Intent intent = new Intent(novelasBrowseActivity, (Class<?>) SeriesDetailActivity.class);
                // The detail screen receives only the series id under "series_id".
                intent.putExtra("series_id", seriesItem.getId());
                novelasBrowseActivity.startActivity(intent);
                return;
            default:
                String backdropUrl;
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                // The backdrop updates only while the activity is alive, firstLoad is true and
                // heroBackdrop has been assigned.
                if (!novelasBrowseActivity.isDestroyed() && !novelasBrowseActivity.isFinishing() && novelasBrowseActivity.firstLoad) {
                    View view = novelasBrowseActivity.heroBackdrop;
                    if (view != null) {
                        String backdropUrl2 = seriesItem.getBackdropUrl();
                        if (backdropUrl2 == null) {
                            backdropUrl2 = seriesItem.getPosterUrl();
                        }
                        if (backdropUrl2 != null) {
                            // The backdrop, or the poster when there is none, is switched to the
                            // larger size segment: ".../t/p/w500/x.jpg" becomes
                            // ".../t/p/w1280/x.jpg"; URLs without either segment pass through
                            // unchanged.
                            backdropUrl = backdropUrl2.replace("/t/p/w500/", "/t/p/w1280/").replace("/t/p/w780/", "/t/p/w1280/");
                        } else {
                            backdropUrl = null;
                        }
                        // sectionName holds the last URL applied, so focusing items with the same
                        // image causes no new fade; a null or empty URL is stored and leaves the
                        // current image in place.
                        if (!Intrinsics.areEqual(backdropUrl, novelasBrowseActivity.sectionName)) {
                            novelasBrowseActivity.sectionName = backdropUrl;
                            if (backdropUrl != null && backdropUrl.length() != 0) {
                                // Cancelling first stops a fade still in flight from an earlier
                                // item, so rapid focus changes do not stack animations.
                                view.animate().cancel();
                                // The view fades out over 300 ms, and only then loads the new
                                // image and fades back in to 0.85 over 400 ms.
                                view.animate().alpha(0.0f).setDuration(300L).withEndAction(() -> {
                                    // The end action runs after a delay, so the activity's state
                                    // is checked again before Glide loads into it.
                                    if (!novelasBrowseActivity.isDestroyed() && !novelasBrowseActivity.isFinishing()) {
                                        Glide.with(novelasBrowseActivity).load(backdropUrl).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new TopCropTransformation(0.1f)).into((ImageView) view);
                                        view.animate().alpha(0.85f).setDuration(400L).start();
                                    }
                                }).start();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final Unit invoke(Object obj) {
        // Every branch returns Unit, as Function1 requires a result.
        Unit unit = Unit.INSTANCE;
        int i = this.caseId;
        NovelasBrowseActivity novelasBrowseActivity = this.activity;
        switch (i) {
            case 0:
                handleItem((SeriesItem) obj);
                return unit;
            case 1:
                NovelaRow novelaRow = (NovelaRow) obj;
                Intrinsics.checkNotNullParameter(novelaRow, "row");
                Intent intent = new Intent(novelasBrowseActivity, (Class<?>) CinemaGridActivity.class);
                // These extras are read by the grid screen; the row name and category id come from
                // the clicked row, the others are fixed.
                intent.putExtra("row_type", "documental");
                intent.putExtra("row_name", novelaRow.getName());
                intent.putExtra("origin_section", "novelas");
                intent.putExtra("doc_series_category_id", novelaRow.getCategoryId());
                intent.putExtra("hide_movies_tab", true);
                intent.putExtra("alphabet_threshold", 60);
                novelasBrowseActivity.startActivity(intent);
                return unit;
            default:
                handleItem((SeriesItem) obj);
                return unit;
        }
    }
}
