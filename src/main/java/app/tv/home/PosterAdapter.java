/*
 * Shows series as poster cards in portrait or landscape form, chosen once at construction. For
 * each item it picks an image URL, swaps in a smaller size segment and loads the image with Glide.
 * When there is no usable URL, it hides the image and shows the name as text instead. Clicks pass
 * the bound series to onItemClick. Callers assign items directly, and the adapter sends no change
 * notification for that.
 */
package app.tv.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvano.app.R;
import com.lorvano.app.models.SeriesItem;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PosterAdapter extends RecyclerView.Adapter {
    public List items = EmptyList.INSTANCE;
    public final Function1 onItemClick;
    /**
     * Chooses both the card layout and which image the card prefers.
     */
    public final boolean landscape;

    public PosterAdapter(Function1 onItemClick, boolean landscape) {
        this.onItemClick = onItemClick;
        this.landscape = landscape;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = landscape ? R.layout.item_phone_card_landscape : R.layout.item_phone_card;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View cardView = inflater.inflate(layoutRes, parent, false);
        return new PosterCardViewHolder(cardView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PosterCardViewHolder h = (PosterCardViewHolder) holder;
        SeriesItem series = (SeriesItem) items.get(position);
        Function1 onClick = onItemClick;
        h.titleView.setText(series.getName());
        // Landscape prefers the backdrop and falls back to the poster, and portrait does the
        // reverse, so a series with only one image still gets it.
        String photoUrl = landscape
                ? (series.getBackdropUrl() != null ? series.getBackdropUrl() : series.getPosterUrl())
                : (series.getPosterUrl() != null ? series.getPosterUrl() : series.getBackdropUrl());
        TextView fallback = h.fallbackView;
        ImageView imageView = h.imageView;
        // Reached when both URLs are null or the chosen one is empty. 8 is GONE, so the image
        // takes no space and the name is shown in its place.
        if (photoUrl == null || photoUrl.length() == 0) {
            imageView.setVisibility(8);
            fallback.setVisibility(0);
            fallback.setText(series.getName());
        } else {
            // Request the smaller w300 image size instead of w500
            String w500Url = StringsKt.replace(photoUrl, "/t/p/w500/", "/t/p/w300/", false);
            imageView.setVisibility(0);
            fallback.setVisibility(8);
            // Caches both the source and the resized image on disk, then crops to fill the card's
            // image view.
            RequestBuilder crossFadeTransition = (RequestBuilder) Glide.with(h.itemView.getContext())
                    .load(w500Url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder transparentDrawable = (RequestBuilder) crossFadeTransition.centerCrop();
            transparentDrawable.into(imageView);
        }
        // The listener is set on each bind, so a recycled card reports the series it now shows.
        h.itemView.setOnClickListener(v -> onClick.invoke(series));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
