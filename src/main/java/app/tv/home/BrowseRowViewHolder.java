/*
 * Holds the views of one home row: a title TextView and a nested RecyclerView, each looked up once
 * by id from the inflated row view. It also keeps the HomeAdapter2 that built it, plus the row
 * data and carousel adapter, which are assigned later.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;
import com.lorvano.app.models.BrowseRow;

public final class BrowseRowViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final RecyclerView recycler;
    /**
     * Starts null; the constructor does not set it.
     */
    public BrowseRow row;
    public BrowseCarouselAdapter adapter;
    public final HomeAdapter2 owner;

    public BrowseRowViewHolder(HomeAdapter2 homeAdapter, View view) {
        super(view);
        this.owner = homeAdapter;
        View findViewById = view.findViewById(R.id.rowTitle);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.rowRecyclerView);
        this.recycler = (RecyclerView) findViewById2;
    }
}
