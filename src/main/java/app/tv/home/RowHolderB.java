/*
 * Holder for a titled row owned by a HomeRowsAdapter that caches the title and the nested
 * RecyclerView from the rowTitle and rowRecyclerView ids.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class RowHolderB extends RecyclerView.ViewHolder {
    /**
     * Not set in the constructor, so it is null until code assigns a SeriesRowAdapter for this
     * row.
     */
    public SeriesRowAdapter adapter;
    public final RecyclerView recycler;
    public final TextView title;
    public final HomeRowsAdapter owner;

    public RowHolderB(HomeRowsAdapter homeRowsAdapter, View view) {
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
