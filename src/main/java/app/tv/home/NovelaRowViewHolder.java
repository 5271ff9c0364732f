/*
 * Holds one titled row of a HomeRowsAdapter2 list, with a nested RecyclerView found by the same
 * rowTitle and rowRecyclerView ids as the other row holders. rowAdapter and row are mutable and
 * start null, so code reading them must handle a holder that hasn't been bound yet.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;
import com.lorvano.app.models.NovelaRow;

public final class NovelaRowViewHolder extends RecyclerView.ViewHolder {
    public SeriesRowAdapter rowAdapter;
    public NovelaRow row;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final HomeRowsAdapter2 adapter;
    public final TextView titleView;

    public NovelaRowViewHolder(HomeRowsAdapter2 homeRowsAdapter2, View view) {
        super(view);
        this.adapter = homeRowsAdapter2;
        View findViewById = view.findViewById(R.id.rowTitle);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.rowRecyclerView);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewById2;
    }
}
