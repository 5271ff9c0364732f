/*
 * Runs after an adult-content unlock succeeds: it marks adult content unlocked on the live TV
 * activity, then plays the captured channel with the captured autoplay flag.
 */
package app.ui;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.models.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveTvChannelAction extends Lambda<Unit> implements Function0<Unit> {
    public final LiveTvActivity activity;
    public final Channel channel;
    public final boolean autoPlay;

    public LiveTvChannelAction(LiveTvActivity liveTvActivity, Channel channel, boolean autoPlay) {
        super(0);
        this.activity = liveTvActivity;
        this.channel = channel;
        this.autoPlay = autoPlay;
    }

    @Override
    public final Unit invoke() {
        LiveTvActivity liveTvActivity = this.activity;
        // The flag is set before playChannel runs, so playback starts with the unlocked state
        // already in place.
        liveTvActivity.adultUnlocked = true;
        liveTvActivity.playChannel(this.channel, this.autoPlay);
        return Unit.INSTANCE;
    }
}
