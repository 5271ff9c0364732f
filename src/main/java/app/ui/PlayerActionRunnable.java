/*
 * Runs one deferred task on the player screen, chosen by the action code, and is meant to be
 * posted to run later. Codes 0, 7 and 12 hide the title, while codes 1, 8 and the default hide the
 * audio bar. Codes 9 and 11 hide the download button and the seek time label. Code 2 applies a
 * pending seek, codes 4 and 6 set a 5000 ms controller timeout, code 3 hides the controls, code 5
 * reports a failed next-episode load, and code 10 either plays the next episode or ends playback.
 * A view that is null is skipped silently, so these tasks can run after the views are gone.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import com.lorvano.app.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Deferred UI actions posted for the player screen; the action index selects what to run.
 */
public final class PlayerActionRunnable implements Runnable {
    /**
     * Codes 0 to 12 have their own branch; anything else acts like 1 and 8.
     */
    public final int action;

    /**
     * All state read or written here belongs to this activity, so the task sees its values at run
     * time.
     */
    public final PlayerActivity activity;

    public PlayerActionRunnable(int action, PlayerActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        PlayerActivity activity = this.activity;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.titleView;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.audioBar;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                long seekMs = activity.pendingSeekMs;
                // A negative value means no seek is pending
                if (seekMs >= 0) {
                    // If the ijk player or its inner media player is missing, the seek is skipped
                    // silently.
                    VideoPlayer videoPlayer = activity.ijkPlayer;
                    if (videoPlayer != null) {
                        IjkMediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.seekTo(seekMs);
                        }
                    }
                    // Reset even when no player was there, so a pending seek is dropped and not
                    // retried. For example, a pendingSeekMs of 90000 seeks to 90000 ms and then
                    // becomes -1.
                    activity.pendingSeekMs = -1L;
                    return;
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideControls();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerView playerView = activity.playerView;
                if (playerView != null) {
                    // Sets the controller to hide itself 5 seconds after the last interaction.
                    playerView.setControllerShowTimeoutMs(5000);
                    return;
                }
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // loadingNext is cleared before the toast so the flag no longer reports a load in
                // progress.
                activity.loadingNext = false;
                Toast.makeText(activity, "Error al cargar siguiente episodio", 0).show();
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerView playerView = activity.playerView;
                if (playerView != null) {
                    playerView.setControllerShowTimeoutMs(5000);
                    return;
                }
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.titleView;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.audioBar;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.downloadButton;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Both conditions are needed: a dismissed learning panel ends playback even when a
                // next episode exists.
                if (activity.hasNextEpisode() && !activity.learningPanelDismissed) {
                    activity.loadNextEpisode();
                    return;
                } else {
                    activity.finishPlayback();
                    return;
                }
            }
            case 11: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Hides only the seek time label; it does not touch the controls or the seek
                // position.
                View view = activity.seekTimeLabel;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.titleView;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view = activity.audioBar;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
        }
    }
}
