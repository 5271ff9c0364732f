/*
 * Keeps a VideoPlayer in step with its drawing surface: it records whether the surface exists,
 * attaches or detaches the display, and starts any URL queued while no surface existed.
 */
package app.ui;

import android.view.SurfaceHolder;

import kotlin.jvm.internal.Intrinsics;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoPlayer player;

    public PlayerSurfaceCallback(VideoPlayer player) {
        this.player = player;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        VideoPlayer vp = player;
        vp.surfaceReady = true;
        IjkMediaPlayer p = vp.mediaPlayer;
        if (p != null) {
            p.setDisplay(holder);
        }
        // The queued URL is cleared before play, so it starts only once per surface creation.
        String pending = vp.pendingUrl;
        if (pending != null) {
            vp.pendingUrl = null;
            vp.play(pending);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        VideoPlayer vp = player;
        vp.surfaceReady = false;
        IjkMediaPlayer p = vp.mediaPlayer;
        if (p != null) {
            // The player itself is kept and only its display link is dropped; surfaceCreated
            // attaches the display again.
            p.setDisplay(null);
        }
    }
}
