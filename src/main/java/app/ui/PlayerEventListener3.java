/*
 * Relays ExoPlayer events to the web page in MainActivity's WebView by calling JavaScript
 * handlers. Playing and paused changes and playback-state changes both go to
 * onBackgroundPlayerState as short strings, and errors go to onBackgroundPlayerError as a message.
 * Each of these calls is posted with runOnUiThread and goes through notifyPage. Every other
 * callback only defers to Player.Listener's default method. The ExoPlayer field is read only to
 * tell playing from paused once the player is ready.
 */
package app.ui;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import com.lorvano.app.MainActivity;

import java.util.List;

import org.json.JSONObject;

public final class PlayerEventListener3 implements Player.Listener {
    public final ExoPlayer player;
    /**
     * Owner of the WebView. notifyPage reads its webView on each call, so a view that is null at
     * that moment drops the message silently.
     */
    public final MainActivity activity;

    /** Calls the page's handler of the given name, when the page defines one, with the value. */
    private static void notifyPage(MainActivity mainActivity, String name, String value) {
        if (mainActivity.webView != null) {
            // JSONObject.quote turns the value into a quoted, escaped JavaScript string, and the
            // window check skips pages that lack the handler. For example, "paused" becomes if
            // (window.onBackgroundPlayerState) window.onBackgroundPlayerState("paused");, and the
            // null callback discards the script's result.
            mainActivity.webView.evaluateJavascript("if (window." + name + ") window." + name + "(" + JSONObject.quote(value) + ");", null);
        }
    }

    public PlayerEventListener3(ExoPlayer exoPlayer, MainActivity mainActivity) {
        this.player = exoPlayer;
        this.activity = mainActivity;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // A start from buffering into ready with playWhenReady set also fires
        // onPlaybackStateChanged, so the page can receive "playing" from both callbacks for one
        // start.
        String state = isPlaying ? "playing" : "paused";
        MainActivity mainActivity = this.activity;
        // runOnUiThread puts the WebView call on the UI thread, which WebView requires. When the
        // caller is already on that thread, the call runs at once.
        mainActivity.runOnUiThread(() -> notifyPage(mainActivity, "onBackgroundPlayerState", state));
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        String state;
        // Maps Player's STATE_IDLE (1), STATE_BUFFERING (2), STATE_READY (3) and STATE_ENDED (4)
        // to page strings, and any other value gives "unknown". Ready is split by playWhenReady,
        // so state 3 with playWhenReady false gives "paused".
        if (playbackState == 1) {
            state = "idle";
        } else if (playbackState == 2) {
            state = "buffering";
        } else if (playbackState == 3) {
            state = this.player.getPlayWhenReady() ? "playing" : "paused";
        } else {
            state = playbackState == 4 ? "ended" : "unknown";
        }
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(() -> notifyPage(mainActivity, "onBackgroundPlayerState", state));
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // 1002 is ERROR_CODE_BEHIND_LIVE_WINDOW, and 2001 and 2002 are the network connection
        // failed and timed-out codes; these get fixed texts. Every other code gets "Error: " plus
        // the exception message, for example "Error: null" when the exception has no message.
        int errorCode = error.errorCode;
        String message = "Error: " + error.getMessage();
        if (errorCode == 1002) {
            message = "Transmision perdida";
        } else if (errorCode == 2001 || errorCode == 2002) {
            message = "Error de conexion";
        }
        MainActivity mainActivity = this.activity;
        // A separate final variable is needed because message is reassigned, and the lambda can
        // only capture an effectively final variable.
        String text = message;
        mainActivity.runOnUiThread(() -> notifyPage(mainActivity, "onBackgroundPlayerError", text));
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public final void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }
}
