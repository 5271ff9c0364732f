/*
 * One adapter class drives two lists: in mode 0 it shows Episode cards, and in any other mode it
 * shows SeasonInfo tabs. The same mode switch picks the layout and holder in onCreateViewHolder
 * and the binding in onBindViewHolder. setItems or setEpisodes replaces the items in one step and
 * resets the selection. The selected field holds an episode number for episode cards but a list
 * position for season tabs, so callers must use it with the matching mode. setSelected redraws
 * only the rows a change affects.
 */
package app.tv.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvano.app.R;
import com.lorvano.app.models.Episode;
import com.lorvano.app.models.SeasonInfo;

import app.ui.GridClickListener;
import app.ui.MultiActionClickListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeAdapter extends RecyclerView.Adapter {

    /* 0 shows episode cards, any other value shows season tabs. */
    public final int mode;
    public final Function1 listener;
    /**
     * Owned list of Episode or SeasonInfo objects, depending on mode; only setItems changes it.
     */
    public final ArrayList items;
    /**
     * In episode mode this is the number of the playing episode. In season mode it is the position
     * of the chosen tab.
     */
    public int selected;

    public EpisodeAdapter(Function1 listener, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.items = new ArrayList();
        // Mode 1 keeps the default 0, so the first season tab starts selected. Other modes start
        // at -1 until setItems or setSelected changes the value.
        if (mode != 1) {
            this.selected = -1;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0: {
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(episodeViewHolder, "holder");
                Episode episode = (Episode) this.items.get(position);
                Intrinsics.checkNotNullParameter(episode, "episode");
                // The playing check compares episode numbers, not positions, so the highlight
                // follows the episode, not its place in the list.
                boolean isPlaying = episode.getEpisodeNumber() == episodeViewHolder.adapter.selected;
                TextView textView = episodeViewHolder.tvLabel;
                StringBuilder sb = new StringBuilder();
                // A playing card gets a triangle prefix: episode 3 reads "▶ E3" while playing and
                // "E3" otherwise.
                sb.append(isPlaying ? "\u25b6 " : "");
                sb.append("E");
                sb.append(episode.getEpisodeNumber());
                textView.setText(sb.toString());
                textView.setTextColor(isPlaying ? -1543350 : -5592406);
                String title = episode.getTitle();
                // A missing title falls back to "Episodio " plus the number, for example "Episodio
                // 3".
                if (title == null) {
                    title = "Episodio " + episode.getEpisodeNumber();
                }
                episodeViewHolder.tvTitle.setText(title);
                Integer duration = episode.getDuration();
                TextView durationView = episodeViewHolder.tvDuration;
                // Duration is taken as minutes. Null or non-positive values hide the view (GONE),
                // so a recycled holder does not show stale text.
                if (duration == null || duration.intValue() <= 0) {
                    durationView.setVisibility(8);
                } else {
                    int hours = duration.intValue() / 60;
                    int minutes = duration.intValue() % 60;
                    // For 95 minutes, hours is 1 and minutes is 35, giving "1h 35m". For 45
                    // minutes, hours is 0, giving "45:00".
                    durationView.setText(hours > 0 ? hours + "h " + minutes + "m" : minutes + ":00");
                    durationView.setVisibility(0);
                }
                // Visibility is set in both cases, so a recycled holder does not keep the previous
                // card's indicator.
                episodeViewHolder.playingIndicator.setVisibility(isPlaying ? 0 : 8);
                String posterUrl = episode.getPosterUrl();
                // Swaps a w500 path segment for w300 to load a smaller image. URLs without that
                // segment are used unchanged.
                String thumbUrl = posterUrl != null ? posterUrl.replace("/t/p/w500/", "/t/p/w300/") : null;
                ImageView imageView = episodeViewHolder.ivThumb;
                if (thumbUrl != null && thumbUrl.length() != 0) {
                    Glide.with(imageView.getContext()).load(thumbUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
                } else {
                    // Clearing the Glide request stops an earlier load for this recycled ImageView
                    // from replacing the placeholder colour after it is set.
                    Glide.with(imageView.getContext()).clear(imageView);
                    imageView.setImageDrawable(null);
                    imageView.setBackgroundColor(-15064270);
                }
                // A new listener is built on each bind, so a click refers to the episode bound
                // now, not one from an earlier bind of this recycled view.
                episodeViewHolder.itemView.setOnClickListener(new MultiActionClickListener(episodeViewHolder.adapter, 21, episode));
                return;
            }
            default: {
                SeasonLabelViewHolder seasonAViewHolder = (SeasonLabelViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(seasonAViewHolder, "holder");
                SeasonInfo seasonInfo = (SeasonInfo) this.items.get(position);
                // Season tabs compare their position, not the season number, with selected.
                boolean isSelected = position == this.selected;
                Intrinsics.checkNotNullParameter(seasonInfo, "season");
                seasonAViewHolder.labelView.setText("T" + seasonInfo.getSeasonNumber());
                seasonAViewHolder.labelView.setSelected(isSelected);
                // Selection state and text colour are both set on every bind, because a recycled
                // tab may have been selected before.
                seasonAViewHolder.labelView.setTextColor(isSelected ? -1 : Color.parseColor("#AAAAAA"));
                seasonAViewHolder.itemView.setOnFocusChangeListener(new FocusColorListener(isSelected, seasonAViewHolder, 1));
                seasonAViewHolder.itemView.setOnClickListener(new GridClickListener(seasonAViewHolder.owner, seasonAViewHolder, seasonInfo, 8));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored; mode alone picks the layout and the holder class.
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_episode_card, viewGroup, false);
                Intrinsics.checkNotNull(viewInflate);
                return new EpisodeViewHolder(this, viewInflate);
            }
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_season_tab, viewGroup, false);
                Intrinsics.checkNotNull(viewInflate);
                return new SeasonLabelViewHolder(this, viewInflate);
            }
        }
    }

    /**
     * Copies the given elements into the owned list, resets selected to 0 and redraws every row.
     * In season mode 0 means the first tab; in episode mode it means episode number 0.
     */
    public final void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "newSeasons");
        this.items.clear();
        this.items.addAll(list);
        this.selected = 0;
        notifyDataSetChanged();
    }

    /** The episode cards' name for setItems. */
    public final void setEpisodes(List list) {
        setItems(list);
    }

    /**
     * Stores the new episode number and redraws only the cards whose number equals the old or new
     * value. Moving from 3 to 4 redraws the E3 and E4 cards and leaves the rest. Items are cast to
     * Episode here.
     */
    public final void setSelected(int episodeNumber) {
        int previous = this.selected;
        this.selected = episodeNumber;
        int index = 0;
        for (Object obj : this.items) {
            int next = index + 1;
            // Kotlin's indexed-iteration guard: an index that wraps past Integer.MAX_VALUE throws
            // instead of going negative.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Episode episode = (Episode) obj;
            if (episode.getEpisodeNumber() == previous || episode.getEpisodeNumber() == episodeNumber) {
                notifyItemChanged(index);
            }
            index = next;
        }
    }
}
