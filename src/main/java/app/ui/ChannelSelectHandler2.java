/*
 * Turns a channel chosen on the live TV screen into an action, as a one-argument function whose
 * behaviour is fixed by the action code given at construction. Action 0 plays the channel, or
 * switches the activity to full-screen mode when that channel is already current. Any other code
 * launches the favorite toggle for the channel on the activity's coroutine scope. Each call
 * returns Unit once its step has started.
 */
package app.ui;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.models.Channel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChannelSelectHandler2 extends Lambda implements Function1 {

    public final int action;
    public final LiveTvActivity activity;

    public ChannelSelectHandler2(LiveTvActivity liveTvActivity, int action) {
        super(1);
        this.action = action;
        this.activity = liveTvActivity;
    }

    public final void selectChannel(Channel channel) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(channel, "ch");
                Channel current = this.activity.currentChannel;
                // Channels match by id rather than by object, so another instance of the current
                // channel still goes full screen; with no current channel the picked one is always
                // played.
                if (current != null && channel.getId() == current.getId()) {
                    this.activity.setViewMode(PlayerMode.FULLSCREEN);
                    return;
                } else {
                    this.activity.playChannel(channel, true);
                    return;
                }
            case 1:
                Intrinsics.checkNotNullParameter(channel, "ch");
                // The toggle runs in a coroutine on the activity's scope with the default start,
                // so selectChannel returns before it completes; action 1 and every code above it
                // take this same path.
                BuildersKt.launch(this.activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ChannelFavoriteToggleKt.ChannelFavoriteToggle(channel, this.activity, c));
                return;
            default:
                Intrinsics.checkNotNullParameter(channel, "ch");
                BuildersKt.launch(this.activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ChannelFavoriteToggleKt.ChannelFavoriteToggle(channel, this.activity, c));
                return;
        }
    }

    /**
     * Function1 entry point: the argument is cast to Channel, so any other type throws
     * ClassCastException before a branch runs.
     */
    @Override
    public final Object invoke(Object obj) {
        selectChannel((Channel) obj);
        return Unit.INSTANCE;
    }
}
