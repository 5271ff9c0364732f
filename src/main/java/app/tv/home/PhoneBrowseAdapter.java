/*
 * Feeds the phone home screen a vertical list: an optional hero pager at position 0, one
 * horizontal poster row per browse row, and an optional catalog button last. The catalog slot
 * exists only while both onCatalogClick and catalogLabel are non-null. getItemCount and
 * getItemViewType check that same condition, so count and types agree. View types are 0 for the
 * hero, 1 for a row and 2 for the catalog. Binding the hero builds its pager and page dots, and
 * with more than one item it also schedules a delayed task on the main-thread handler.
 */
package app.tv.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionClickListener2;
import app.ui.ActionDispatcher;
import app.ui.DelegatingLambda;
import app.ui.MultiActionClickListener;
import app.ui.SeriesItemHandler;

import com.lorvano.app.R;
import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.SeriesItem;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.tv.home.DelayedTask;

import java.util.List;

public final class PhoneBrowseAdapter extends RecyclerView.Adapter {
    public final Function1 onItemClick;
    public final Function1 onMoreClick;
    public final Function1 onHeroClick;
    public final Function0 onCatalogClick;
    public List rows;
    public List heroItems;
    public String catalogLabel;
    /**
     * Bound to the main looper, so tasks posted through it run on the UI thread.
     */
    public final Handler uiHandler;
    public Runnable autoScrollRunnable;

