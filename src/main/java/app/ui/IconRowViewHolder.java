/*
 * Holds the three views of one icon-and-label row for a RecyclerView adapter, with the
 * LinearLayout as the item's root view and the icon and label as its parts.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconRowViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView label;

    public IconRowViewHolder(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        super(linearLayout);
        this.container = linearLayout;
        this.icon = imageView;
        this.label = textView;
    }
}
