/*
 * One-argument callback for the phone live-TV screen that takes a Channel. Both kinds hand it to
 * selectChannel, whose own switch does the work. Kind 0 stops current playback, resets player
 * state and views, marks the channel as playing and starts a coroutine that loads its stream. Any
 * other kind starts a coroutine that toggles the channel as a favorite. Both coroutines run in the
 * activity's scope.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.lorvano.app.adapters.PhoneChannelAdapter;

import com.lorvano.app.PhoneLiveTvActivity;
import com.lorvano.app.R;
import com.lorvano.app.models.Channel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ChannelSelectHandler extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                selectChannel((Channel) obj);
                return unit;
            default:
                selectChannel((Channel) obj);
                return unit;
        }
    }

    public final int kind;
    public final PhoneLiveTvActivity activity;

    public ChannelSelectHandler(PhoneLiveTvActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    public final void selectChannel(Channel channel) {
        PhoneLiveTvActivity $this$invoke = activity;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(channel, "channel");
                // The previous channel's load job is cancelled before a new one starts; the new
                // job replaces it in imageRequest below.
                Job imageRequest = $this$invoke.imageRequest;
                if (imageRequest != null) {
                    imageRequest.cancel(null);
                }
                Player player = $this$invoke.player;
                if (player != null) {
                    // Stopping and then clearing media items drops the old stream before the new
                    // one is loaded. A null player skips both steps.
                    player.stop();
                }
                Player player2 = $this$invoke.player;
                if (player2 != null) {
                    player2.clearMediaItems();
                }
                $this$invoke.playbackController.reset();
                // Position and stream URL are reset to zero and empty before the new channel is
                // recorded.
                $this$invoke.playbackPosition = 0;
                $this$invoke.currentStreamUrl = "";
                $this$invoke.currentChannel = channel;
                View view = $this$invoke.playerPlaceholder;
                if (view != null) {
                    // 8 is GONE and 0 is VISIBLE: the placeholder and error views hide and the
                    // loading view shows.
                    view.setVisibility(8);
                }
                View view2 = $this$invoke.channelError;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                View view3 = $this$invoke.channelLoading;
                if (view3 != null) {
                    view3.setVisibility(0);
                }
                // The fullscreen button is looked up by id on each selection and is only shown if
                // the layout has it.
                TextView btnFs = (TextView) $this$invoke.findViewById(R.id.btnFullscreen);
                if (btnFs != null) {
                    btnFs.setVisibility(0);
                }
                $this$invoke.showChannelName(channel.getName());
                PhoneChannelAdapter channelSeriesAdapter = $this$invoke.channelAdapter;
                if (channelSeriesAdapter != null) {
                    // Tells the list which channel id is now playing.
                    channelSeriesAdapter.setPlaying(channel.getId());
                }
                // The job is kept in imageRequest so the next selection can cancel it.
                $this$invoke.imageRequest = BuildersKt.launch($this$invoke.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LiveTvStreamLoaderKt.loadLiveTvStream($this$invoke, channel, c));
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(channel, "channel");
                // The returned job is not stored, so this handler never cancels it.
                BuildersKt.launch($this$invoke.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ToggleChannelFavoriteCallKt.ToggleChannelFavoriteCall($this$invoke, channel, c));
            }
            break;
        }
    }
}
