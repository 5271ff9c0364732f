/*
 * Holds one titled row with a nested RecyclerView for HomeAdapter's view type 3. rowAdapter starts
 * null. HomeAdapter's bind creates it and the layout manager only on the first bind, then reuses
 * them and just swaps items on later binds.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class DisneyRowViewHolder extends RecyclerView.ViewHolder {
    public SeriesRowAdapter rowAdapter;
    public final HomeAdapter adapter;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final TextView titleView;

    public DisneyRowViewHolder(HomeAdapter homeAdapter, View view) {
        super(view);
        this.adapter = homeAdapter;
        View findViewById = view.findViewById(R.id.rowTitle);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.rowRecyclerView);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewById2;
    }
}
