/*
 * Holds the views of one poster card for a MediaCardAdapter: the card, the poster image, a
 * fallback letter, a rating badge and the title. All five are looked up once by id when the holder
 * is created. Each cast assumes the layout declares that id with the matching view class;
 * otherwise construction throws ClassCastException.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public final CardView cardView;
    public final TextView fallbackLetter;
    public final ImageView posterImage;
    public final TextView ratingBadge;
    public final MediaCardAdapter adapter;
    public final TextView titleText;

    public PosterViewHolder(MediaCardAdapter mediaCardAdapter, View view) {
        super(view);
        this.adapter = mediaCardAdapter;
        View findViewById = view.findViewById(R.id.card);
        this.cardView = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.posterImage);
        this.posterImage = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.fallbackLetter);
        this.fallbackLetter = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.ratingBadge);
        this.ratingBadge = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.titleText);
        this.titleText = (TextView) findViewById5;
    }
}
