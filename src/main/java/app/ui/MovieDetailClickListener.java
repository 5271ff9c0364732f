package app.ui;

import android.view.View;

import com.lorvano.app.MovieDetailActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Actions 0 and 1 both play the movie, resuming when progress exists and starting fresh otherwise;
 * any other action toggles favorite asynchronously.
 */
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
                int i = MovieDetailActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(movieDetailActivity, "this$0");
                if (movieDetailActivity.hasProgress) {
                    movieDetailActivity.resumePlayback();
                } else {
                    movieDetailActivity.startPlayback();
                }
                break;
            }
            case 1: {
                int i = MovieDetailActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(movieDetailActivity, "this$0");
                if (movieDetailActivity.hasProgress) {
                    movieDetailActivity.resumePlayback();
                } else {
                    movieDetailActivity.startPlayback();
                }
                break;
            }
            default: {
                int i2 = MovieDetailActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(movieDetailActivity, "this$0");
                // The toggle runs in the screen's scope, so it stops when that scope is cancelled.
                BuildersKt.launch(movieDetailActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavoriteToggle(movieDetailActivity, null));
                break;
            }
        }
    }
}
