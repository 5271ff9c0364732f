/*
 * Holder for a card in a SeriesRowAdapter row that keeps the moreCard container and a reference
 * back to that adapter, so code given the holder can reach the adapter.
 */
package app.tv.home;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class MoreCardHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final SeriesRowAdapter adapter;
    public final CardView card;

    public MoreCardHolder(SeriesRowAdapter seriesRowAdapter, View view) {
        super(view);
        this.adapter = seriesRowAdapter;
        View viewFindViewById = view.findViewById(R.id.moreCard);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        // A missing moreCard, or one that is not a CardView, fails here.
        this.card = (CardView) viewFindViewById;
    }
}
