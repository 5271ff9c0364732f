/*
 * Holds the views of one landscape card for a ResultsAdapter: the card itself, its image, a
 * fallback text, a rating text and a title.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class LandscapeCardHolder3 extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final ResultsAdapter parentAdapter;
    public final CardView landscapeCard;
    public final ImageView cardImage;
    public final TextView cardFallback;
    public final TextView cardRating;
    public final TextView cardTitle;

    /**
     * Looks up each view once by id so binding never searches the tree again; a layout whose views
     * have other types fails here with ClassCastException, and a missing id leaves that field
     * null.
     */
    public LandscapeCardHolder3(ResultsAdapter resultsAdapter, View view) {
        super(view);
        this.parentAdapter = resultsAdapter;
        View findViewById = view.findViewById(R.id.landscapeCard);
        this.landscapeCard = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.cardImage);
        this.cardImage = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.cardFallback);
        this.cardFallback = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.cardRating);
        this.cardRating = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.cardTitle);
        this.cardTitle = (TextView) findViewById5;
    }
}
