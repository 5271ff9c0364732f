/*
 * Dispatches clicks in the phone series detail screen by action. The actions are toggling the
 * favourite in a coroutine, finishing, closing the player and playing the first episode; any other
 * action launches the player activity.
 */
package app.ui;

import android.view.View;

import com.lorvano.app.PhoneSeriesDetailActivity;
import com.lorvano.app.models.Episode;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * SeriesDetailClickListener — Maneja los clics de la UI de PhoneSeriesDetailActivity;
 * la acción indica qué botón se pulsó.
 */
public final class SeriesDetailClickListener implements View.OnClickListener {
    public final int action;
    public final PhoneSeriesDetailActivity activity;

    public SeriesDetailClickListener(PhoneSeriesDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The favourite toggle runs as a coroutine on the activity's scope, so the click
                // returns without waiting for it.
                BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SeriesFavoriteToggleKt.SeriesFavoriteToggle(activity, c));
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                activity.closePlayer();
                break;
            case 3:
                // With no episodes loaded the play button does nothing; otherwise the first in the
                // list is played.
                if (!activity.episodes.isEmpty()) {
                    activity.playEpisode((Episode) CollectionsKt.first(activity.episodes));
                }
                break;
            default:
                activity.launchPlayerActivity();
                break;
        }
    }
}
