/*
 * Holds one episode row's views (thumbnail, number, title, plot and duration), each found once by
 * id, and keeps a reference to the ResultsAdapter that built the holder.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class EpisodeViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * View type constant for this kind of holder.
     */
    public static final int ITEM_TYPE = 0;
    /**
     * Back reference taken from the constructor's owner argument.
     */
    public final ResultsAdapter adapter;
    public final ImageView thumbnail;
    public final TextView episodeNumber;
    public final TextView title;
    public final TextView plot;
    public final TextView duration;

    /**
     * Each cast fails at construction if the inflated view under that id has a different type.
     */
    public EpisodeViewHolder2(ResultsAdapter owner, View view) {
        super(view);
        this.adapter = owner;
        View thumbView = view.findViewById(R.id.episodeThumb);
        this.thumbnail = (ImageView) thumbView;

        View numberView = view.findViewById(R.id.episodeNumber);
        this.episodeNumber = (TextView) numberView;

        View titleView = view.findViewById(R.id.episodeTitle);
        this.title = (TextView) titleView;

        View plotView = view.findViewById(R.id.episodePlot);
        this.plot = (TextView) plotView;

        View durationView = view.findViewById(R.id.episodeDuration);
        this.duration = (TextView) durationView;
    }
}
