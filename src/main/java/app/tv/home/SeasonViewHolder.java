/*
 * Caches the child views of one season card, found once by id when the holder is built: the
 * container, the poster image and three text views for number, label and episode count. The
 * SeasonListAdapter that created it is kept in owner. Every lookup is cast, so a layout whose ids
 * name other widget types fails in the constructor.
 */
package app.tv.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_STATE;
    public final FrameLayout cardContainer;
    public final ImageView posterView;
    public final TextView seasonNumberView;
    public final TextView seasonLabelView;
    public final TextView episodeCountView;
    public final SeasonListAdapter owner;

    static {
        DEFAULT_STATE = 0;
    }

    public SeasonViewHolder(SeasonListAdapter seasonListAdapter, View view) {
        super(view);
        this.owner = seasonListAdapter;
        View findViewById = view.findViewById(R.id.seasonCardContainer);
        this.cardContainer = (FrameLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.seasonPoster);
        this.posterView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.seasonNumber);
        this.seasonNumberView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.seasonLabel);
        this.seasonLabelView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.seasonEpisodeCount);
        this.episodeCountView = (TextView) findViewById5;
    }
}
