package app.tv.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;
import com.lorvano.app.models.Category;

import app.ui.MultiActionClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Position 0 is the synthetic "Todas" entry (id -1). Real categories sit at position - 1.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {

    public final Function1 onCategorySelected;
    public int selectedIndex;
    public final ArrayList categories;
    public Category allCategory;

    public CategoryAdapter(Function1 onCategorySelected) {
        this.onCategorySelected = onCategorySelected;
        this.categories = new ArrayList();
        this.allCategory = new Category(-1, "Todas", null, null, 8, null);
    }

    /**
     * The "Todas" count is the sum of all movie counts, with null counted as 0. For example, 3,
     * null and 5 give 8. Selection resets to "Todas".
     */
    public final void setCategories(List<Category> newCategories) {
        this.categories.clear();
        this.categories.addAll(newCategories);
        Iterator<Category> it = newCategories.iterator();
        int total = 0;
        while (it.hasNext()) {
            Integer moviesCount = it.next().getMoviesCount();
            total += moviesCount != null ? moviesCount.intValue() : 0;
        }
        this.allCategory = new Category(-1, "Todas", null, Integer.valueOf(total));
        this.selectedIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // The extra 1 is the "Todas" entry.
        return this.categories.size() + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        Category category = position == 0 ? this.allCategory : (Category) this.categories.get(position - 1);
        boolean isSelected = position == this.selectedIndex;
        categoryViewHolder.categoryName.setText(category.getName());
        categoryViewHolder.itemView.setBackground(categoryViewHolder.itemView.getContext().getDrawable(R.drawable.bg_category_item));
        categoryViewHolder.itemView.setSelected(isSelected);
        Integer moviesCount = category.getMoviesCount();
        TextView textView = categoryViewHolder.categoryCount;
        // A null or non-positive count hides the badge (GONE).
        if (moviesCount == null || moviesCount.intValue() <= 0) {
            textView.setVisibility(8);
        } else {
            // Counts of 1000 or more show whole thousands, truncated: 1999 becomes "1k" and 25400
            // becomes "25k".
            textView.setText(moviesCount.intValue() >= 1000 ? (moviesCount.intValue() / 1000) + "k" : moviesCount.toString());
            textView.setVisibility(0);
        }
        if (isSelected) {
            // -1 is opaque white.
            categoryViewHolder.categoryName.setTextColor(-1);
            textView.setTextColor(Color.parseColor("#888888"));
        } else {
            categoryViewHolder.categoryName.setTextColor(Color.parseColor("#AAAAAA"));
            textView.setTextColor(Color.parseColor("#666666"));
        }
        categoryViewHolder.itemView.setOnFocusChangeListener(new FocusColorListener(isSelected, categoryViewHolder, 0));
        categoryViewHolder.itemView.setOnClickListener(new MultiActionClickListener(categoryViewHolder.adapter, 15, categoryViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        return new CategoryViewHolder(this, viewInflate);
    }
}
