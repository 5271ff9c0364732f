/*
 * Follows scrubbing on a media3 time bar for the player screen. Start and move show the scrub
 * position as a seek time, and stop schedules a delayed player action.
 */
package app.ui;

import androidx.media3.ui.TimeBar;

import com.lorvano.app.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerScrubListener implements TimeBar.OnScrubListener {
    public final PlayerActivity activity;

    public PlayerScrubListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // androidx.media3.ui.TimeBar.OnScrubListener
    public final void onScrubMove(TimeBar tb, long position) {
        Intrinsics.checkNotNullParameter(tb, "tb");
        PlayerActivity.showSeekTime(this.activity, position);
    }

    @Override // androidx.media3.ui.TimeBar.OnScrubListener
    public final void onScrubStart(TimeBar tb, long position) {
        Intrinsics.checkNotNullParameter(tb, "tb");
        PlayerActivity.showSeekTime(this.activity, position);
    }

    @Override // androidx.media3.ui.TimeBar.OnScrubListener
    public final void onScrubStop(TimeBar tb, long position, boolean canceled) {
        Intrinsics.checkNotNullParameter(tb, "tb");
        PlayerActivity playerActivity = this.activity;
        // Every pending callback on seekHandler is cleared first, so repeated scrub stops leave
        // only one action pending, timed from the latest stop.
        playerActivity.seekHandler.removeCallbacksAndMessages(null);
        // The action runs 1500 ms after the stop; the stop position and canceled flag are not
        // passed to it.
        playerActivity.seekHandler.postDelayed(new PlayerActionRunnable(11, playerActivity), 1500L);
    }
}
