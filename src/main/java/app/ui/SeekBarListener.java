/*
 * Handles seek bar changes for two owners chosen by variant. Variant 0 treats target as the player
 * activity driving an ijk player; any other value treats it as PlayerControls driving an
 * ExoPlayer. The target is cast on each call, so a mismatched variant and target type fails with a
 * ClassCastException. On the controls path, tracking start pauses auto-hide and marks the user as
 * seeking, progress changes only redraw the time label, and the real seek happens once, at
 * tracking stop.
 */
package app.ui;

import android.widget.SeekBar;

import androidx.media3.exoplayer.ExoPlayer;

import com.lorvano.app.PlayerActivity;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int variant;
    public final Object target;

    public SeekBarListener(int i, Object target) {
        this.variant = i;
        this.target = target;
    }

    /**
     * Only user drags seek. The progress goes straight to seekTo without scaling, and a missing
     * player or media player skips the seek.
     */
    private final void onActivityProgressChanged(PlayerActivity playerActivity, int i, boolean fromUser) {
        if (fromUser) {
            VideoPlayer videoPlayer = playerActivity.ijkPlayer;
            if (videoPlayer != null) {
                IjkMediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(i);
                }
            }
        }
    }

    private final void onControlsProgressChanged(PlayerControls playerControls, int i, boolean fromUser) {
        ExoPlayer exoPlayer;
        long duration;
        // Progress is read as thousandths of the duration: with a duration of 600000 and progress
        // 250, the label shows the time for 150000. Multiplying in long before dividing keeps
        // precision. A duration of 0 or less, as when it is unknown, leaves the label unchanged.
        if (fromUser && (exoPlayer = (ExoPlayer) playerControls.playerProvider.invoke()) != null && (duration = exoPlayer.getDuration()) > 0) {
            playerControls.currentTimeView.setText(PlayerControls.formatTime((duration * i) / 1000));
        }
    }

    /**
     * The activity path only shows the controls, at both the start and the stop of a drag.
     */
    private final void onActivityTrackingStart(PlayerActivity playerActivity, SeekBar seekBar) {
        playerActivity.showControls();
    }

    private final void onControlsTrackingStart(PlayerControls playerControls, SeekBar seekBar) {
        playerControls.userSeeking = true;
        // Only callbacks posted with the "autohide" token are removed, so other pending work on
        // the handler survives.
        playerControls.handler.removeCallbacksAndMessages("autohide");
    }

    private final void onActivityTrackingStop(PlayerActivity playerActivity, SeekBar seekBar) {
        playerActivity.showControls();
    }

    private final void onControlsTrackingStop(PlayerControls playerControls, SeekBar seekBar) {
        // userSeeking is cleared before the seek, and auto-hide is rescheduled only when a player
        // exists. The seek uses the same thousandths mapping as the label.
        playerControls.userSeeking = false;
        ExoPlayer exoPlayer = (ExoPlayer) playerControls.playerProvider.invoke();
        if (exoPlayer != null) {
            long duration = exoPlayer.getDuration();
            if (duration > 0 && seekBar != null) {
                exoPlayer.seekTo((duration * seekBar.getProgress()) / 1000);
            }
            playerControls.scheduleAutoHide();
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        switch (this.variant) {
            case 0:
                onActivityProgressChanged((PlayerActivity) this.target, i, fromUser);
                return;
            default:
                onControlsProgressChanged((PlayerControls) this.target, i, fromUser);
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.variant) {
            case 0:
                onActivityTrackingStart((PlayerActivity) this.target, seekBar);
                return;
            default:
                onControlsTrackingStart((PlayerControls) this.target, seekBar);
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.variant) {
            case 0:
                onActivityTrackingStop((PlayerActivity) this.target, seekBar);
                return;
            default:
                onControlsTrackingStop((PlayerControls) this.target, seekBar);
                return;
        }
    }
}
