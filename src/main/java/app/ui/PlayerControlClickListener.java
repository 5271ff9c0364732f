/*
 * Handles clicks on the player control buttons by the action code: 0 rewinds, 1 toggles play and
 * pause, 2 fast-forwards, and any other code hides the controls. The player is fetched from
 * playerProvider on every click, and a null result skips the player work. Codes 0 to 2 always call
 * scheduleAutoHide afterwards, so pressing a button restarts the hide timer even when no player
 * exists. The seek codes refresh the progress view, and the toggle refreshes the play/pause icon.
 */
package app.ui;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the player control buttons: rewind, play/pause, fast forward and hide.
 */
public final class PlayerControlClickListener implements View.OnClickListener {
    public final int action;

    /**
     * Shared state holder: supplies the player, seekStepMs and the UI refresh methods.
     */
    public final PlayerControls controls;

    public PlayerControlClickListener(PlayerControls controls, int action) {
        this.action = action;
        this.controls = controls;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        PlayerControls playerControls = this.controls;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                // The player is asked for again on each click, so a player that is swapped or
                // released is picked up without rebuilding the listener.
                ExoPlayer exoPlayer = (ExoPlayer) playerControls.playerProvider.invoke();
                if (exoPlayer != null) {
                    long position = exoPlayer.getCurrentPosition() - playerControls.seekStepMs;
                    long target;
                    // Clamps at the start. For example, a position of 3000 with a 10000 step gives
                    // -7000, which becomes 0.
                    if (position >= 0) {
                        target = position;
                    } else {
                        target = 0;
                    }
                    exoPlayer.seekTo(target);
                    playerControls.updateProgress();
                }
                playerControls.scheduleAutoHide();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                ExoPlayer exoPlayer = (ExoPlayer) playerControls.playerProvider.invoke();
                if (exoPlayer != null) {
                    // Uses the live isPlaying value, so a player that is buffering while set to
                    // play is reported as not playing and gets play() again.
                    if (exoPlayer.isPlaying()) {
                        exoPlayer.pause();
                    } else {
                        exoPlayer.play();
                    }
                    playerControls.updatePlayPauseIcon();
                }
                playerControls.scheduleAutoHide();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                ExoPlayer exoPlayer = (ExoPlayer) playerControls.playerProvider.invoke();
                if (exoPlayer != null) {
                    long duration = exoPlayer.getDuration();
                    long step = playerControls.seekStepMs;
                    long currentPosition = exoPlayer.getCurrentPosition();
                    long target;
                    // Clamp to the duration only when it is known
                    if (duration > 0) {
                        // For example, a duration of 60000 with position 55000 and step 10000
                        // gives min(65000, 60000) = 60000.
                        target = Math.min(currentPosition + step, duration);
                    } else {
                        // With an unknown or zero duration the target is not clamped, and any
                        // bound is left to the player.
                        target = currentPosition + step;
                    }
                    exoPlayer.seekTo(target);
                    playerControls.updateProgress();
                }
                playerControls.scheduleAutoHide();
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                // Hides at once, with no hide timer scheduled.
                playerControls.hideControls();
                return;
        }
    }
}
