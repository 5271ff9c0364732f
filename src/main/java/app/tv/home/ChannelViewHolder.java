/*
 * Holds the child views of one channel row, looked up once by id when the holder is created, so
 * binding does not search the view tree again. Each lookup is cast to its expected widget type, so
 * a layout whose ids point to other view types fails here with a ClassCastException.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_STATE;
    public final ImageView logoView;
    public final TextView nameView;
    public final TextView epgView;
    public final TextView favoriteView;
    public final View playingIndicator;
    /**
     * The adapter that created this holder; ChannelAdapter's bind reads selection, favorites and
     * EPG data through it.
     */
    public final ChannelAdapter owner;

    static {
        DEFAULT_STATE = 0;
    }

    public ChannelViewHolder(ChannelAdapter channelAdapter, View view) {
        super(view);
        this.owner = channelAdapter;

        View findViewById = view.findViewById(R.id.channelLogo);
        this.logoView = (ImageView) findViewById;

        View findViewById2 = view.findViewById(R.id.channelName);
        this.nameView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(R.id.channelEpg);
        this.epgView = (TextView) findViewById3;

        View findViewById4 = view.findViewById(R.id.channelFavIcon);
        this.favoriteView = (TextView) findViewById4;

        View findViewById6 = view.findViewById(R.id.channelListaIcon);
        TextView textView = (TextView) findViewById6;

        View findViewById7 = view.findViewById(R.id.playingIndicator);
        this.playingIndicator = findViewById7;
    }
}
