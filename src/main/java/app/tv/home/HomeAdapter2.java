/*
 * Builds a vertical home screen from an optional hero and a list of browse rows.
 * setFeaturedAndRows swaps in new data and rebinds everything. getItemCount and getItemViewType
 * both treat a non-empty featured list as one extra leading item, and onBindViewHolder shifts row
 * positions by the same amount. Each row holder gets a horizontal BrowseCarouselAdapter, created
 * on its first bind and reused afterwards, and refilled with at most ten of its row's items. The
 * hero holder that was bound last is kept in heroHolder.
 */
package app.tv.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;
import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.SeriesItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.DeferredRowAction;
import app.ui.DelegatingLambda;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class HomeAdapter2 extends RecyclerView.Adapter {
    public final Function1 onHeroClick;
    public final Function1 onSeriesClick;
    public final Function1 onCollectionClick;
    public List featured = EmptyList.INSTANCE;
    /**
     * Owned by the adapter: setFeaturedAndRows copies the given rows into it instead of keeping
     * the caller's list.
     */
    public final ArrayList rows = new ArrayList();
    /**
     * Set on each hero bind and null until a hero has been bound.
     */
    public HeroViewHolder2 heroHolder;

    public HomeAdapter2(Function1 onHeroClick, Function1 onSeriesClick, Function1 onCollectionClick) {
        this.onHeroClick = onHeroClick;
        this.onSeriesClick = onSeriesClick;
        this.onCollectionClick = onCollectionClick;
    }

    public final void setFeaturedAndRows(List featured, List rows) {
        // Stored as the given reference, so later changes to the caller's list appear on the next
        // bind.
        this.featured = featured;
        ArrayList arrayList = this.rows;
        arrayList.clear();
        arrayList.addAll(rows);
        // Full rebind, because the hero's presence and every row position can change together.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        boolean hasFeatured = !this.featured.isEmpty();
        // For example, 3 rows with featured items give 4 items, and 3 rows without give 3.
        return (hasFeatured ? 1 : 0) + this.rows.size();
    }

    // Type 0 is the hero shown first when featured items exist; type 1 is a browse row
    @Override
    public final int getItemViewType(int position) {
        // Both checks are needed, because with no featured items position 0 is an ordinary row.
        if (!this.featured.isEmpty() && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            LayoutInflater heroInflater = LayoutInflater.from(parent.getContext());
            View heroView = heroInflater.inflate(R.layout.item_poster_hero, parent, false);
            Function1 heroClick = this.onHeroClick;
            Function1 collectionClick = this.onCollectionClick;
            return new HeroViewHolder2(heroView, heroClick, collectionClick);
        }
        LayoutInflater rowInflater = LayoutInflater.from(parent.getContext());
        View rowView = rowInflater.inflate(R.layout.item_category_row, parent, false);
        return new BrowseRowViewHolder(this, rowView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeroViewHolder2) {
            HeroViewHolder2 hero = (HeroViewHolder2) holder;
            this.heroHolder = hero;
            hero.setItems(this.featured);
        } else if (holder instanceof BrowseRowViewHolder) {
            BrowseRowViewHolder rowHolder = (BrowseRowViewHolder) holder;
            boolean hasFeatured = !this.featured.isEmpty();
            // Removes the hero's slot: with featured items, position 1 reads rows[0].
            int rowIndex = position - (hasFeatured ? 1 : 0);
            BrowseRow row = (BrowseRow) this.rows.get(rowIndex);
            rowHolder.row = row;
            TextView titleView = rowHolder.titleView;
            String rowName = row.getName();
            titleView.setText(rowName);
            BrowseCarouselAdapter carouselAdapter = rowHolder.adapter;
            // Null only on a holder's first bind; recycled holders keep their carousel and only
            // receive new items below.
            if (carouselAdapter == null) {
                Function1 onItemClick = new DelegatingLambda(8, rowHolder.owner);
                DeferredRowAction onMoreClick = new DeferredRowAction(rowHolder, 5, rowHolder.owner);
                BrowseCarouselAdapter created = new BrowseCarouselAdapter(onItemClick, onMoreClick);
                rowHolder.adapter = created;
                Context ctx = rowHolder.itemView.getContext();
                // Orientation 0 is horizontal, not reversed, so each row scrolls sideways.
                LinearLayoutManager linear = new LinearLayoutManager(ctx, 0, false);
                RecyclerView recycler = rowHolder.recycler;
                recycler.setLayoutManager(linear);
                recycler.setAdapter(created);
                recycler.setHasFixedSize(false);
            }
            BrowseCarouselAdapter adapter = rowHolder.adapter;
            if (adapter != null) {
                List<SeriesItem> itemsNew = row.getItems();
                ArrayList itemsList = adapter.items;
                // Cleared first so items from the row this holder showed before do not remain; a
                // row of 25 items then shows its first 10.
                itemsList.clear();
                // The carousel shows at most the first 10 items of the row
                itemsList.addAll(CollectionsKt.take(itemsNew, 10));
                // The "more" state follows whether the carousel has a more-click handler, not the
                // size of the row.
                adapter.hasMore = adapter.moreClickHandler != null;
                // The whole carousel is rebound because its item list was replaced entirely.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
