/*
 * Reacts to player events on the live TV screen. When playback becomes ready it hides the loading
 * and overlay views and zeroes the retry counter. On a playback error it logs the error, then
 * either schedules the activity's loadTimeoutRunnable or shows the error screen. The retry
 * decision compares retryAttempts with the activity's sectionId field, and this listener only
 * resets retryAttempts, never raises it.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.lorvano.app.DebugLog;
import com.lorvano.app.LiveTvActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class LiveTvPlayerListener2 implements Player.Listener {
    public final LiveTvActivity activity;

    public LiveTvPlayerListener2(LiveTvActivity liveTvActivity) {
        this.activity = liveTvActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // 3 is Player.STATE_READY: hide the loading indicator and overlays, reset the retry counter
        if (i == 3) {
            LiveTvActivity liveTvActivity = this.activity;
            // Each view must be assigned. An unset one throws UninitializedPropertyAccessException
            // and leaves the views after it unchanged.
            View view = liveTvActivity.globalLoading;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalLoading");
                throw null;
            }
            // 8 is View.GONE, so these views also stop taking layout space.
            view.setVisibility(8);
            View view2 = liveTvActivity.miniPlayOverlay;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("miniPlayOverlay");
                throw null;
            }
            view2.setVisibility(8);
            View view3 = liveTvActivity.miniErrorOverlay;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("miniErrorOverlay");
                throw null;
            }
            view3.setVisibility(8);
            liveTvActivity.retryAttempts = 0;
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        ArrayList arrayList = DebugLog.entries;
        String errorCodeName = playbackException.getErrorCodeName();
        LiveTvActivity liveTvActivity = this.activity;
        // Logged under the PLAYER tag with the current counter; with two retries so far the
        // message ends in r=2.
        DebugLog.log("PLAYER", "err " + errorCodeName + " r=" + liveTvActivity.retryAttempts);
        int i = liveTvActivity.retryAttempts;
        int i2 = liveTvActivity.sectionId;
        // While retryAttempts is below sectionId, another attempt is posted to the main handler
        // after debounceMs. With sectionId 3, errors at counts 0, 1 and 2 retry and an error at 3
        // shows the error state.
        if (i < i2) {
            Handler handler = liveTvActivity.mainHandler;
            Runnable runnable = liveTvActivity.loadTimeoutRunnable;
            handler.postDelayed(runnable, liveTvActivity.debounceMs);
            return;
        }
        liveTvActivity.showPlaybackError();
    }
}
