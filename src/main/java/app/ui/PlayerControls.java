/*
 * Builds a video control overlay in code and attaches it to a given FrameLayout. The overlay is a
 * dimmed full-size layer with a centered row of rewind, play/pause and forward buttons, and a
 * bottom row with elapsed time, a seek bar and total duration. The player is fetched on each use
 * through playerProvider, so updates follow whatever ExoPlayer, or none, the caller currently
 * returns. All timers run on a main-thread Handler: pendingTask refreshes time and bar every 500
 * ms while controlsVisible holds, and a message tagged "autohide" hides the overlay after
 * autoHideDelayMs unless cleared or rescheduled.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


public final class PlayerControls {
    /**
     * pendingTask reschedules itself only while this is true.
     */
    public boolean controlsVisible;
    public boolean userSeeking;
    public final Context context;
    /**
     * Called each time a player is needed. A null result makes updateProgress and
     * updatePlayPauseIcon return without changing anything.
     */
    public final Function0 playerProvider;
    public final Function1 callback;
    public final Handler handler;
    /**
     * 10 000 ms, matching the "10" captions under the rewind and forward buttons.
     */
    public final long seekStepMs;
    /**
     * 4 000 ms from scheduleAutoHide until the hide runs.
     */
    public final long autoHideDelayMs;
    public final float density;
    public final FrameLayout overlayLayout;
    public final TextView currentTimeView;
    public final TextView durationView;
    public final SeekBar progressBar;
    /**
     * Pair of the button's clickable container and its glyph TextView. The glyph is swapped
     * between pause and play.
     */
    public final Pair playPauseButton;
    public final Runnable pendingTask;

    public PlayerControls(Context context, FrameLayout frameLayout, Function0 playerProvider, Function1 onSeek) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.playerProvider = playerProvider;
        this.callback = onSeek;
        // Main looper, so every posted runnable touches views on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.seekStepMs = 10000L;
        this.autoHideDelayMs = 4000L;
        this.density = context.getResources().getDisplayMetrics().density;
        FrameLayout frameLayout2 = new FrameLayout(context);
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // #66000000 is black at alpha 0x66, about 40% opacity, which dims the video. The layer
        // starts GONE.
        frameLayout2.setBackgroundColor(Color.parseColor("#66000000"));
        frameLayout2.setVisibility(8);
        this.overlayLayout = frameLayout2;
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // 17 is Gravity.CENTER for the button row; 80 below is Gravity.BOTTOM for the time row.
        layoutParams.gravity = 17;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        LinearLayout linearLayout2 = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
        layoutParams2.gravity = 80;
        // 16 dp converted to pixels, for example 32 px at density 2.0. The same conversion sizes
        // every margin and button here.
        int i2 = (int) (16 * this.density);
        layoutParams2.setMarginStart(i2);
        layoutParams2.setMarginEnd(i2);
        layoutParams2.bottomMargin = i2;
        linearLayout2.setLayoutParams(layoutParams2);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        TextView textView = new TextView(context);
        textView.setTextSize(11.0f);
        textView.setTextColor(-1);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText("0:00");
        this.currentTimeView = textView;
        TextView textView2 = new TextView(context);
        textView2.setTextSize(11.0f);
        textView2.setTextColor(Color.parseColor("#AAAAAA"));
        textView2.setText("0:00");
        this.durationView = textView2;
        SeekBar seekBar = new SeekBar(context);
        // Width 0 with weight 1 lets the seek bar fill whatever space the two time labels leave.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        int i3 = (int) (8 * this.density);
        layoutParams3.setMarginStart(i3);
        layoutParams3.setMarginEnd(i3);
        seekBar.setLayoutParams(layoutParams3);
        // A max of 1000 makes progress a per-mille of the duration, giving finer steps than 100.
        seekBar.setMax(1000);
        seekBar.setProgress(0);
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#E8734A"), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.parseColor("#E8734A"), PorterDuff.Mode.SRC_IN);
        this.progressBar = seekBar;
        // Only the play/pause pair is kept in a field, since it alone has its glyph changed later.
        // The other two only need their containers.
        Pair rewindButton = createButton("\u21ba", "10", false);
        this.playPauseButton = createButton("\u275a\u275a", null, true);
        Pair forwardButton = createButton("\u21bb", "10", false);
        this.pendingTask = new Runnable() {
            // While the overlay shows, its time and bar follow the player twice a second.
            @Override
            public void run() {
                updateProgress();
                if (controlsVisible) {
                    handler.postDelayed(this, 500L);
                }
            }
        };
        linearLayout.addView((View) rewindButton.getFirst());
        linearLayout.addView((View) this.playPauseButton.getFirst());
        linearLayout.addView((View) forwardButton.getFirst());
        this.overlayLayout.addView(linearLayout);
        linearLayout2.addView(this.currentTimeView);
        linearLayout2.addView(this.progressBar);
        linearLayout2.addView(this.durationView);
        this.overlayLayout.addView(linearLayout2);
        // Adding to frameLayout last places the overlay above the children already in that frame.
        frameLayout.addView(this.overlayLayout);
        ((LinearLayout) rewindButton.getFirst()).setOnClickListener(new PlayerControlClickListener(this, 0));
        ((LinearLayout) this.playPauseButton.getFirst()).setOnClickListener(new PlayerControlClickListener(this, 1));
        ((LinearLayout) forwardButton.getFirst()).setOnClickListener(new PlayerControlClickListener(this, 2));
        // Click codes 0 to 2 go to the three buttons and code 3 to the overlay itself. The seek
        // bar's listener is built with code 1.
        this.progressBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));
        this.overlayLayout.setOnClickListener(new PlayerControlClickListener(this, 3));
    }

    // Formats milliseconds as m:ss, or h:mm:ss when at least an hour long.
    public static String formatTime(long millis) {
        // For example, 3 725 000 ms is 3725 s. That is 1 hour with 125 s left, giving 2 minutes,
        // and 3725 % 60 gives 5 s, so the result is "1:02:05"; 65 000 ms gives "1:05".
        long totalSeconds = millis / 1000;
        long secondsPerHour = 3600;
        long hours = totalSeconds / secondsPerHour;
        long secondsInHour = totalSeconds % secondsPerHour;
        long secondsPerMinute = 60;
        long minutes = secondsInHour / secondsPerMinute;
        long seconds = totalSeconds % secondsPerMinute;
        String formatted;
        if (hours > 0L) {
            formatted = String.format("%d:%02d:%02d",
                    Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
        } else {
            formatted = String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
        }
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    /**
     * z selects the large play/pause style: a 60 dp circle with a 26 sp glyph, versus 48 dp and 20
     * sp. A non-null str2 adds a small caption below. The container is returned first and the
     * glyph view second.
     */
    public final Pair createButton(String str, String str2, boolean z) {
        float f = this.density;
        int i2 = (int) ((z ? 60 : 48) * f);
        int i3 = (int) (18 * f);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(17);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginStart(i3);
        layoutParams.setMarginEnd(i3);
        linearLayout.setLayoutParams(layoutParams);
        TextView textView = new TextView(this.context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(i2, i2));
        textView.setGravity(17);
        textView.setText(str);
        textView.setTextSize(z ? 26.0f : 20.0f);
        textView.setTextColor(-1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, so the square glyph view shows a translucent white
        // circle.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(Color.parseColor("#44FFFFFF"));
        textView.setBackground(gradientDrawable);
        // The glyph is not clickable, so taps reach the focusable container, which carries the
        // listener.
        textView.setClickable(false);
        linearLayout.addView(textView);
        if (str2 != null) {
            TextView textView2 = new TextView(this.context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.topMargin = (int) (2 * f);
            textView2.setLayoutParams(layoutParams2);
            textView2.setText(str2);
            textView2.setTextSize(9.0f);
            textView2.setTextColor(-1);
            textView2.setTypeface(Typeface.DEFAULT_BOLD);
            textView2.setGravity(17);
            linearLayout.addView(textView2);
        }
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        return new Pair(linearLayout, textView);
    }

    public final void hideControls() {
        // Cancels a pending autohide first so it cannot start a second fade. The 200 ms fade to
        // transparent ends by running PlayerHideRunnable with code 0.
        this.handler.removeCallbacksAndMessages("autohide");
        this.overlayLayout.animate().alpha(0.0f).setDuration(200L).withEndAction(new PlayerHideRunnable(this, 0)).start();
    }

    public final void scheduleAutoHide() {
        Handler handler = this.handler;
        // Clearing first keeps at most one autohide pending, so each call restarts the 4 s
        // countdown.
        handler.removeCallbacksAndMessages("autohide");
        // Posted with the "autohide" token so the removals above can cancel it.
        handler.postAtTime(new PlayerHideRunnable(this, 1), "autohide", SystemClock.uptimeMillis() + this.autoHideDelayMs);
    }

    public final void updatePlayPauseIcon() {
        // Shows the pause glyph while playing and the play glyph otherwise. With no player, the
        // icon is left as it was.
        Player exoPlayer = (ExoPlayer) this.playerProvider.invoke();
        if (exoPlayer == null) {
            return;
        }
        ((TextView) this.playPauseButton.getSecond()).setText(exoPlayer.isPlaying() ? "\u275a\u275a" : "\u25b6");
    }

    public final void updateProgress() {
        Player exoPlayer = (ExoPlayer) this.playerProvider.invoke();
        if (exoPlayer == null) {
            return;
        }
        long currentPosition = exoPlayer.getCurrentPosition();
        long duration = exoPlayer.getDuration();
        this.currentTimeView.setText(formatTime(currentPosition));
        // Duration is used only when positive, which avoids division by zero. For example, 90 000
        // ms of 360 000 ms gives 90 000 × 1000 / 360 000 = 250. The product is computed as a long
        // before the int cast.
        if (duration > 0) {
            this.durationView.setText(formatTime(duration));
            this.progressBar.setProgress((int) ((currentPosition * 1000) / duration));
        }
    }
}
