/*
 * RecyclerView holder whose LinearLayout root is passed to the superclass as the item view. It
 * keeps that layout and the row's title and subtitle TextViews as fields for binding code to fill.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitledRowViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView title;
    public final TextView subtitle;

    public TitledRowViewHolder(LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(linearLayout);
        this.container = linearLayout;
        this.title = textView;
        this.subtitle = textView2;
    }
}
