/*
 * Receives player events for the preview shown on the movie detail screen. Only two events do
 * anything: reaching state 3 hides the loading view, and an error either opens the full player
 * activity or hides the loading view and shows a toast. Every other callback passes straight to
 * the Player.Listener default method, so registering this listener adds nothing for those events
 * beyond the interface defaults. Both handled events read playerLoading, and they throw if it has
 * not been set yet.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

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

import com.lorvano.app.PhoneMovieDetailActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Player listener of the movie detail preview; only state and error events are handled.
 */
public final class PhoneMovieDetailPlayerListener implements Player.Listener {

    /**
     * The screen whose playerLoading, streamUrl and openPlayerActivity this listener uses.
     */
    public final PhoneMovieDetailActivity activity;

    public PhoneMovieDetailPlayerListener(PhoneMovieDetailActivity phoneMovieDetailActivity) {
        this.activity = phoneMovieDetailActivity;
    }

    /**
     * This and the following overrides only forward to the interface default; adding behavior for
     * an event means replacing the super call.
     */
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

    /**
     * This is the list form of the cue callback; it also forwards and is kept apart from the
     * CueGroup overload above.
     */
    @Override
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    /**
     * The super call keeps the default batching behavior; the single-event callbacks below still
     * arrive on their own.
     */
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
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long positionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(positionMs);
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

    /**
     * This method does not call super; states other than 3 do nothing, so buffering again after
     * ready does not show the loader.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        // Hide the loading indicator once playback is ready
        if (state == 3) {
            View view = this.activity.playerLoading;
            if (view != null) {
                view.setVisibility(8);
            } else {
                // A null playerLoading throws rather than skipping, so the player must not report
                // ready before the view is bound.
                Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                throw null;
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // Throws if the player passes a null error.
        Intrinsics.checkNotNullParameter(playbackException, "error");
        PhoneMovieDetailActivity phoneMovieDetailActivity = this.activity;
        CharSequence charSequence = phoneMovieDetailActivity.streamUrl;
        // A non-empty streamUrl means playback can be retried in the full player. For example, an
        // empty string "" or a null both fall through to the error toast.
        if (charSequence != null && charSequence.length() != 0) {
            // Leaves this screen's loading view as it is and returns without a toast.
            phoneMovieDetailActivity.openPlayerActivity();
            return;
        }
        // The error path also requires playerLoading to be bound, or it throws before the toast is
        // shown.
        View view = phoneMovieDetailActivity.playerLoading;
        if (view != null) {
            view.setVisibility(8);
            // The toast is shown only after the loader is hidden, so the user does not see a
            // spinner behind the message.
            Toast.makeText(phoneMovieDetailActivity, "Error de reproduccion", 0).show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
            throw null;
        }
    }

    /**
     * The error-change callback is not handled; only onPlayerError reacts to failures.
     */
    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    /**
     * Readiness is handled in onPlaybackStateChanged, not here.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, state);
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
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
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
    public final void onSeekBackIncrementChanged(long incrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(incrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long incrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(incrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(enabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(enabled);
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
}
