/*
 * Holds one titled row with a nested RecyclerView for HomeAdapter's view type 1, which shows the
 * adapter's infantiles list. rowAdapter stays null until the first bind builds it; later binds
 * reuse it and only replace its items.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class KidsRowViewHolder extends RecyclerView.ViewHolder {
    public SeriesRowAdapter rowAdapter;
    public final HomeAdapter adapter;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final TextView titleView;

    public KidsRowViewHolder(HomeAdapter homeAdapter, View view) {
        super(view);
        this.adapter = homeAdapter;
        View findViewById = view.findViewById(R.id.rowTitle);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.rowRecyclerView);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewById2;
    }
}
