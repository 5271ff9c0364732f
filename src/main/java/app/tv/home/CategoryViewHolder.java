/*
 * Holds the name and count text views of one category item, plus its owning CategoryAdapter.
 * FocusColorListener with id 0 recolors these two views when focus changes. The casts assume both
 * ids name TextViews.
 */
package app.tv.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public final CategoryAdapter adapter;
    public final TextView categoryCount;
    public final TextView categoryName;

    public CategoryViewHolder(CategoryAdapter categoryAdapter, View view) {
        super(view);
        this.adapter = categoryAdapter;
        View findViewById = view.findViewById(R.id.categoryName);
        this.categoryName = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.categoryCount);
        this.categoryCount = (TextView) findViewById2;
    }
}
