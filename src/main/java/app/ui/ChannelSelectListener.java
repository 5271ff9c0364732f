/*
 * Takes a Channel and either starts playing it on the phone event screen (mode 0) or runs a
 * favorites call for it (any other mode). In mode 0 it first tears down the previous playback by
 * cancelling the stored load job, stopping and clearing the player and resetting the session
 * tracker and stream fields. It then shows the loading view and the channel title, arms a retry
 * for 3 seconds later and launches the stream loader coroutine. It stores that Job in loadJob, so
 * the next selection can cancel it. invoke casts its argument to Channel and always returns Unit.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.lorvano.app.PhoneEventActivity;
import com.lorvano.app.models.Channel;


import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ChannelSelectListener extends Lambda implements Function1 {
    /**
     * 0 selects playback; any other value selects the favorites call.
     */
    public final int mode;
    public final PhoneEventActivity activity;

    public ChannelSelectListener(PhoneEventActivity phoneEventActivity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = phoneEventActivity;
    }

    public final void playChannel(Channel channel) {
        PhoneEventActivity phoneEventActivity = this.activity;
        int mode = this.mode;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(channel, "channel");
                // Cancelling the previous loader first keeps an earlier channel's load from
                // finishing late and overwriting the state set for this channel.
                Job playbackJob = phoneEventActivity.loadJob;
                if (playbackJob != null) {
                    playbackJob.cancel(null);
                }
                Player player = phoneEventActivity.player;
                if (player != null) {
                    player.stop();
                }
                Player player2 = phoneEventActivity.player;
                if (player2 != null) {
                    player2.clearMediaItems();
                }
                phoneEventActivity.sessionTracker.reset();
                // Clearing the stream id and URL keeps the previous channel's stream from being
                // reused while the new one loads.
                phoneEventActivity.activeStreamId = 0;
                phoneEventActivity.activeStreamUrl = "";
                phoneEventActivity.currentChannel = channel;
                View view = phoneEventActivity.playerPlaceholder;
                if (view != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so only the loading indicator stays
                    // shown.
                    view.setVisibility(8);
                }
                View view2 = phoneEventActivity.channelError;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                View view3 = phoneEventActivity.channelLoading;
                if (view3 != null) {
                    view3.setVisibility(0);
                }
                // splitNameParts gives (time, rest) when the name matches the time pattern,
                // otherwise ("", name), so the second part is the name without any leading time.
                String displayName = (String) SubtitleLookup.splitNameParts(channel.getName()).getSecond();
                Handler handler = phoneEventActivity.retryHandler;
                Runnable retryRunnable = phoneEventActivity.retryRunnable;
                // Removing the pending retry before reposting it keeps only one retry queued, due
                // 3000 ms after the latest selection.
                handler.removeCallbacks(retryRunnable);
                TextView textView = phoneEventActivity.playerChannelName;
                if (textView != null) {
                    textView.setText(displayName);
                }
                TextView textView2 = phoneEventActivity.playerChannelName;
                if (textView2 != null) {
                    textView2.setVisibility(0);
                }
                handler.postDelayed(retryRunnable, 3000L);
                phoneEventActivity.loadJob = BuildersKt.launch(phoneEventActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PhoneStreamLoaderKt.PhoneStreamLoader(phoneEventActivity, channel, c));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(channel, "channel");
                // This Job is not stored, so a later selection does not cancel a running favorites
                // call.
                BuildersKt.launch(phoneEventActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PhoneEventFavoritesCallKt.PhoneEventFavoritesCall(phoneEventActivity, channel, c));
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                playChannel((Channel) obj);
                return unit;
            default:
                playChannel((Channel) obj);
                return unit;
        }
    }
}
