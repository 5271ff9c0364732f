package app.ui;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.models.Channel;

/**
 * Action run once the adult PIN succeeds: it unlocks adult content and then plays the channel that
 * was waiting.
 */
public final class LiveTvChannelAction extends i2.f_2 implements h2.a {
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
    public final Object a() {
        LiveTvActivity liveTvActivity = this.activity;
        // The flag is set before playChannel so that the call does not ask for the PIN again.
        liveTvActivity.adultUnlocked = true;
        liveTvActivity.playChannel(this.channel, this.autoPlay);
        return w1.g_2.a;
    }
}
