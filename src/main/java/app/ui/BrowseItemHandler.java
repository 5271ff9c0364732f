/*
 * One-argument callback for the anime browse screen, whose action depends on kind. Kind 0 opens a
 * detail screen for a tapped item, choosing the movie or series activity by content type. Any
 * other kind swaps the hero backdrop to the item's image: it fades the view out, loads a larger
 * version of the URL with Glide, then fades it back in. The activity's activeSection field keeps
 * the last URL, so repeated calls for the same image do nothing.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvano.app.AnimeBrowseActivity;
import com.lorvano.app.MovieDetailActivity;
import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.models.NinosItem;
import com.lorvano.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BrowseItemHandler extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
            NinosItem item = (NinosItem) obj;
            Intrinsics.checkNotNullParameter(item, "item");
            AnimeBrowseActivity this$0 = activity;
            // Only the exact string movie opens the movie screen; any other content type, or null,
            // opens the series screen.
            if (Intrinsics.areEqual(item.getContentType(), "movie")) {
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
            Intrinsics.checkNotNullParameter(item, "item");
            AnimeBrowseActivity this$02 = activity;
            // Skipped while the activity is closing, or until its firstLoad flag is true.
            if (this$02.isDestroyed() || this$02.isFinishing() || !this$02.firstLoad) {

                return unit;
            }
            View view = this$02.heroBackdrop;
            if (view == null) {

                return unit;
            }
            // Uses the poster when the item has no backdrop.
            String url2 = item.getBackdropUrl();
            if (url2 == null) {
                url2 = item.getPosterUrl();
            }
            String newUrl = null;
            if (url2 != null) {
                // Rewrites the w500 and w780 size segments to w1280, so .../t/p/w500/x.jpg becomes
                // .../t/p/w1280/x.jpg. URLs without those segments pass through unchanged.
                newUrl = url2.replace("/t/p/w500/",
                        "/t/p/w1280/").replace("/t/p/w780/", "/t/p/w1280/");
            }
            // The check runs after the rewrite, so w500 and w780 URLs for the same image count as
            // equal.
            if (Intrinsics.areEqual(newUrl, this$02.activeSection)) {

                return unit;
            }

            // Stored before the empty check, so a null or empty URL is also remembered, and a
            // later identical call returns early.
            this$02.activeSection = newUrl;
            String backdropUrl = newUrl;
            if (newUrl == null || newUrl.length() == 0) {
                return unit;
            }

            // Cancelling first stops a fade left running from an earlier item before the new one
            // starts.
            view.animate().cancel();
            view.animate().alpha(0.0f).setDuration(300L).withEndAction(
                    () -> {
                        // Checked again because the activity may be closing by the time the 300 ms
                        // fade ends.
                        if (!this$02.isDestroyed() && !this$02.isFinishing()) {
                            Glide.with(this$02).load(backdropUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) view);
                            // Fades back to 0.85, not full opacity.
                            view.animate().alpha(0.85f).setDuration(400L).start();
                        }
                    }).start();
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
