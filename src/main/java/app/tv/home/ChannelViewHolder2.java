/*
 * Looks up a channel row's logo, name, epg and favourite views by id once per holder and keeps
 * them, so binding code can set them without repeated lookups.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class ChannelViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView logo;
    public final TextView name;
    public final TextView epg;
    public final TextView fav;

    /**
     * Each cast fails at construction if the view under that id has a different type.
     */
    public ChannelViewHolder2(View view) {
        super(view);
        View logoView = view.findViewById(R.id.channelLogo);
        this.logo = (ImageView) logoView;

        View nameView = view.findViewById(R.id.channelName);
        this.name = (TextView) nameView;

        View epgView = view.findViewById(R.id.channelEpg);
        this.epg = (TextView) epgView;

        View favView = view.findViewById(R.id.channelFav);
        this.fav = (TextView) favView;
    }
}
