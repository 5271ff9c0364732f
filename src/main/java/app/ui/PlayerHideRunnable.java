/*
 * Hides the player controls overlay, either at once or as an auto-hide step chosen by the action
 * code. Code 0 hides the overlay layout, marks the controls not visible and reports false through
 * the optional callback. Any other code calls hideControls, but only while the user is not
 * seeking, so a timer that fires during a drag leaves the controls on screen.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the player controls overlay (action 0) or auto-hides them unless the user is seeking.
 */
public final class PlayerHideRunnable implements Runnable {
    public final int action;

    public final PlayerControls controls;

    public PlayerHideRunnable(PlayerControls playerControls, int action) {
        this.action = action;
        this.controls = playerControls;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        PlayerControls playerControls = this.controls;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                // The overlay is hidden before controlsVisible is updated, and the callback runs
                // last, so listeners see the final state.
                playerControls.overlayLayout.setVisibility(8);
                playerControls.controlsVisible = false;
                // A null callback is allowed and simply means no one is told.
                Function1 callback = playerControls.callback;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                // If the user is seeking, this run does nothing; the controls stay visible until
                // something schedules another hide.
                if (!playerControls.userSeeking) {
                    playerControls.hideControls();
                    return;
                }
                return;
        }
    }
}
