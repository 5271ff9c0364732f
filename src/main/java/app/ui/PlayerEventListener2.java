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

import com.lorvano.app.PhoneSeriesDetailActivity;

import java.util.List;

/**
 * Only playback state and errors are handled; every other callback is passed to the
 * Player.Listener default behaviour.
 */
public final class PlayerEventListener2 implements Player.Listener {
    public final PhoneSeriesDetailActivity activity;

    public PlayerEventListener2(PhoneSeriesDetailActivity phoneSeriesDetailActivity) {
        this.activity = phoneSeriesDetailActivity;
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
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        androidx.media3.common.h_2.l(this, maxSeekToPreviousPositionMs);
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

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // State 3 is Player.STATE_READY; the spinner is hidden once playback can start, and left
        // as is for buffering, idle or ended states.
        if (playbackState == 3) {
            View view = this.activity.loadingSpinner;
            if (view != null) {
                view.setVisibility(8);
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        androidx.media3.common.h_2.s(this, reason);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        k1.l_2.l("error", playbackException);
        PhoneSeriesDetailActivity phoneSeriesDetailActivity = this.activity;
        CharSequence charSequence = phoneSeriesDetailActivity.streamUrl;
        // When a stream URL and an episode are both known, an error in the inline player moves
        // playback to the full player screen instead of failing.
        if (charSequence != null && charSequence.length() != 0 && phoneSeriesDetailActivity.currentEpisode != null) {
            phoneSeriesDetailActivity.launchPlayerActivity();
            return;
        }
        // Without a URL or episode there is nowhere to retry, so the spinner is hidden and a short
        // toast is shown; 0 is Toast.LENGTH_SHORT.
        View view = phoneSeriesDetailActivity.loadingSpinner;
        if (view != null) {
            view.setVisibility(8);
        }
        Toast.makeText(phoneSeriesDetailActivity, "Error de reproduccion", 0).show();
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        androidx.media3.common.h_2.u(this, playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        androidx.media3.common.h_2.v(this, playWhenReady, playbackState);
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
    public final void onRenderedFirstFrame() {
        androidx.media3.common.h_2.z(this);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        androidx.media3.common.h_2.A(this, repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        androidx.media3.common.h_2.B(this, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        androidx.media3.common.h_2.C(this, seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        androidx.media3.common.h_2.D(this, shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        androidx.media3.common.h_2.E(this, skipSilenceEnabled);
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

    /**
     * The List overload of onCues is kept alongside the CueGroup one and also falls back to the
     * default behaviour.
     */
    @Override
    public final void onCues(List cues) {
        androidx.media3.common.h_2.e(this, cues);
    }

    /**
     * This three-argument discontinuity callback is distinct from the one-argument form above;
     * both use the default behaviour.
     */
    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        androidx.media3.common.h_2.y(this, oldPosition, newPosition, reason);
    }
}
