/*
 * Click listener bound to one channel: mode 0 passes the channel to the owner adapter's
 * onItemClick, and any other mode passes it to onFavoriteClick.
 */
package app.tv.home;

import android.view.View;

import com.lorvano.app.adapters.PhoneChannelAdapter;
import com.lorvano.app.models.Channel;

public final class ChannelClickListener3 implements View.OnClickListener {
    public final int mode;
    public final PhoneChannelAdapter owner;
    /**
     * Captured when the listener is made, so each click reports the channel it was created for.
     */
    public final Channel channel;

    public ChannelClickListener3(PhoneChannelAdapter owner, Channel channel, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.onItemClick.invoke(channel);
                break;
            default:
                owner.onFavoriteClick.invoke(channel);
                break;
        }
    }
}
