/*
 * Feeds a vertical RecyclerView of home rows: an optional hero carousel at position 0, then one
 * row per section, then an optional Japanese row and an optional Latin American row.
 * updateSections is the entry point: it stores the sections, converts both NinosItem lists into
 * series items, sets the row flags, builds the hero list and triggers a full rebind. getItemCount,
 * getItemViewType and onBindViewHolder all derive positions from that same state. They use view
 * type 10 for the hero, 0 for a section, 1 for the Japanese row and 2 for the Latin row, and each
 * row holder creates its adapter once and is refilled on every bind.
 */
package app.tv.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AnimeRowLauncher;
import app.ui.BrowseItemHandler;

import kotlin.collections.builders.ListBuilder;

import com.lorvano.app.R;
import com.lorvano.app.models.NinosItem;
import com.lorvano.app.models.NinosSection;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class HomeRowsAdapter extends RecyclerView.Adapter {
    public final Function1 onItemClick;
    public final Function0 onMoreClick;
    public final Function0 onContinueClick;
    public final Function1 onHeroClick;
    /**
     * Sections in display order; with a hero shown, the section at position i is read at index i
     * minus one.
     */
    public final ArrayList sections;
    public List japaneseItems;
    public List latinItems;
    public List heroItems;
    /**
     * hasJapaneseRow and hasLatinRow are set only by updateSections, true when the converted list
     * is non-empty, and they decide which extra rows buildExtraRowTypes reports.
     */
    public boolean hasJapaneseRow;
    public boolean hasLatinRow;
    /**
     * The most recently bound hero holder, replaced on every hero bind.
     */
    public HeroViewHolder2 lastHeroHolder;

    public HomeRowsAdapter(BrowseItemHandler browseItemHandler, AnimeRowLauncher animeRowLauncher, AnimeRowLauncher animeRowLauncher2, BrowseItemHandler browseItemHandler2) {
        super();
        this.onItemClick = browseItemHandler;
        this.onMoreClick = animeRowLauncher;
        this.onContinueClick = animeRowLauncher2;
        this.onHeroClick = browseItemHandler2;
        this.sections = new ArrayList();
        // All three item lists start as the shared empty Kotlin list, so the adapter reports no
        // rows and no hero until updateSections runs.
        EmptyList categoryDefaults = EmptyList.INSTANCE;
        this.japaneseItems = categoryDefaults;
        this.latinItems = categoryDefaults;
        this.heroItems = categoryDefaults;
    }

    /**
     * Maps each NinosItem to its series form in order; the capacity is the list size, or 10 when
     * the argument is not a Collection, and an element that is not a NinosItem throws
     * ClassCastException.
     */
    public static ArrayList toSeriesItems(List list) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object item : list) {
            arrayList.add(((NinosItem) item).toSeriesItem());
        }
        return arrayList;
    }

    /**
     * Lists the view types of the rows after the sections, Japanese (1) before Latin (2); it is
     * rebuilt on every call, so it always follows the current flags. Both flags set give [1, 2],
     * only Latin gives [2].
     */
    public final ListBuilder buildExtraRowTypes() {
        ListBuilder list = new ListBuilder();
        if (this.hasJapaneseRow) {
            list.add(1);
        }
        if (this.hasLatinRow) {
            list.add(2);
        }
        return (ListBuilder) CollectionsKt.build(list);
    }

    /**
     * Replaces all adapter state at once, copying the sections into this adapter's own list;
     * notifyDataSetChanged is used because the hero slot and extra rows can appear or vanish and
     * shift every position.
     */
    public final void updateSections(List sectionList, List japoneses, List animacionLatina) {
        this.sections.clear();
        this.sections.addAll(sectionList);
        List list = toSeriesItems(japoneses);
        this.japaneseItems = list;
        this.hasJapaneseRow = !list.isEmpty();
        List list2 = toSeriesItems(animacionLatina);
        this.latinItems = list2;
        this.hasLatinRow = !list2.isEmpty();
        List list3 = this.japaneseItems;
        List list4 = this.latinItems;
        // Hero shows up to 8 items, Latin American animation first
        this.heroItems = CollectionsKt.take(CollectionsKt.plus(list4, list3), 8);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Hero slot (0 or 1) plus sections plus extra rows; a hero, 3 sections and both extra rows
        // give 6.
        return (!this.heroItems.isEmpty() ? 1 : 0) + this.sections.size() + buildExtraRowTypes().getSize();
    }

    @Override
    public int getItemViewType(int i) {
        // Position 0 is the hero only while hero items exist; otherwise sections start at 0.
        if (!this.heroItems.isEmpty() && i == 0) {
            return 10;
        }
        int n = i - (!this.heroItems.isEmpty() ? 1 : 0);
        // n is the position without the hero slot, and indexes past the sections pick from the
        // extra row types. With a hero, 3 sections and both extra rows, position 4 gives n = 3,
        // index 0 and type 1, and position 5 gives type 2.
        return n < this.sections.size() ? 0 : ((Number) buildExtraRowTypes().get(n - this.sections.size())).intValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof HeroViewHolder2 heroHolder) {
            this.lastHeroHolder = heroHolder;
            heroHolder.setItems(this.heroItems);
        } else if (holder instanceof RowHolderC sectionHolder) {
            // Uses the same hero offset as getItemViewType, so the section index lines up with the
            // view type chosen.
            NinosSection ninosSection = (NinosSection) this.sections.get(i - (!this.heroItems.isEmpty() ? 1 : 0));
            sectionHolder.title.setText(ninosSection.getName());
            // The inner horizontal list is set up only on the first bind of this holder; a
            // recycled holder keeps its adapter and layout manager and only gets new items below.
            if (sectionHolder.adapter == null) {
                sectionHolder.adapter = new ResultsAdapter(sectionHolder.owner.onItemClick, 0);
                sectionHolder.itemView.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(sectionHolder.itemView.getContext(), 0, false);
                RecyclerView recyclerView = sectionHolder.recycler;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(sectionHolder.adapter);
                recyclerView.setHasFixedSize(true);
            }
            ResultsAdapter resultsAdapter = sectionHolder.adapter;
            if (resultsAdapter != null) {
                resultsAdapter.setItems(ninosSection.getItems());
            }
        } else if (holder instanceof RowHolderB) {
            RowHolderB japaneseHolder = (RowHolderB) holder;
            // View type 1 creates a RowHolderB, so this holder must always pair the Japanese title
            // with japaneseItems.
            japaneseHolder.title.setText("Animes Japoneses");
            SeriesRowAdapter seriesRowAdapter = japaneseHolder.adapter;
            HomeRowsAdapter homeRowsAdapter = japaneseHolder.owner;
            if (seriesRowAdapter == null) {
                japaneseHolder.adapter = new SeriesRowAdapter(new SeriesItemDispatcher(homeRowsAdapter, 1), new ActionCallback(homeRowsAdapter, 1));
                japaneseHolder.itemView.getContext();
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(japaneseHolder.itemView.getContext(), 0, false);
                RecyclerView recyclerView2 = japaneseHolder.recycler;
                recyclerView2.setLayoutManager(linearLayoutManager2);
                recyclerView2.setAdapter(japaneseHolder.adapter);
                recyclerView2.setHasFixedSize(true);
            }
            SeriesRowAdapter seriesRowAdapter2 = japaneseHolder.adapter;
            if (seriesRowAdapter2 != null) {
                seriesRowAdapter2.setItems(homeRowsAdapter.japaneseItems, true);
            }
        } else if (holder instanceof RowHolder) {
            RowHolder latinHolder = (RowHolder) holder;
            latinHolder.title.setText("Animación Latinoamericana");
            SeriesRowAdapter seriesRowAdapter3 = latinHolder.adapter;
            HomeRowsAdapter homeRowsAdapter2 = latinHolder.owner;
            if (seriesRowAdapter3 == null) {
                // Same one-time setup as the Japanese row, passing 0 instead of 1 to the
                // dispatcher and callback.
                latinHolder.adapter = new SeriesRowAdapter(new SeriesItemDispatcher(homeRowsAdapter2, 0), new ActionCallback(homeRowsAdapter2, 0));
                latinHolder.itemView.getContext();
                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(latinHolder.itemView.getContext(), 0, false);
                RecyclerView recyclerView3 = latinHolder.recycler;
                recyclerView3.setLayoutManager(linearLayoutManager3);
                recyclerView3.setAdapter(latinHolder.adapter);
                recyclerView3.setHasFixedSize(true);
            }
            SeriesRowAdapter seriesRowAdapter4 = latinHolder.adapter;
            if (seriesRowAdapter4 != null) {
                seriesRowAdapter4.setItems(homeRowsAdapter2.latinItems, true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 10 inflates the hero poster layout, while every other type shares the category row
        // layout and differs only in holder class.
        if (i == 10) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_poster_hero, viewGroup, false);
            return new HeroViewHolder2(inflate, new SeriesItemDispatcher(this, 2), this.onHeroClick);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_row, viewGroup, false);
        // Type 1 maps to RowHolderB (Japanese), 2 to RowHolder (Latin), and anything else,
        // including 0, to RowHolderC (sections).
        return i != 1 ? i != 2 ? new RowHolderC(this, inflate2) : new RowHolder(this, inflate2) : new RowHolderB(this, inflate2);
    }
}