    public PhoneBrowseAdapter(SeriesItemHandler seriesItemHandler, SeriesItemHandler seriesItemHandler2, SeriesItemHandler seriesItemHandler3, ActionDispatcher actionDispatcher) {
        super();
        this.onItemClick = seriesItemHandler;
        this.onMoreClick = seriesItemHandler2;
        this.onHeroClick = seriesItemHandler3;
        this.onCatalogClick = actionDispatcher;
        EmptyList categoryDefaults = EmptyList.INSTANCE;
        this.heroItems = categoryDefaults;
        // Both lists start empty, so a new adapter shows at most the catalog slot.
        this.rows = categoryDefaults;
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getItemCount() {
        // Example: 4 hero items, 3 rows and a label with a callback give 1 + 3 + 1 = 5 items.
        return (!this.heroItems.isEmpty() ? 1 : 0) + this.rows.size() + (this.onCatalogClick != null && this.catalogLabel != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int i) {
        if (!this.heroItems.isEmpty() && i == 0) {
            return 0;
        }
        // Every position that is neither the hero nor the last slot while the catalog is present
        // is a row.
        return (this.onCatalogClick == null || this.catalogLabel == null || i != getItemCount() - 1) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof HeroIndicatorHolder) {
            HeroIndicatorHolder heroIndicatorHolder = (HeroIndicatorHolder) holder;
            List list = this.heroItems;
            Handler handler = this.uiHandler;
            DelegatingLambda delegatingLambda = new DelegatingLambda(7, this);
            Function1 function1 = this.onHeroClick;
            // A fresh pager adapter and layout manager are made on every bind, so the pager always
            // shows the current heroItems.
            ResultsAdapter resultsAdapter = new ResultsAdapter(list, function1);
            heroIndicatorHolder.itemView.getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(heroIndicatorHolder.itemView.getContext(), 0, false);
            RecyclerView recyclerView = heroIndicatorHolder.pager;
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(resultsAdapter);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            // SnapHelper refuses to attach to a RecyclerView that already has a fling listener, so
            // the one left by an earlier bind of this holder is cleared first.
            recyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recyclerView);
            int size = list.size();
            LinearLayout linearLayout = heroIndicatorHolder.indicators;
            // Old dots are removed before adding one 8dp dot with 4dp side margins per hero item,
            // so the dot count always matches the list.
            linearLayout.removeAllViews();
            for (int i2 = 0; i2 < size; i2++) {
                Context context = linearLayout.getContext();
                View view = new View(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(heroIndicatorHolder.dpToPx(8), heroIndicatorHolder.dpToPx(8));
                layoutParams.setMarginStart(heroIndicatorHolder.dpToPx(4));
                layoutParams.setMarginEnd(heroIndicatorHolder.dpToPx(4));
                view.setLayoutParams(layoutParams);
                // Every dot starts in the same translucent white; updateIndicators is then called
                // with page 0.
                view.setBackgroundColor(Color.parseColor("#55FFFFFF"));
                linearLayout.addView(view);
            }
            heroIndicatorHolder.updateIndicators(0);
            recyclerView.addOnScrollListener(new HeroPagerScrollListener(linearLayoutManager, heroIndicatorHolder));
            // The task is scheduled only with two or more pages; it is first passed to the
            // DelegatingLambda and then posted to run after 5000 ms.
            if (list.size() > 1) {
                DelayedTask delayedTask = new DelayedTask(heroIndicatorHolder, list, handler, 4, 0);
                delegatingLambda.invoke(delayedTask);
                handler.postDelayed(delayedTask, 5000L);
                return;
            }
            return;
        }
        if (holder instanceof CatalogHolder) {
            CatalogHolder catalogHolder = (CatalogHolder) holder;
            String str = this.catalogLabel;
            if (str == null) {
                // Fallback for a null label, although the catalog slot is only counted while the
                // label is non-null.
                str = "";
            }
            catalogHolder.count.setText(str);
            catalogHolder.button.setOnClickListener(new ActionClickListener2(this.onCatalogClick, 1));
            return;
        }
        if (holder instanceof SectionHeaderHolder) {
            SectionHeaderHolder sectionHeaderHolder = (SectionHeaderHolder) holder;
            // The row index is the position minus the hero slot; the catalog position never
            // reaches here because it binds a CatalogHolder.
            BrowseRow browseRow = (BrowseRow) this.rows.get(i - (!this.heroItems.isEmpty() ? 1 : 0));
            Function1 function12 = this.onItemClick;
            Function1 function13 = this.onMoreClick;
            sectionHeaderHolder.title.setText(browseRow.getName());
            sectionHeaderHolder.more.setVisibility(0);
            sectionHeaderHolder.more.setOnClickListener(new MultiActionClickListener(function13, 22, browseRow));
            SeriesItem seriesItem = (SeriesItem) CollectionsKt.firstOrNull(browseRow.getItems());
            // True when the first item has a backdrop but no poster
            boolean backdropOnly = false;
            if (seriesItem != null && seriesItem.getBackdropUrl() != null) {
                SeriesItem firstItem = (SeriesItem) CollectionsKt.firstOrNull(browseRow.getItems());
                // Example: a first item with a backdrop and no poster gives true, while an empty
                // row, a missing backdrop or a present poster gives false.
                backdropOnly = (firstItem != null ? firstItem.getPosterUrl() : null) == null;
            }
            // A new PosterAdapter is built per bind; its items are assigned directly and refreshed
            // before it is attached with a horizontal layout manager.
            PosterAdapter posterAdapter = new PosterAdapter(function12, backdropOnly);
            List<SeriesItem> items = browseRow.getItems();
            posterAdapter.items = items;
            posterAdapter.notifyDataSetChanged();
            sectionHeaderHolder.itemView.getContext();
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(sectionHeaderHolder.itemView.getContext(), 0, false);
            RecyclerView recyclerView2 = sectionHeaderHolder.cards;
            recyclerView2.setLayoutManager(linearLayoutManager2);
            recyclerView2.setAdapter(posterAdapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_hero_pager, viewGroup, false);
            return new HeroIndicatorHolder(inflate);
        }
        // Type 2 is the catalog button, and any other non-zero type falls back to a row holder.
        if (i != 2) {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_row, viewGroup, false);
            return new SectionHeaderHolder(inflate2);
        }
        View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_catalog_button, viewGroup, false);
        return new CatalogHolder(inflate3);
    }
}
