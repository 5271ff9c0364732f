/*
 * Holds the views of one phone season card for SeasonListAdapter: the poster image, the season
 * number, the season label and the episode count.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class SeasonCardHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final SeasonListAdapter parentAdapter;
    public final ImageView seasonPoster;
    public final TextView seasonNumber;
    public final TextView seasonLabel;
    public final TextView episodeCount;

    /**
     * Views are found once by id and cast, so a layout whose view types differ fails here with
     * ClassCastException rather than at bind time.
     */
    public SeasonCardHolder(SeasonListAdapter seasonListAdapter, View view) {
        super(view);
        this.parentAdapter = seasonListAdapter;
        View findViewById = view.findViewById(R.id.seasonPoster);
        this.seasonPoster = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.seasonNumber);
        this.seasonNumber = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.seasonLabel);
        this.seasonLabel = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.episodeCount);
        this.episodeCount = (TextView) findViewById4;
    }
}
