/*
 * Click handler for channel rows, where kind picks the target. Kind 0 calls the adapter's
 * onChannelInfo callback only when it is non-null; any other kind calls onChannelSelected. Both
 * pass the channel captured at bind time.
 */
package app.tv.home;

import android.view.View;

import com.lorvano.app.models.Channel;

import kotlin.jvm.functions.Function1;

public final class ChannelClickListener2 implements View.OnClickListener {

    public final int kind;
    public final ChannelAdapter adapter;
    public final Channel channel;

    /**
     * The channel is captured per bind, so a recycled row gets a new listener rather than reusing
     * an old one.
     */
    public ChannelClickListener2(ChannelAdapter channelAdapter, Channel channel, int kind) {
        this.kind = kind;
        this.adapter = channelAdapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        // kind 0: favorite icon, otherwise the whole row
        switch (this.kind) {
            case 0:
                Function1 callback = this.adapter.onChannelInfo;
                if (callback != null) {
                    callback.invoke(this.channel);
                    return;
                }
                return;
            default:
                this.adapter.onChannelSelected.invoke(this.channel);
                return;
        }
    }
}
