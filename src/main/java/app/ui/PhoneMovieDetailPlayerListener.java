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

import k1.Intrinsics;

/**
 * Player listener of the movie detail preview; only state and error events are handled.
 */
public final class PhoneMovieDetailPlayerListener implements Player.Listener {

    /**
     * Callbacks that are not handled here are passed to the library's default implementations.
     */
    public final PhoneMovieDetailActivity activity;

    public PhoneMovieDetailPlayerListener(PhoneMovieDetailActivity phoneMovieDetailActivity) {
        this.activity = phoneMovieDetailActivity;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        androidx.media3.common.h_2.a(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        androidx.media3.common.h_2.b(this, audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        androidx.media3.common.h_2.c(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        androidx.media3.common.h_2.d(this, cueGroup);
    }

    @Override
    public final void onCues(List list) {
        androidx.media3.common.h_2.e(this, list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        androidx.media3.common.h_2.f(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        androidx.media3.common.h_2.g(this, volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        androidx.media3.common.h_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        androidx.media3.common.h_2.i(this, isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        androidx.media3.common.h_2.j(this, isPlaying);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        androidx.media3.common.h_2.k(this, isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long positionMs) {
        androidx.media3.common.h_2.l(this, positionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        androidx.media3.common.h_2.m(this, mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.h_2.n(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        androidx.media3.common.h_2.o(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        androidx.media3.common.h_2.p(this, playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        androidx.media3.common.h_2.q(this, playbackParameters);
    }

    /**
     * Only STATE_READY is acted on; buffering, ended and idle leave the indicator as it is.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        // Hide the loading indicator once playback is ready
        if (state == 3) {
            View view = this.activity.playerLoading;
            if (view != null) {
                view.setVisibility(8);
            } else {
                // The view must be bound before playback events arrive; otherwise this throws.
                Intrinsics.P("playerLoading");
                throw null;
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        androidx.media3.common.h_2.s(this, reason);
    }

    /**
     * With a non-empty stream URL, a preview failure falls back to the full player screen instead
     * of showing an error.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.l("error", playbackException);
        PhoneMovieDetailActivity phoneMovieDetailActivity = this.activity;
        CharSequence charSequence = phoneMovieDetailActivity.streamUrl;
        if (charSequence != null && charSequence.length() != 0) {
            phoneMovieDetailActivity.openPlayerActivity();
            return;
        }
        // Without a URL to fall back on, the spinner is hidden and a short error toast is shown.
        View view = phoneMovieDetailActivity.playerLoading;
        if (view != null) {
            view.setVisibility(8);
            Toast.makeText(phoneMovieDetailActivity, "Error de reproduccion", 0).show();
        } else {
            // Throws if the view was never bound, the same rule as for state changes.
            Intrinsics.P("playerLoading");
            throw null;
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        androidx.media3.common.h_2.u(this, playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
        androidx.media3.common.h_2.v(this, playWhenReady, state);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        androidx.media3.common.h_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        androidx.media3.common.h_2.x(this, reason);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        androidx.media3.common.h_2.y(this, oldPosition, newPosition, reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        androidx.media3.common.h_2.z(this);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        androidx.media3.common.h_2.A(this, repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long incrementMs) {
        androidx.media3.common.h_2.B(this, incrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long incrementMs) {
        androidx.media3.common.h_2.C(this, incrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
        androidx.media3.common.h_2.D(this, enabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        androidx.media3.common.h_2.E(this, enabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        androidx.media3.common.h_2.F(this, width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        androidx.media3.common.h_2.G(this, timeline, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        androidx.media3.common.h_2.H(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        androidx.media3.common.h_2.I(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        androidx.media3.common.h_2.J(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        androidx.media3.common.h_2.K(this, volume);
    }
}
