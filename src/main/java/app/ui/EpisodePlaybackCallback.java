/*
 * Kotlin one-argument callback bound to a PhoneSeriesDetailActivity, whose meaning depends on the
 * mode code fixed at construction. Mode 0 receives an Episode and plays it. Every other mode
 * receives a season number. It switches the screen from the overview to player mode, refreshes the
 * poster and series info, clears any pending resume, and then starts loading that season's
 * episodes in a coroutine.
 */
package app.ui;

import android.view.View;

import com.lorvano.app.PhoneSeriesDetailActivity;
import com.lorvano.app.models.Episode;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EpisodePlaybackCallback extends Lambda implements Function1 {
    public final int mode;
    public final PhoneSeriesDetailActivity activity;

    public EpisodePlaybackCallback(PhoneSeriesDetailActivity phoneSeriesDetailActivity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = phoneSeriesDetailActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int currentMode = this.mode;
        PhoneSeriesDetailActivity phoneSeriesDetailActivity = this.activity;
        switch (currentMode) {
            // Mode 0 casts the argument to Episode; any other type fails the cast before the null
            // check runs.
            case 0: {
                Episode episode = (Episode) value;
                Intrinsics.checkNotNullParameter(episode, "episode");
                phoneSeriesDetailActivity.playEpisode(episode);
                return unit;
            }
            default: {
                // Other modes treat the argument as a season number, e.g. 2, which becomes
                // selectedSeason and is passed to the loader.
                int intValue = ((Number) value).intValue();
                // The getClass call only forces a null check on the activity before its fields are
                // written.
                phoneSeriesDetailActivity.getClass();
                phoneSeriesDetailActivity.mode = ViewMode.PLAYER;
                phoneSeriesDetailActivity.selectedSeason = intValue;
                View view = phoneSeriesDetailActivity.overviewMode;
                if (view != null) {
                    view.setVisibility(8);
                }
                View view2 = phoneSeriesDetailActivity.playerModeView;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                phoneSeriesDetailActivity.showPosterPreview();
                phoneSeriesDetailActivity.bindSeriesInfo();
                // Pending resume state is reset before the load starts, so the coroutine begins
                // with no pending episode (id -1).
                phoneSeriesDetailActivity.resumePending = false;
                phoneSeriesDetailActivity.pendingEpisodeId = -1;
                // Episodes load asynchronously in the activity's scope; the views above are
                // already switched, so the player layout is visible before the list arrives.
                BuildersKt.launch(phoneSeriesDetailActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SeriesEpisodesLoader2Kt.loadSeriesEpisodes(s, phoneSeriesDetailActivity, intValue, c));
                return unit;
            }
        }
    }
}
