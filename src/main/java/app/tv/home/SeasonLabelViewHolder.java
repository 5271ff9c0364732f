/*
 * Holds the single label TextView of a season heading row, found once by id, together with the
 * EpisodeAdapter that created the holder.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class SeasonLabelViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_STATE;
    public final TextView labelView;
    public final EpisodeAdapter owner;

    static {
        DEFAULT_STATE = 0;
    }

    public SeasonLabelViewHolder(EpisodeAdapter episodeAdapter, View view) {
        super(view);
        this.owner = episodeAdapter;
        View findViewById = view.findViewById(R.id.seasonLabel);
        this.labelView = (TextView) findViewById;
    }
}
