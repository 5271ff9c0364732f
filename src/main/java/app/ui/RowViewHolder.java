/*
 * Holds one list row's layout and its title and subtitle views for a RecyclerView adapter, passing
 * the layout to the base class as the row's item view.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;

    public RowViewHolder(LinearLayout container, TextView titleView, TextView subtitleView) {
        super(container);
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
