/*
 * Holds the views of one poster card for BrowseCarouselAdapter: the card, its image, a fallback
 * letter, a rating badge and a title.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class PosterCardHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final BrowseCarouselAdapter parentAdapter;
    public final CardView posterCard;
    public final ImageView posterImage;
    public final TextView fallbackLetter;
    public final TextView ratingBadge;
    public final TextView posterTitle;

    /**
     * Each view is found once by id and cast to its widget type, so a layout with different view
     * types throws ClassCastException here and a missing id leaves that field null.
     */
    public PosterCardHolder(BrowseCarouselAdapter browseCarouselAdapter, View view) {
        super(view);
        this.parentAdapter = browseCarouselAdapter;
        View findViewById = view.findViewById(R.id.posterCard);
        this.posterCard = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.posterImage);
        this.posterImage = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.fallbackLetter);
        this.fallbackLetter = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.ratingBadge);
        this.ratingBadge = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.posterTitle);
        this.posterTitle = (TextView) findViewById5;
    }
}
