/*
 * Holds three LinearLayout rows found by id in a provider item view, together with the
 * HomeRowsAdapter3 that created the holder.
 */
package app.tv.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class ProviderViewHolder extends RecyclerView.ViewHolder {
    /**
     * View type constant for this kind of holder.
     */
    public static final int ITEM_TYPE = 0;
    public final HomeRowsAdapter3 adapter;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;

    /**
     * Each cast fails at construction if the view under that id is not a LinearLayout.
     */
    public ProviderViewHolder(HomeRowsAdapter3 owner, View view) {
        super(view);
        this.adapter = owner;
        View firstRow = view.findViewById(R.id.providerRow1);
        this.row1 = (LinearLayout) firstRow;

        View secondRow = view.findViewById(R.id.providerRow2);
        this.row2 = (LinearLayout) secondRow;

        View thirdRow = view.findViewById(R.id.providerRow3);
        this.row3 = (LinearLayout) thirdRow;
    }
}
