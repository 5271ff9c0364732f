/*
 * Caches a category row's dot, name and count views and renders one entry: the label, the count
 * followed by " canales", and a selected state shown by the dot and the name colour.
 */
package app.tv.home;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
    public final View dot;
    public final TextView name;
    public final TextView count;

    public CategoryViewHolder2(View view) {
        super(view);
        View dotView = view.findViewById(R.id.catDot);
        this.dot = dotView;

        View nameView = view.findViewById(R.id.catName);
        this.name = (TextView) nameView;

        View countView = view.findViewById(R.id.catCount);
        this.count = (TextView) countView;
    }

    public final void bind(int count, String catName, boolean isSelected) {
        TextView nameView = this.name;
        nameView.setText(catName);
        // For example, a count of 12 gives "12 canales".
        String countLabel = count + " canales";
        this.count.setText(countLabel);
        // 4 is INVISIBLE, so an unselected row keeps the dot's space and the names stay aligned.
        this.dot.setVisibility(isSelected ? 0 : 4);
        // -1 is opaque white as an ARGB int, used for unselected names.
        nameView.setTextColor(isSelected ? Color.parseColor("#FFE8734A") : -1);
    }
}
