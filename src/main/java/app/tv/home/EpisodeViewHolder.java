/*
 * Looks up the card's five views once, when the holder is built, so binding code can set the
 * thumbnail, duration, playing marker, label and title without searching the view tree again; it
 * also keeps the EpisodeAdapter that created it.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

/**
 * Holds the views of one phone episode card (item_phone_episode_card); the adapter reference lets
 * the card reach its owner.
 */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final EpisodeAdapter adapter;
    public final ImageView ivThumb;
    public final TextView tvDuration;
    public final TextView playingIndicator;
    public final TextView tvLabel;
    public final TextView tvTitle;

    /**
     * Each lookup searches this card's own root view, so an id missing from the inflated layout
     * leaves its field null.
     */
    public EpisodeViewHolder(EpisodeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.ivThumb = (ImageView) view.findViewById(R.id.episodeThumbnail);
        this.tvDuration = (TextView) view.findViewById(R.id.episodeDuration);
        this.playingIndicator = (TextView) view.findViewById(R.id.playingIndicator);
        this.tvLabel = (TextView) view.findViewById(R.id.episodeLabel);
        this.tvTitle = (TextView) view.findViewById(R.id.episodeTitle);
    }
}
