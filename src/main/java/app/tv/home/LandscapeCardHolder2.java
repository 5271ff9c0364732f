/*
 * Holder for a landscape card in a SeriesRowAdapter row. It caches the card container, image,
 * fallback text, rating and title views, and keeps a reference to its adapter so code given the
 * holder can reach the adapter's state. It looks up the same ids as LandscapeCardHolderAlt and
 * differs only in the adapter type it holds.
 */
package app.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class LandscapeCardHolder2 extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final SeriesRowAdapter adapter;
    public final CardView card;
    public final ImageView image;
    public final TextView fallback;
    public final TextView rating;
    public final TextView title;

    public LandscapeCardHolder2(SeriesRowAdapter seriesRowAdapter, View view) {
        super(view);
        this.adapter = seriesRowAdapter;
        View viewFindViewById = view.findViewById(R.id.landscapeCard);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        // Each cast requires the layout's view to be of that class; a mismatch throws
        // ClassCastException at construction, and a missing id throws from the null check.
        this.card = (CardView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.cardImage);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.image = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.cardFallback);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.fallback = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.cardRating);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.rating = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.cardTitle);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.title = (TextView) viewFindViewById5;
    }
}
