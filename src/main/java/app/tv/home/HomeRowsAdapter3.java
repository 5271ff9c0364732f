/*
 * Adapter for a TV home screen list whose optional first item is a grid of provider tiles,
 * followed by horizontal rows of series. updateRows stores the provider list and rebuilds the row
 * list, then triggers a full rebind. Every position lookup depends on whether providers is empty:
 * when it is not, position 0 is the grid and each row position is shifted down by one. The grid
 * fills up to three LinearLayouts with three tiles each, and each row holder creates its own
 * horizontal SeriesRowAdapter once and then reuses it.
 */
package app.tv.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.lorvano.app.R;
import com.lorvano.app.models.CollectionRow;
import com.lorvano.app.models.ProviderInfo;
import com.lorvano.app.models.SeriesItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.DeferredRowAction;
import app.ui.EspecialBrowseAction;
import app.ui.EspecialBrowseCallback;
import app.ui.FocusChangeHandler;
import app.ui.MultiActionClickListener;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class HomeRowsAdapter3 extends RecyclerView.Adapter {
    public final Function1 collectionClick;
    public final Function1 providerClick;
    public final Function1 seriesClick;
    public final Function0 focusListener;
    public final Function0 rowClick;
    /**
     * Rows shown after the optional provider grid, in display order; indexed by adapter position
     * minus the grid offset.
     */
    public final ArrayList rows;
    public List providers;

    public HomeRowsAdapter3(EspecialBrowseCallback providerClick, EspecialBrowseCallback seriesClick, EspecialBrowseAction focusListener, EspecialBrowseCallback collectionClick, EspecialBrowseAction rowClick) {
        this.providerClick = providerClick;
        this.seriesClick = seriesClick;
        this.focusListener = focusListener;
        this.collectionClick = collectionClick;
        this.rowClick = rowClick;
        // Starting with an empty list lets getItemCount and getItemViewType run before updateRows
        // is first called.
        this.providers = EmptyList.INSTANCE;
        this.rows = new ArrayList();
    }

    /**
     * Clears and rebuilds all rows on each call; an empty input list produces no row for it, so
     * the documentaries row, when present, always comes before the collections row.
     */
    public final void updateRows(List providerList, List documentales, List collections) {
        this.providers = providerList;
        ArrayList arrayList = this.rows;
        arrayList.clear();
        if (!documentales.isEmpty()) {
            arrayList.add(new RowData("Documentales", documentales, true, false, null, 24));
        }
        if (!collections.isEmpty()) {
            // Pre-sized to the collection count, since collectionSizeOrDefault returns the real
            // size for a Collection.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(collections, 10));
            Iterator it = collections.iterator();
            while (it.hasNext()) {
                CollectionRow collectionRow = (CollectionRow) it.next();
                // Only id, name and backdrop URL carry over from each CollectionRow; every other
                // SeriesItem field is left null.
                arrayList2.add(new SeriesItem(collectionRow.getId(), collectionRow.getName(), null, collectionRow.getBackdropUrl(), null, null, null, null, null, null, null));
            }
            // The source collections list travels with the mapped items in the row.
            arrayList.add(new RowData("Colecciones", arrayList2, false, true, collections, 4));
        }
        // A full refresh is needed because both the row count and the grid offset may have
        // changed.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        int size = this.rows.size();
        // Adds one item for the grid only when providers exist; for example, 2 rows and 5
        // providers give 3 items, and 2 rows with no providers give 2.
        int i = this.providers.isEmpty() ^ true ? 1 : 0;
        return size + i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 0 (grid) is used only at position 0 with providers present; every other position is
        // type 1 (row).
        return (this.providers.isEmpty() ^ true) && i == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ProviderViewHolder) {
            ProviderViewHolder providerViewHolder = (ProviderViewHolder) holder;
            List list = this.providers;
            LinearLayout linearLayout = providerViewHolder.row1;
            // A recycled holder still holds the previous tiles, so all three rows are emptied
            // before refilling to avoid duplicates.
            linearLayout.removeAllViews();
            LinearLayout linearLayout2 = providerViewHolder.row2;
            linearLayout2.removeAllViews();
            LinearLayout linearLayout3 = providerViewHolder.row3;
            linearLayout3.removeAllViews();
            List rowLayouts = CollectionsKt.listOf(new LinearLayout[]{linearLayout, linearLayout2, linearLayout3});
            Iterator it = list.iterator();
            int position = 0;
            while (it.hasNext()) {
                int nextPosition = position + 1;
                ProviderInfo providerInfo = (ProviderInfo) it.next();
                // three tiles per row
                int rowIndex = position / 3;
                if (rowIndex >= rowLayouts.size()) {
                    break;
                }
                ViewGroup rowLayout = (LinearLayout) rowLayouts.get(rowIndex);
                View tile = LayoutInflater.from(providerViewHolder.itemView.getContext())
                        .inflate(R.layout.item_provider_tile, rowLayout, false);
                CardView card = (CardView) tile.findViewById(R.id.providerCard);
                ImageView image = (ImageView) tile.findViewById(R.id.providerImage);
                View accent = tile.findViewById(R.id.providerAccent);
                TextView name = (TextView) tile.findViewById(R.id.providerName);
                TextView count = (TextView) tile.findViewById(R.id.providerCount);
                name.setText(providerInfo.getLabel());
                count.setText(providerInfo.getCount() + " t\u00edtulos");
                String backdropUrl = providerInfo.getBackdropUrl();
                // Glide runs only for a non-null, non-blank URL; otherwise the freshly inflated
                // image keeps its layout default.
                if (backdropUrl != null && !StringsKt.isBlank(backdropUrl)) {
                    RequestBuilder requestBuilder = Glide.with(providerViewHolder.itemView.getContext())
                            .load(providerInfo.getBackdropUrl());
                    DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                    // 300 ms fade with cross-fading turned off.
                    transitionOptions.crossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
                    ((RequestBuilder) requestBuilder.transition(transitionOptions).centerCrop()).into(image);
                }
                // Color.parseColor throws on an unrecognized string; any exception leaves the
                // accent at 0, which is fully transparent.
                try {
                    accent.setBackgroundColor(Color.parseColor(providerInfo.getColor()));
                } catch (Exception e) {
                    accent.setBackgroundColor(0);
                }
                // Tiles must be focusable to receive focus, which drives the FocusChangeHandler on
                // the card.
                tile.setFocusable(true);
                tile.setOnFocusChangeListener(new FocusChangeHandler(card, 3, tile));
                HomeRowsAdapter3 adapter = providerViewHolder.adapter;
                tile.setOnClickListener(new MultiActionClickListener(adapter, 17, providerInfo));
                rowLayout.addView(tile);
                position = nextPosition;
            }
            // 0 is VISIBLE and 8 is GONE; with 5 providers the second row shows and the third is
            // hidden.
            linearLayout2.setVisibility(list.size() > 3 ? 0 : 8);
            linearLayout3.setVisibility(list.size() > 6 ? 0 : 8);
        } else if (holder instanceof RowViewHolder) {
            // Removes the grid offset: with providers, position 1 maps to rows index 0.
            int size = this.providers.isEmpty() ^ true ? 1 : 0;
            RowViewHolder rowViewHolder = (RowViewHolder) holder;
            RowData rowData = (RowData) this.rows.get(i - size);
            rowViewHolder.row = rowData;
            rowViewHolder.title.setText(rowData.title);
            // The inner adapter and layout manager are built only on a holder's first bind; later
            // binds reuse them and only replace the items.
            if (rowViewHolder.itemAdapter == null) {
                HomeRowsAdapter3 adapter = rowViewHolder.owner;
                SeriesClickHandler clickAction = new SeriesClickHandler(rowViewHolder, 0, adapter);
                DeferredRowAction rowAction = new DeferredRowAction(rowViewHolder, 3, adapter);
                rowViewHolder.itemAdapter = new SeriesRowAdapter(clickAction, rowAction);
                // Orientation 0 is horizontal, not reversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager(rowViewHolder.itemView.getContext(), 0, false);
                RecyclerView recyclerView = rowViewHolder.recycler;
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(rowViewHolder.itemAdapter);
                recyclerView.setHasFixedSize(true);
            }
            SeriesRowAdapter itemAdapter = rowViewHolder.itemAdapter;
            if (itemAdapter != null) {
                // The flag passed with the items is true for both the documentaries and the
                // collections rows.
                itemAdapter.setItems(rowData.items, rowData.documentales || rowData.collections);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 inflates the provider grid layout; any other type inflates a category row.
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_provider_grid, viewGroup, false);
            return new ProviderViewHolder(this, inflate);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_row, viewGroup, false);
        return new RowViewHolder(this, inflate2);
    }
}
