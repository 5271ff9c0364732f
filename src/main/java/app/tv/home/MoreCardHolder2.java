/*
 * Holds the single CardView of a "more" card shown by BrowseCarouselAdapter, found once by id when
 * the holder is created, plus a reference to that adapter.
 */
package app.tv.home;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class MoreCardHolder2 extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final BrowseCarouselAdapter parentAdapter;
    public final CardView moreCard;

    public MoreCardHolder2(BrowseCarouselAdapter browseCarouselAdapter, View view) {
        super(view);
        this.parentAdapter = browseCarouselAdapter;
        View findViewById = view.findViewById(R.id.moreCard);
        this.moreCard = (CardView) findViewById;
    }
}
