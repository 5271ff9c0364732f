/*
 * Click handler for the phone movie detail screen, with kind picking the action. Kind 0 toggles
 * the favorite in a coroutine, 2 goes back, every kind above 2 opens the player activity, and 1
 * starts inline playback. Playback tries three sources in order: a player already buffered in
 * PreBuffer for this movie, then a stream URL the activity already holds while pendingStart is
 * set, and last a coroutine that loads the stream. Each path hides the play button. The view
 * fields it touches must be assigned, or an exception is thrown.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.lorvano.app.PhoneMovieDetailActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MovieDetailClickListener2 implements View.OnClickListener {

    public final int kind;
    public final PhoneMovieDetailActivity activity;

    public MovieDetailClickListener2(PhoneMovieDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BuildersKt.launch(
                        activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> FavoriteToggleJobKt.toggleFavorite(activity, c));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // PreBuffer's state is captured before takePlayer is called, and the handover
                // below uses these copies.
                ExoPlayer pool = PreBuffer.player;
                String existingUrl = PreBuffer.url;
                int existingMovieId = PreBuffer.sourceId;
                String existingContentType = PreBuffer.label;
                // Asks for a player for this movie id with type movie. A null result falls through
                // to the other two paths.
                ExoPlayer pooled = PreBuffer.takePlayer(activity.movieId, "movie");
                // The pooled player is only used with a non-empty URL; a player with a null or
                // empty captured URL still falls through.
                if (pooled != null && existingUrl != null && existingUrl.length() != 0) {
                    View view = activity.btnPlay;
                    if (view != null) {
                        view.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                        throw null;
                    }
                    ImageView imageView = activity.posterPreview;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posterPreview");
                        throw null;
                    }
                    imageView.setVisibility(8);
                    PlayerView pv = activity.playerView;
                    if (pv == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    // The poster is swapped for the live player view and fullscreen is shown. The
                    // loading view stays hidden because no load starts on this path.
                    pv.setVisibility(0);
                    View btnFs = activity.btnFullscreen;
                    if (btnFs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnFullscreen");
                        throw null;
                    }
                    btnFs.setVisibility(0);
                    View view2 = activity.playerLoading;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                        throw null;
                    }
                    view2.setVisibility(8);
                    activity.player = pooled;
                    pv = activity.playerView;
                    if (pv == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    pv.setPlayer(pooled);
                    // Playback starts as soon as the player is ready.
                    pooled.setPlayWhenReady(true);
                    // The activity takes on the buffered stream's id, type and URL, and the
                    // tracker starts with those values rather than with movieId.
                    activity.streamId = existingMovieId;
                    activity.streamType = existingContentType;
                    activity.streamUrl = existingUrl;
                    activity.playbackTracker.startTracking(existingMovieId, existingContentType);
                    return;
                }
                String existingUrl2 = activity.streamUrl;
                // Second path: a URL the activity already holds, used only while pendingStart is
                // true.
                if (activity.pendingStart && existingUrl2 != null && existingUrl2.length() != 0) {
                    View view = activity.btnPlay;
                    if (view != null) {
                        view.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                        throw null;
                    }
                    View view2 = activity.playerLoading;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                        throw null;
                    }
                    view2.setVisibility(0);
                    activity.startPlayback(existingUrl2);
                    return;
                }
                View view = activity.btnPlay;
                if (view != null) {
                    view.setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                View view2 = activity.playerLoading;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                    throw null;
                }
                view2.setVisibility(0);
                // Last path: with no usable URL, a coroutine in the activity's scope fetches the
                // stream while the loading view stays visible.
                BuildersKt.launch(
                        activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> StreamLoaderKt.loadStream(activity, c));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            // Every kind above 2 opens the player activity.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openPlayerActivity();
                return;
        }
    }
}
