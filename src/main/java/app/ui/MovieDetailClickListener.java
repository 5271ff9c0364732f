/*
 * Click handler for the movie detail screen with an action code fixed at construction. Actions 0
 * and 1 start or expand playback, and any other code launches the FavoriteToggle routine as a
 * coroutine in the activity's ioScope.
 */
package app.ui;

import android.view.View;

import com.lorvano.app.MovieDetailActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MovieDetailClickListener implements View.OnClickListener {
    public final int action;
    public final MovieDetailActivity activity;

    public MovieDetailClickListener(MovieDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        MovieDetailActivity movieDetailActivity = this.activity;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(movieDetailActivity, "this$0");
                // If a player is already active, the tap opens the full player; otherwise playback
                // starts inline.
                if (movieDetailActivity.isPlayerActive) {
                    movieDetailActivity.openFullPlayer();
                } else {
                    movieDetailActivity.startInlinePlayback();
                }
                break;
            }
            // Action 1 follows the same rule as action 0.
            case 1: {
                Intrinsics.checkNotNullParameter(movieDetailActivity, "this$0");
                if (movieDetailActivity.isPlayerActive) {
                    movieDetailActivity.openFullPlayer();
                } else {
                    movieDetailActivity.startInlinePlayback();
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(movieDetailActivity, "this$0");
                // The coroutine is launched and not awaited, so onClick returns at once; every
                // value other than 0 and 1 lands here.
                BuildersKt.launch(movieDetailActivity.ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> FavoriteToggleKt.FavoriteToggle(movieDetailActivity, c));
                break;
            }
        }
    }
}
