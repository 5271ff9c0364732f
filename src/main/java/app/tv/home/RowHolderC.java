/*
 * Holder for a titled row owned by a HomeRowsAdapter. It caches the title and nested list views,
 * and its adapter slot is typed ResultsAdapter instead of SeriesRowAdapter.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class RowHolderC extends RecyclerView.ViewHolder {
    /**
     * Starts null because the constructor leaves it unset; it must be assigned before code reads
     * it.
     */
    public ResultsAdapter adapter;
    public final RecyclerView recycler;
    public final TextView title;
    public final HomeRowsAdapter owner;

    public RowHolderC(HomeRowsAdapter homeRowsAdapter, View view) {
        super(view);
        this.owner = homeRowsAdapter;
        View viewFindViewById = view.findViewById(R.id.rowTitle);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.title = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.rowRecyclerView);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.recycler = (RecyclerView) viewFindViewById2;
    }
}
