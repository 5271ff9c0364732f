/*
 * Runs one deferred live TV action chosen by variant: 0 hides the mini info overlay, 1 retries the
 * current channel, 2 hides the channel info overlay, and any other value fades the mini overlay
 * out. The fade path chains into variant 0 when its animation ends, so the overlay finishes both
 * transparent and gone. Overlays are read from the activity at run time, and an unset overlay
 * raises Kotlin's uninitialized property error instead of being skipped.
 */
package app.ui;

import android.view.View;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.models.Channel;
import kotlin.jvm.internal.Intrinsics;

public final class LiveTvRunnable implements Runnable {
    public final int variant;
    public final LiveTvActivity activity;

    public LiveTvRunnable(LiveTvActivity liveTvActivity, int i) {
        this.variant = i;
        this.activity = liveTvActivity;
    }

    private final void hideChannelInfo(LiveTvActivity liveTvActivity) {
        View view = liveTvActivity.channelInfoOverlay;
        if (view != null) {
            // Visibility 8 is View.GONE, so the overlay also stops taking layout space.
            view.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("channelInfoOverlay");
            throw null;
        }
    }

    private final void hideMiniInfo(LiveTvActivity liveTvActivity) {
        View view = liveTvActivity.miniInfoOverlay;
        if (view != null) {
            view.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("miniInfoOverlay");
            throw null;
        }
    }

    private final void fadeOutMiniInfo(LiveTvActivity liveTvActivity) {
        View view = liveTvActivity.miniInfoOverlay;
        if (view != null) {
            // Any running animation is cancelled first so an earlier fade or show cannot overrun
            // this one. The view is left at alpha 0, so showing it again needs its alpha restored.
            view.animate().cancel();
            View overlay = liveTvActivity.miniInfoOverlay;
            if (overlay != null) {
                overlay.animate().alpha(0.0f).setDuration(250).withEndAction(new LiveTvRunnable(liveTvActivity, 0)).start();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("miniInfoOverlay");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("miniInfoOverlay");
            throw null;
        }
    }

    private final void retryChannel(LiveTvActivity liveTvActivity) {
        // With no current channel, the retry does nothing and the attempt counter is not raised.
        Channel channel = liveTvActivity.currentChannel;
        if (channel != null) {
            // The counter is raised before playChannel, so the play call already sees this
            // attempt.
            liveTvActivity.retryAttempts++;
            liveTvActivity.playChannel(channel, true);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                hideMiniInfo(this.activity);
                return;
            case 1:
                retryChannel(this.activity);
                return;
            case 2:
                hideChannelInfo(this.activity);
                return;
            default:
                fadeOutMiniInfo(this.activity);
                return;
        }
    }
}
