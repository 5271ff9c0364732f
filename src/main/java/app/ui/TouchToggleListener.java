/*
 * Toggles the player overlay's controls on a touch. It acts on one action code and consumes every
 * touch event. If the controls are showing it hides them. Otherwise it marks them visible,
 * refreshes the play/pause icon and progress, fades the overlay in, posts the pending task,
 * reports true to the callback and schedules auto-hide.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TouchToggleListener implements View.OnTouchListener {
    public final PlayerControls overlay;

    public TouchToggleListener(PlayerControls playbackOverlay) {
        this.overlay = playbackOverlay;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PlayerControls playbackOverlay = this.overlay;
        Intrinsics.checkNotNullParameter(playbackOverlay, "this$0");
        // Only this one action code toggles; other touch events are consumed without effect.
        if (motionEvent.getAction() == 1) {
            if (playbackOverlay.controlsVisible) {
                playbackOverlay.hideControls();
            } else {
                // The flag is set before the refresh calls, so they run with the controls already
                // marked visible.
                playbackOverlay.controlsVisible = true;
                playbackOverlay.updatePlayPauseIcon();
                playbackOverlay.updateProgress();
                View view2 = playbackOverlay.overlayLayout;
                view2.setVisibility(0);
                // Alpha is reset to 0 so the 200 ms animation always fades in from fully
                // transparent.
                view2.setAlpha(0.0f);
                view2.animate().alpha(1.0f).setDuration(200L).start();
                playbackOverlay.handler.post(playbackOverlay.pendingTask);
                Function1 function1 = playbackOverlay.callback;
                if (function1 != null) {
                    function1.invoke(Boolean.TRUE);
                }
                playbackOverlay.scheduleAutoHide();
            }
        }
        // Returning true consumes every event, so it does not pass on to other touch handling for
        // this view.
        return true;
    }
}
