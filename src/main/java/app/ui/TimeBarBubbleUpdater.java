/*
 * Positions a floating text bubble above a media3 DefaultTimeBar at the point matching a given
 * playback position. It reads the bar, player and controller view when it runs, turns position
 * over duration into a horizontal offset inside the bar's padding, and converts window coordinates
 * into coordinates relative to the exo_controller view. It then sets the bubble's translation so
 * the bubble is centered over that point.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.R;

import com.lorvano.app.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TimeBarBubbleUpdater implements Runnable {
    public final PlayerActivity activity;
    public final TextView bubble;
    public final DefaultTimeBar bar;
    /**
     * Playback position in the same unit as Player.getDuration, milliseconds.
     */
    public final long position;

    public TimeBarBubbleUpdater(DefaultTimeBar defaultTimeBar, PlayerActivity playerActivity, long j, TextView textView) {
        this.bar = defaultTimeBar;
        this.activity = playerActivity;
        this.position = j;
        this.bubble = textView;
    }

    // Places the bubble centered above the time bar at the given position, relative to the controller view
    @Override
    public final void run() {
        DefaultTimeBar defaultTimeBar = bar;
        Intrinsics.checkNotNullParameter(defaultTimeBar, "$bar");
        PlayerActivity playerActivity = activity;
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        View view = bubble;
        Intrinsics.checkNotNullParameter(view, "$bubble");
        Player player = playerActivity.exoPlayer;
        // Without a player the duration defaults to 1, so the fraction equals the raw position. An
        // unknown duration from the player is negative, and the run exits without moving the
        // bubble.
        long duration = player != null ? player.getDuration() : 1L;
        if (duration <= 0) {
            return;
        }
        float fraction = ((float) position) / ((float) duration);
        int paddingLeft = defaultTimeBar.getPaddingLeft();
        int paddingRight = defaultTimeBar.getPaddingRight();
        // Example: width 1000 with padding 20 on each side, and position 30000 of 60000. The
        // fraction is 0.5, width becomes 980, the track span is 960, and offsetX = 20 + 480 = 500.
        int width = defaultTimeBar.getWidth() - paddingLeft;
        int offsetX = paddingLeft + ((int) (fraction * ((float) (width - paddingRight))));
        int[] barLocation = new int[2];
        int[] controllerLocation = new int[2];
        defaultTimeBar.getLocationInWindow(barLocation);
        View view2 = playerActivity.playerView;
        View findViewById = view2 != null ? view2.findViewById(R.id.exo_controller) : null;
        // If the controller view is missing, controllerLocation stays at {0, 0} and the bubble is
        // placed using plain window coordinates.
        if (findViewById != null) {
            findViewById.getLocationInWindow(controllerLocation);
        }
        int bubbleX = (barLocation[0] - controllerLocation[0]) + offsetX;
        // A measure spec of 0 is UNSPECIFIED, so the bubble reports its natural size even before
        // it has been laid out.
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        view.setTranslationX(bubbleX - (measuredWidth / 2));
        // The bubble sits fully above the bar, with its bottom edge 12 pixels over the bar's top.
        view.setTranslationY(((barLocation[1] - controllerLocation[1]) - measuredHeight) - 12.0f);
    }
}
