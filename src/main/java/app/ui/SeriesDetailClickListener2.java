/*
 * Handles clicks on the series detail screen. Variants 0 and 1 both start or reopen playback, and
 * any other variant toggles the favorite state in a coroutine.
 */
package app.ui;

import android.view.View;

import com.lorvano.app.SeriesDetailActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SeriesDetailClickListener2 implements View.OnClickListener {
    public final int variant;
    public final SeriesDetailActivity activity;

    public SeriesDetailClickListener2(SeriesDetailActivity seriesDetailActivity, int i) {
        this.variant = i;
        this.activity = seriesDetailActivity;
    }

    private final void onPrimaryClick(SeriesDetailActivity seriesDetailActivity, View view) {
        Intrinsics.checkNotNullParameter(seriesDetailActivity, "this$0");
        // When the player is already active, the click opens the player screen. Otherwise playback
        // begins through playResumeOrFirstEpisode.
        if (seriesDetailActivity.playerActive) {
            seriesDetailActivity.openPlayerActivity();
        } else {
            seriesDetailActivity.playResumeOrFirstEpisode();
        }
    }

    /**
     * Same logic as the primary handler, so both buttons behave the same way.
     */
    private final void onSecondaryClick(SeriesDetailActivity seriesDetailActivity, View view) {
        Intrinsics.checkNotNullParameter(seriesDetailActivity, "this$0");
        if (seriesDetailActivity.playerActive) {
            seriesDetailActivity.openPlayerActivity();
        } else {
            seriesDetailActivity.playResumeOrFirstEpisode();
        }
    }

    private final void onFavoriteClick(SeriesDetailActivity seriesDetailActivity, View view) {
        Intrinsics.checkNotNullParameter(seriesDetailActivity, "this$0");
        // Launches on the activity's coroutine scope with an empty context and default start, so
        // the job runs in the scope's context and is cancelled with it. The returned job is not
        // kept, so the click cannot await or cancel it.
        BuildersKt.launch(seriesDetailActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new FavoriteToggleJob2(seriesDetailActivity).invoke(c));
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                onPrimaryClick(this.activity, view);
                return;
            case 1:
                onSecondaryClick(this.activity, view);
                return;
            default:
                onFavoriteClick(this.activity, view);
                return;
        }
    }
}
