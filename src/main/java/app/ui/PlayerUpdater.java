/*
 * Drives four repeating refresh loops for the player screen, picking the loop from the kind passed
 * at construction. Each run reads state from the PlayerActivity it holds, such as the bandwidth
 * meter, the IJK, VLC or ExoPlayer instance, the subtitle cue lists and status flags. It then
 * writes labels, the seek bar or a new overlay panel back into that activity's views and fields.
 * Every kind reposts the same instance on its own activity Handler, so the loop continues until
 * its callbacks are removed there; kind 1 is the exception and stops on its own once its
 * conditions fail. Each run touches views, so it has to execute on the thread that owns them.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;

import com.lorvano.app.PlayerActivity;
import com.lorvano.app.models.Episode;

import java.util.Arrays;

import org.videolan.libvlc.MediaPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerUpdater implements Runnable {
    /**
     * Selects the loop: 0 is the bitrate label, 1 the IJK seek-bar progress, 2 the dual subtitles,
     * and any other value the next-episode prompt and countdown.
     */
    public final int kind;
    /**
     * Activity whose fields are both read and written on every tick; it stays referenced for as
     * long as this runnable remains posted.
     */
    public final PlayerActivity activity;

    public PlayerUpdater(int i, PlayerActivity playerActivity) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        long duration;
        // Starts at zero so the next-episode branch still has a position when the active engine
        // object is null and only duration gets set.
        long position = 0L;
        int i = this.kind;
        PlayerActivity playerActivity = this.activity;
        switch (i) {
            case 0:
                // Bitrate indicator
                DefaultBandwidthMeter defaultBandwidthMeter = playerActivity.bandwidthMeter;
                // The meter reports bits per second; a missing meter is treated the same as having
                // no estimate yet.
                long bitrateEstimate = defaultBandwidthMeter != null ? defaultBandwidthMeter.getBitrateEstimate() : 0L;
                // Zero or negative means no sample yet, so the label shows the loading text
                // instead of a rate.
                if (bitrateEstimate <= 0) {
                    TextView textView = playerActivity.loadingLabel;
                    if (textView != null) {
                        textView.setText("Cargando...");
                    }
                } else {
                    // Converts to megabits, e.g. 4,500,000 bit/s becomes 4.5 and is shown as 4.5
                    // Mb/s; String.format uses the default locale, so the decimal separator may be
                    // a comma.
                    double d = bitrateEstimate / 1000000.0d;
                    TextView textView2 = playerActivity.loadingLabel;
                    if (textView2 != null) {
                        str = String.format("%.1f Mb/s", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
                        textView2.setText(str);
                    }
                }
                // Reposts every 500 ms on autoHideHandler with no condition, even while the label
                // view is null.
                playerActivity.autoHideHandler.postDelayed(this, 500L);
                return;
            case 1:
                // Progress of the IJK player while its controls are shown
                VideoPlayer playerHolder = playerActivity.ijkPlayer;
                // Runs only while IJK is the active engine and the controls are visible; otherwise
                // it returns without reposting, so the loop ends and has to be posted again to
                // resume.
                if (playerHolder != null && playerActivity.useIjk && playerActivity.controlsVisible) {
                    IjkMediaPlayer ijkMediaPlayer = playerHolder.mediaPlayer;
                    long currentPosition = ijkMediaPlayer != null ? ijkMediaPlayer.getCurrentPosition() : 0L;
                    IjkMediaPlayer ijkMediaPlayer2 = playerHolder.mediaPlayer;
                    long duration2 = ijkMediaPlayer2 != null ? ijkMediaPlayer2.getDuration() : 0L;
                    // A duration of zero means the length is not known yet, so the bar and labels
                    // are left untouched; position and duration are in milliseconds and are cast
                    // to int for the ProgressBar.
                    if (duration2 > 0) {
                        ProgressBar progressBar = playerActivity.seekBar;
                        if (progressBar != null) {
                            progressBar.setMax((int) duration2);
                        }
                        // A pendingSeekMs at or above zero marks a seek the player has not caught
                        // up with; while it is set, the bar and time label are not overwritten, so
                        // the bar stays where it was moved instead of jumping back to the old
                        // position.
                        long pendingSeekMs = playerActivity.pendingSeekMs;
                        if (pendingSeekMs >= 0) {
                            // The seek counts as done once the reported position is within 2 s of
                            // the target, e.g. target 60,000 and position 58,500 differ by 1,500,
                            // so the marker is cleared to -1 and the next tick resumes normal
                            // updates.
                            if (Math.abs(currentPosition - pendingSeekMs) < 2000) {
                                playerActivity.pendingSeekMs = -1L;
                            }
                        } else {
                            ProgressBar progressBar2 = playerActivity.seekBar;
                            if (progressBar2 != null) {
                                progressBar2.setProgress((int) currentPosition);
                            }
                            TextView textView3 = playerActivity.seekTimeView;
                            if (textView3 != null) {
                                textView3.setText(PlayerActivity.formatTime(currentPosition));
                            }
                        }
                        TextView textView4 = playerActivity.durationView;
                        if (textView4 != null) {
                            textView4.setText(PlayerActivity.formatTime(duration2));
                        }
                    }
                    // Reposts only on this path, every 500 ms on controlsHandler.
                    playerActivity.controlsHandler.postDelayed(this, 500L);
                    return;
                }
                return;
            case 2:
                // Dual subtitle lines
                Player player = playerActivity.exoPlayer;
                if (player != null) {
                    // Both cue lists are looked up at the same ExoPlayer position, which keeps the
                    // two lines in step; with no ExoPlayer the lines keep whatever they last
                    // showed.
                    long currentPosition2 = player.getCurrentPosition();
                    SubtitleCue findCue = SubtitleLookup.findCueAt(playerActivity.englishTracks, currentPosition2);
                    SubtitleCue findCue2 = SubtitleLookup.findCueAt(playerActivity.spanishTracks, currentPosition2);
                    TextView textView5 = playerActivity.subtitleLineView;
                    if (textView5 != null) {
                        if (findCue != null) {
                            textView5.setText(findCue.text);
                            // 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides a line but
                            // keeps its layout space.
                            textView5.setVisibility(0);
                        } else {
                            textView5.setVisibility(4);
                        }
                    }
                    TextView textView6 = playerActivity.translationView;
                    if (textView6 != null) {
                        if (findCue2 != null) {
                            textView6.setText(findCue2.text);
                            textView6.setVisibility(0);
                        } else {
                            textView6.setVisibility(4);
                        }
                    }
                }
                // Polls every 200 ms, more often than the other loops, and reposts even when no
                // ExoPlayer exists.
                playerActivity.subtitleHandler.postDelayed(this, 200L);
                return;
            default:
                // "Next episode" prompt near the end of playback, then its countdown
                if (!playerActivity.learningPanelDismissed && !playerActivity.learningPanelShown && !playerActivity.loadingNext && playerActivity.hasNextEpisode()) {
                    // Duration and position come from the active engine, checked in the order IJK,
                    // VLC, then ExoPlayer; a missing engine object leaves duration at 0, which
                    // blocks the prompt.
                    if (playerActivity.useIjk) {
                        VideoPlayer playerHolder2 = playerActivity.ijkPlayer;
                        if (playerHolder2 != null) {
                            IjkMediaPlayer ijkMediaPlayer3 = playerHolder2.mediaPlayer;
                            duration = ijkMediaPlayer3 != null ? ijkMediaPlayer3.getDuration() : 0L;
                            IjkMediaPlayer ijkMediaPlayer4 = playerHolder2.mediaPlayer;
                            position = ijkMediaPlayer4 != null ? ijkMediaPlayer4.getCurrentPosition() : 0L;
                        } else {
                            duration = 0;
                        }
                    } else if (playerActivity.useVlc) {
                        MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                        if (mediaPlayer != null) {
                            duration = mediaPlayer.getLength();
                            position = mediaPlayer.getTime();
                        } else {
                            duration = 0;
                        }
                    } else {
                        Player player2 = playerActivity.exoPlayer;
                        if (player2 != null) {
                            // ExoPlayer returns a negative sentinel while the duration is unknown,
                            // and the duration > 0 test below rejects it.
                            duration = player2.getDuration();
                            position = player2.getCurrentPosition();
                        } else {
                            duration = 0;
                        }
                    }
                    // Shows the prompt in the last 30 s, e.g. duration 1,500,000 ms and position
                    // 1,475,000 ms leave 25,000 ms, which is within 30,000.
                    if (duration > 0 && duration - position <= 30000) {
                        // The next episode is the list entry right after currentEpisodeIndex.
                        Episode nextEpisode = playerActivity.hasNextEpisode() ? (Episode) playerActivity.episodes.get(playerActivity.currentEpisodeIndex + 1) : null;
                        if (nextEpisode != null) {
                            // Set before building so the entry check fails on later ticks;
                            // maxRetries is reused here as the countdown in seconds, starting at
                            // 30.
                            playerActivity.learningPanelShown = true;
                            playerActivity.maxRetries = 30;
                            float f = playerActivity.getResources().getDisplayMetrics().density;
                            // Every size below (corner radii, padding, margins) goes through
                            // scaleLambda, which is built from the display density.
                            ScaleLambda scaleLambda = new ScaleLambda(f, 1);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setColor(Color.parseColor("#CC1A2332"));
                            gradientDrawable.setCornerRadius(((Number) scaleLambda.invoke(12)).intValue());
                            LinearLayout linearLayout = new LinearLayout(playerActivity);
                            // 1 is LinearLayout.VERTICAL, so the countdown, title and button stack
                            // from top to bottom.
                            linearLayout.setOrientation(1);
                            linearLayout.setBackground(gradientDrawable);
                            linearLayout.setPadding(((Number) scaleLambda.invoke(20)).intValue(), ((Number) scaleLambda.invoke(16)).intValue(), ((Number) scaleLambda.invoke(20)).intValue(), ((Number) scaleLambda.invoke(16)).intValue());
                            playerActivity.learningPanel = linearLayout;
                            TextView textView7 = new TextView(playerActivity);
                            textView7.setText("Siguiente en " + playerActivity.maxRetries);
                            textView7.setTextColor(Color.parseColor("#FFAAAAAA"));
                            // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
                            textView7.setTextSize(2, 13.0f);
                            // Kept on the activity so the countdown block below can rewrite its
                            // text each second.
                            playerActivity.loadingText = textView7;
                            ViewGroup viewGroup = playerActivity.learningPanel;
                            viewGroup.addView(playerActivity.loadingText);
                            String title = nextEpisode.getTitle();
                            // Falls back to the episode number when there is no title, e.g.
                            // episode 7 gives Episodio 7 and the line reads E7 · Episodio 7.
                            if (title == null) {
                                title = "Episodio " + nextEpisode.getEpisodeNumber();
                            }
                            TextView textView8 = new TextView(playerActivity);
                            textView8.setText("E" + nextEpisode.getEpisodeNumber() + " · " + title);
                            textView8.setTextColor(-1);
                            textView8.setTextSize(2, 15.0f);
                            textView8.setTypeface(Typeface.DEFAULT_BOLD);
                            textView8.setMaxLines(1);
                            // -2 is WRAP_CONTENT for both width and height.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams.topMargin = ((Number) scaleLambda.invoke(4)).intValue();
                            textView8.setLayoutParams(layoutParams);
                            ViewGroup viewGroup2 = playerActivity.learningPanel;
                            viewGroup2.addView(textView8);
                            GradientDrawable gradientDrawable2 = new GradientDrawable();
                            gradientDrawable2.setColor(Color.parseColor("#FFE8734A"));
                            gradientDrawable2.setCornerRadius(((Number) scaleLambda.invoke(8)).intValue());
                            TextView textView9 = new TextView(playerActivity);
                            textView9.setText("▶  Reproducir ahora");
                            textView9.setTextColor(-1);
                            textView9.setTextSize(2, 13.0f);
                            textView9.setTypeface(Typeface.DEFAULT_BOLD);
                            textView9.setBackground(gradientDrawable2);
                            textView9.setPadding(((Number) scaleLambda.invoke(16)).intValue(), ((Number) scaleLambda.invoke(10)).intValue(), ((Number) scaleLambda.invoke(16)).intValue(), ((Number) scaleLambda.invoke(10)).intValue());
                            // 17 is Gravity.CENTER.
                            textView9.setGravity(17);
                            // Focusable and clickable so the button can be reached by key
                            // navigation as well as by touch.
                            textView9.setFocusable(true);
                            textView9.setClickable(true);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams2.topMargin = ((Number) scaleLambda.invoke(12)).intValue();
                            textView9.setLayoutParams(layoutParams2);
                            // The click listener receives the activity, and the focus listener
                            // receives the same scaleLambda used for sizing.
                            textView9.setOnClickListener(new PlayerClickListener(9, playerActivity));
                            textView9.setOnFocusChangeListener(new FocusEffectListener(5, scaleLambda));
                            playerActivity.loadNextButton = textView9;
                            ViewGroup viewGroup3 = playerActivity.learningPanel;
                            viewGroup3.addView(playerActivity.loadNextButton);
                            // 8388693 is Gravity.BOTTOM | Gravity.END, which places the panel in
                            // the bottom-end corner, offset by the two margins.
                            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2, 8388693);
                            layoutParams3.rightMargin = ((Number) scaleLambda.invoke(48)).intValue();
                            layoutParams3.bottomMargin = ((Number) scaleLambda.invoke(80)).intValue();
                            ViewGroup viewGroup4 = playerActivity.rootLayout;
                            // If rootLayout is null, the panel is still built and the flag is
                            // still set, but nothing is shown.
                            if (viewGroup4 != null) {
                                viewGroup4.addView(playerActivity.learningPanel, layoutParams3);
                            }
                            View view = playerActivity.loadNextButton;
                            if (view != null) {
                                // Moving focus to the button lets a single key press activate it.
                                view.requestFocus();
                            }
                            PlayerView playerView = playerActivity.playerView;
                            if (playerView != null) {
                                // Hides the PlayerView controller while the panel is up.
                                playerView.hideController();
                            }
                        }
                    }
                }
                // Updates the countdown on every tick after the panel appears, until it is
                // dismissed; time is read only from ExoPlayer, so without one the number stays at
                // its last value.
                if (playerActivity.learningPanelShown && !playerActivity.learningPanelDismissed) {
                    Player player3 = playerActivity.exoPlayer;
                    if (player3 != null) {
                        long duration3 = player3.getDuration();
                        long currentPosition3 = player3.getCurrentPosition();
                        if (duration3 > 0) {
                            // Remaining whole seconds, truncated, e.g. 1,500,000 - 1,487,400 =
                            // 12,600 ms gives 12; a position past the end would go negative and is
                            // clamped to 0.
                            int i2 = (int) ((duration3 - currentPosition3) / 1000);
                            if (i2 < 0) {
                                i2 = 0;
                            }
                            playerActivity.maxRetries = i2;
                            TextView textView10 = playerActivity.loadingText;
                            if (textView10 != null) {
                                textView10.setText("Siguiente en " + playerActivity.maxRetries);
                            }
                        }
                    }
                }
                // Reposts every second on nextEpisodeHandler whether or not the panel exists.
                playerActivity.nextEpisodeHandler.postDelayed(this, 1000L);
                return;
        }
    }
}
