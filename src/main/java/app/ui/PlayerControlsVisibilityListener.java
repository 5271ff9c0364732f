/*
 * Shows or hides the player's title, audio bar and download button to follow the PlayerView
 * controller. When the controller becomes visible, these views get full opacity at once, and any
 * fade still running is cancelled first. For any other visibility, they fade out over 300 ms, each
 * with its own end action, while the seek time label is hidden at once and pending seekHandler
 * work is dropped.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.media3.ui.PlayerView;

import com.lorvano.app.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlsVisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final PlayerActivity activity;

    public PlayerControlsVisibilityListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // androidx.media3.ui.PlayerView.ControllerVisibilityListener
    public final void onVisibilityChanged(int i) {
        final PlayerActivity playerActivity = this.activity;
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        // The argument is a View visibility value: 0 (VISIBLE) shows the overlay, and any other
        // value hides it.
        if (i == 0) {
            View view = playerActivity.titleView;
            if (view != null) {
                // Cancelling first stops a running fade-out, whose end action then does not run,
                // so it cannot act on the view just shown.
                view.animate().cancel();
                view.setAlpha(1.0f);
            }
            View view2 = playerActivity.titleView;
            if (view2 != null) {
                view2.setVisibility(0);
            }
            View view3 = playerActivity.audioBar;
            if (view3 != null) {
                view3.animate().cancel();
                view3.setAlpha(1.0f);
            }
            View view4 = playerActivity.audioBar;
            if (view4 != null) {
                view4.setVisibility(0);
            }
            View view5 = playerActivity.downloadButton;
            if (view5 != null) {
                view5.animate().cancel();
                view5.setAlpha(1.0f);
            }
            View view6 = playerActivity.downloadButton;
            if (view6 != null) {
                view6.setVisibility(0);
            }
        } else {
            View view7 = playerActivity.titleView;
            if (view7 != null) {
                // Each call in the chain returns the same animator; the view fades to transparent
                // over 300 ms.
                ViewPropertyAnimator animate = view7.animate();
                if (animate != null) {
                    ViewPropertyAnimator alpha = animate.alpha(0.0f);
                    if (alpha != null) {
                        ViewPropertyAnimator duration = alpha.setDuration(300L);
                        if (duration != null) {
                            // The end action, PlayerActionRunnable case 7 here and 8 and 9 below,
                            // runs only if the fade finishes without being cancelled.
                            ViewPropertyAnimator withEndAction = duration.withEndAction(new PlayerActionRunnable(7, playerActivity));
                            if (withEndAction != null) {
                                withEndAction.start();
                            }
                        }
                    }
                }
            }
            View view8 = playerActivity.audioBar;
            if (view8 != null) {
                ViewPropertyAnimator animate2 = view8.animate();
                if (animate2 != null) {
                    ViewPropertyAnimator alpha2 = animate2.alpha(0.0f);
                    if (alpha2 != null) {
                        ViewPropertyAnimator duration2 = alpha2.setDuration(300L);
                        if (duration2 != null) {
                            ViewPropertyAnimator withEndAction2 = duration2.withEndAction(new PlayerActionRunnable(8, playerActivity));
                            if (withEndAction2 != null) {
                                withEndAction2.start();
                            }
                        }
                    }
                }
            }
            View view9 = playerActivity.downloadButton;
            if (view9 != null) {
                ViewPropertyAnimator animate3 = view9.animate();
                if (animate3 != null) {
                    ViewPropertyAnimator alpha3 = animate3.alpha(0.0f);
                    if (alpha3 != null) {
                        ViewPropertyAnimator duration3 = alpha3.setDuration(300L);
                        if (duration3 != null) {
                            ViewPropertyAnimator withEndAction3 = duration3.withEndAction(new PlayerActionRunnable(9, playerActivity));
                            if (withEndAction3 != null) {
                                withEndAction3.start();
                            }
                        }
                    }
                }
            }
            View view10 = playerActivity.seekTimeLabel;
            if (view10 != null) {
                // The seek label is hidden at once with GONE rather than faded out.
                view10.setVisibility(8);
            }
            // A null token removes every pending callback and message on seekHandler, so queued
            // seek updates stop once the controls hide.
            playerActivity.seekHandler.removeCallbacksAndMessages(null);
        }
    }
}
