/*
 * Recolors the text of a list item when its focus changes, unless the item is marked selected. Id
 * 0 treats the holder as a CategoryViewHolder and changes both name and count. Any other id treats
 * it as a SeasonLabelViewHolder and changes only its label. The holder's type must match the id or
 * the cast throws.
 */
package app.tv.home;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusColorListener implements View.OnFocusChangeListener {
    /**
     * When true, both focus gain and loss leave the colors untouched, so a selected item keeps
     * colors set elsewhere.
     */
    public final boolean isSelected;
    public final RecyclerView.ViewHolder holder;
    public final int classId;

    public FocusColorListener(boolean z, RecyclerView.ViewHolder viewHolder, int i) {
        this.classId = i;
        this.isSelected = z;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        boolean z2 = this.isSelected;
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (this.classId) {
            case 0:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
                TextView textView = categoryViewHolder.categoryCount;
                TextView textView2 = categoryViewHolder.categoryName;
                if (z && !z2) {
                    // -1 is the ARGB int for opaque white.
                    textView2.setTextColor(-1);
                    textView.setTextColor(Color.parseColor("#888888"));
                }
                // Returns on focus gain or when selected; only a loss of focus on an unselected
                // item falls through to the dimmer colors.
                if (z || z2) {
                    return;
                }
                textView2.setTextColor(Color.parseColor("#AAAAAA"));
                textView.setTextColor(Color.parseColor("#666666"));
                return;
            default:
                SeasonLabelViewHolder seasonLabelViewHolder = (SeasonLabelViewHolder) viewHolder;
                TextView textView3 = seasonLabelViewHolder.labelView;
                if (z && !z2) {
                    textView3.setTextColor(-1);
                }
                if (z || z2) {
                    return;
                }
                textView3.setTextColor(Color.parseColor("#AAAAAA"));
                return;
        }
    }
}
