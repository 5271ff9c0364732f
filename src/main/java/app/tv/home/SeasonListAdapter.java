/*
 * Shows a show's seasons as cards in one of two layouts picked by mode: 0 for the phone grid card,
 * and any other value for the TV card. setSeasons replaces the list and rebinds. Both layouts show
 * the season number, a "Temporada" label and the episode count, and each card loads the adapter's
 * single imageUrl as its poster. In phone mode, onCreateViewHolder sizes each card from the grid's
 * column count before it is bound.
 */
package app.tv.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FocusEffectListener;
import app.ui.MultiActionClickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorvano.app.R;
import com.lorvano.app.models.SeasonInfo;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class SeasonListAdapter extends RecyclerView.Adapter {
    /**
     * 0 selects the phone layout and holder, and every other value selects the TV ones;
     * onCreateViewHolder and onBindViewHolder must agree on this split or the holder casts fail.
     */
    public final int mode;
    /**
     * One image URL shared by every season card; a null or empty value skips image loading.
     */
    public final String imageUrl;
    public final Function1 onSeasonClick;
    public final ArrayList seasons;

    public SeasonListAdapter(String str, Function1 function1, int i) {
        super();
        this.mode = i;
        this.imageUrl = str;
        this.onSeasonClick = function1;
        this.seasons = new ArrayList();
    }

    /** Replaces the listed seasons with the given ones. */
    public final void setSeasons(List list) {
        this.seasons.clear();
        this.seasons.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both modes return the season count, so the switch does not change the result.
        switch (this.mode) {
            case 0:
                return this.seasons.size();
        }
        return this.seasons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DiskCacheStrategy cacheStrategy;
        switch (this.mode) {
            case 0: {
                SeasonCardHolder seasonCardHolder = (SeasonCardHolder) holder;
                // DiskCacheStrategy.ALL keeps both the downloaded image and the transformed one in
                // Glide's disk cache.
                cacheStrategy = DiskCacheStrategy.ALL;
                SeasonInfo seasonInfo = (SeasonInfo) this.seasons.get(i);
                // For season 2 with 10 episodes this shows "T2", "Temporada 2" and "10 episodios".
                seasonCardHolder.seasonNumber.setText("T" + seasonInfo.getSeasonNumber());
                seasonCardHolder.seasonLabel.setText("Temporada " + seasonInfo.getSeasonNumber());
                TextView textView = seasonCardHolder.episodeCount;
                StringBuilder sb = new StringBuilder();
                sb.append(seasonInfo.getEpisodesCount());
                sb.append(" episodios");
                textView.setText(sb.toString());
                SeasonListAdapter seasonListAdapter = seasonCardHolder.parentAdapter;
                String str = seasonListAdapter.imageUrl;
                // Phone cards load a smaller poster size
                String posterUrl = str != null ? StringsKt.replace(str, "/t/p/w500/", "/t/p/w342/", false) : null;
                // The request is made only for a non-empty URL; otherwise no image is requested
                // for this card.
                if (posterUrl != null && posterUrl.length() != 0) {
                    ImageView imageView = seasonCardHolder.seasonPoster;
                    ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(posterUrl).diskCacheStrategy(cacheStrategy)).centerCrop()).into(imageView);
                }
                // The click listener receives this adapter and the season bound here.
                seasonCardHolder.itemView.setOnClickListener(new MultiActionClickListener(seasonListAdapter, 23, seasonInfo));
                return;
            }
        }
        SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
        SeasonInfo info = (SeasonInfo) this.seasons.get(i);
        seasonViewHolder.seasonNumberView.setText("T" + info.getSeasonNumber());
        seasonViewHolder.seasonLabelView.setText("Temporada " + info.getSeasonNumber());
        seasonViewHolder.episodeCountView.setText(info.getEpisodesCount() + " episodios");
        SeasonListAdapter seasonListAdapter2 = seasonViewHolder.owner;
        cacheStrategy = DiskCacheStrategy.ALL;
        String str2 = seasonListAdapter2.imageUrl;
        // The TV card loads imageUrl unchanged, with no size rewrite.
        if (str2 != null && str2.length() != 0) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(seasonViewHolder.itemView.getContext()).load(seasonListAdapter2.imageUrl).diskCacheStrategy(cacheStrategy)).centerCrop()).into(seasonViewHolder.posterView);
        }
        // Focus and click handling go on cardContainer, not on itemView, and the click listener
        // receives the adapter and the season.
        seasonViewHolder.cardContainer.setOnFocusChangeListener(new FocusEffectListener(17, seasonViewHolder));
        seasonViewHolder.cardContainer.setOnClickListener(new MultiActionClickListener(seasonListAdapter2, 26, info));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0: {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_season_card, viewGroup, false);
                CardView cardView = (CardView) inflate.findViewById(R.id.seasonCard);
                RecyclerView recyclerView = viewGroup instanceof RecyclerView ? (RecyclerView) viewGroup : null;
                // The default of 3 columns is kept unless the parent is a RecyclerView with a
                // GridLayoutManager.
                int columns = 3;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    GridLayoutManager gridManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                    Integer spanCount = gridManager != null ? Integer.valueOf(gridManager.getSpanCount()) : null;
                    if (spanCount != null) {
                        columns = spanCount;
                    }
                }
                // 8dp converted to pixels with the display density, then subtracted from each
                // column's width.
                int dpToPx = (int) (8 * viewGroup.getContext().getResources().getDisplayMetrics().density);
                int parentWidth = viewGroup.getMeasuredWidth() > 0 ? viewGroup.getMeasuredWidth() : viewGroup.getResources().getDisplayMetrics().widthPixels;
                // Example: width 1080, 3 columns and density 2.0 give 360 - 16 = 344 px per card;
                // a negative result is clamped to 0.
                int measuredWidth = Math.max(0, (parentWidth / columns) - dpToPx);
                // Card height is 1.5 times the column width
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                // Following the example, the card height becomes 516px; a parent not yet measured
                // counts as the screen's width.
                layoutParams.height = (int) (measuredWidth * 1.5d);
                cardView.setLayoutParams(layoutParams);
                return new SeasonCardHolder(this, inflate);
            }
        }
        // Any mode other than 0 inflates the TV season card.
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_season_card_tv, viewGroup, false);
        return new SeasonViewHolder(this, inflate2);
    }
}
