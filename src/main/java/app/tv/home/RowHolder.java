/*
 * Holder for one titled row of a HomeRowsAdapter list. It caches the row title and the nested
 * RecyclerView and keeps a reference to the owning adapter.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class RowHolder extends RecyclerView.ViewHolder {
    public final HomeRowsAdapter owner;
    /**
     * Not final and not set by the constructor, so it stays null until assigned; code that reads
     * it must allow for a holder that has none yet.
     */
    public SeriesRowAdapter adapter;
    public final RecyclerView recycler;
    public final TextView title;

    public RowHolder(HomeRowsAdapter homeRowsAdapter, View view) {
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
