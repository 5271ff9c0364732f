/*
 * Drives a list of channel categories with two fixed rows ahead of the categories: an all-channels
 * row whose count is the sum of every value in counts, and a favourites row that uses
 * favoriteCount. Each row is bound through CategoryViewHolder2. Clicks on the first two rows go
 * through CategoryClickListener to onCategoryClick, while category rows use
 * ProfileButtonClickListener. Callers assign categories, counts and selectedIndex directly, and
 * within this class only setFavoriteCount notifies the view.
 */
package app.tv.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;
import com.lorvano.app.models.ChannelCategory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ui.PlayerCallback;
import app.ui.ProfileButtonClickListener;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

public final class CategoryAdapter2 extends RecyclerView.Adapter {
    /**
     * Entry i of this list is shown at adapter position i + 2.
     */
    public List categories = EmptyList.INSTANCE;
    public int favoriteCount;
    /**
     * Channel counts keyed by category id; values are read as Numbers.
     */
    public Map counts = MapsKt.emptyMap();
    /**
     * Adapter position drawn as selected, compared with each position on bind.
     */
    public int selectedIndex;
    public final Function2 onCategoryClick;

    public CategoryAdapter2(PlayerCallback onCategoryClick) {
        this.onCategoryClick = onCategoryClick;
    }

    public final void setFavoriteCount(int count) {
        this.favoriteCount = count;
        // Only position 1, the favourites row, depends on this count, so only that row is rebound.
        notifyItemChanged(1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View categoryView = inflater.inflate(R.layout.item_phone_category, parent, false);
        return new CategoryViewHolder2(categoryView);
    }

    // Position 0 is "all channels", position 1 the favourites, the rest are categories
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder2 catHolder = (CategoryViewHolder2) holder;
        boolean isSelected = position == selectedIndex;
        // Offset past the two fixed rows, so position 2 maps to categories index 0.
        int idx = position - 2;
        if (position == 0) {
            // Sums every value in counts, including ids not present in categories; for counts {a:
            // 3, b: 5} this row reads "8 canales".
            Iterable values = counts.values();
            int allCount = 0;
            Iterator iterator = values.iterator();
            while (iterator.hasNext()) {
                allCount += ((Number) iterator.next()).intValue();
            }
            catHolder.bind(allCount, "Todos", isSelected);
            catHolder.itemView.setOnClickListener(new CategoryClickListener(this, 0));
        } else if (position == 1) {
            catHolder.bind(favoriteCount, "\u2605 Favoritos", isSelected);
            catHolder.itemView.setOnClickListener(new CategoryClickListener(this, 1));
        } else {
            ChannelCategory category = (ChannelCategory) categories.get(idx);
            Integer count = (Integer) counts.get(category.getId());
            // A category with no entry in counts shows 0.
            int valueCount = count != null ? count.intValue() : 0;
            String categoryName = category.getName();
            catHolder.bind(valueCount, categoryName, isSelected);
            catHolder.itemView.setOnClickListener(new ProfileButtonClickListener(position, 2, this, category));
        }
    }

    @Override
    public final int getItemCount() {
        // The two fixed rows are always present, so an empty category list still gives 2 items.
        return 2 + categories.size();
    }
}
