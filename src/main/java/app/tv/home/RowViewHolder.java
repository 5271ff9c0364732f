/*
 * Holder for one home row: its title and list views, the RowData last given to it, and a
 * SeriesRowAdapter slot that starts null, plus the HomeRowsAdapter3 that owns it.
 * SeriesClickHandler reads row from this holder at click time, so a click uses the row currently
 * shown.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public RowData row;
    public final TextView title;
    public final RecyclerView recycler;
    public SeriesRowAdapter itemAdapter;
    public final HomeRowsAdapter3 owner;

    public RowViewHolder(HomeRowsAdapter3 owner, View view) {
        super(view);
        this.owner = owner;
        View titleView = view.findViewById(R.id.rowTitle);
        this.title = (TextView) titleView;
        View recyclerView = view.findViewById(R.id.rowRecyclerView);
        this.recycler = (RecyclerView) recyclerView;
    }
}
