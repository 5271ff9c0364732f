/*
 * Runnable that applies a volume to the main screen's player, clamped to 0 through 1, and does
 * nothing when there is no player.
 */
package app.ui;

import androidx.media3.common.Player;

import com.lorvano.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VolumeRunnable implements Runnable {
    public final MainActivity activity;
    public final float volume;

    public VolumeRunnable(MainActivity mainActivity, float f) {
        this.activity = mainActivity;
        this.volume = f;
    }

    public final void run() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Player player = mainActivity.player;
        if (player != null) {
            // For example 1.4 becomes 1.0, -0.2 becomes 0.0, and 0.6 passes unchanged.
            player.setVolume(((double) this.volume) < 0.0d ? 0.0f : this.volume > 1.0f ? 1.0f : this.volume);
        }
    }
}
