/*
 * Builds the vertical home list from three inputs: NinosSection rows, a kids item list and a
 * second item list, both given as NinosItem. setSections converts both item lists to series items,
 * sets the has-flags, derives up to 8 hero items and rebinds everything. Positions run in order:
 * one hero carousel when heroItems is non-empty, one row per section, then the type-3 row and the
 * kids row when their lists are non-empty. getItemCount, getItemViewType and onBindViewHolder must
 * all apply the same hero offset.
 */
package app.tv.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CinemaGridLauncher;
import app.ui.NinosBrowseHandler;

import com.lorvano.app.R;
import com.lorvano.app.models.NinosItem;
import com.lorvano.app.models.NinosSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HomeAdapter extends RecyclerView.Adapter {
    /**
     * Series items of the type-3 row; an empty list until setSections replaces it.
     */
    public List disneyItems;
    /**
     * Mirrors whether the type-3 row's list is non-empty; setSections sets it.
     */
    public boolean hasDisney;
    /**
     * Mirrors whether infantiles is non-empty; setSections sets it.
     */
    public boolean hasInfantiles;
    /**
     * Overwritten with the holder each time a hero carousel is bound.
     */
    public HeroViewHolder2 heroHolder;
    /**
     * Holds at most 8 items, taken from the front of the type-3 list followed by the kids list.
     * Example: 5 and 6 items give the 5 plus the first 3 kids items.
     */
    public List heroItems;
    public List infantiles;
    public final Function1 onHeroFocused;
    public final Function1 onItemClick;
    public final Function0 onKidsMoreClick;
    public final Function0 onSectionMoreClick;
    public final ArrayList sections;

    /**
     * Argument order matters: item click, section more-click, kids more-click, then hero focus.
     */
    public HomeAdapter(Function1 cinemaGridLauncher, Function0 ninosBrowseHandler, Function0 ninosBrowseHandler2, Function1 cinemaGridLauncher2) {
        this.onItemClick = cinemaGridLauncher;
        this.onSectionMoreClick = ninosBrowseHandler;
        this.onKidsMoreClick = ninosBrowseHandler2;
        this.onHeroFocused = cinemaGridLauncher2;
        this.sections = new ArrayList();
        // With these empty lists and both flags false, getItemCount is 0 until setSections runs.
        EmptyList emptyList = EmptyList.INSTANCE;
        this.infantiles = emptyList;
        this.disneyItems = emptyList;
        this.heroItems = emptyList;
    }

    /**
     * Presized for the input when it is a Collection, falling back to 10 otherwise. Every element
     * must be a NinosItem.
     */
    public static ArrayList toSeriesItems(List list) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((NinosItem) it.next()).toSeriesItem());
        }
        return arrayList;
    }

    // View types of the extra rows after the sections: 3 for Disney, 1 for kids.
    public final ListBuilder getRowTypes() {
        ListBuilder rowTypeList = new ListBuilder();
        if (this.hasDisney) {
            rowTypeList.add(Integer.valueOf(3));
        }
        if (this.hasInfantiles) {
            rowTypeList.add(Integer.valueOf(1));
        }
        // Builds a fresh read-only list on each call, so the order of the adds is the order of the
        // trailing rows.
        return (ListBuilder) CollectionsKt.build(rowTypeList);
    }

    /**
     * Replaces all content at once. The first list must hold NinosSection, and the second and
     * third hold the kids items and the type-3 items. The hero list is derived only after both
     * conversions, so it always matches the new rows.
     */
    public final void setSections(List list, List list2, List list3) {
        ArrayList arrayList = this.sections;
        arrayList.clear();
        arrayList.addAll(list);
        ArrayList seriesItems = toSeriesItems(list2);
        this.infantiles = seriesItems;
        this.hasInfantiles = !seriesItems.isEmpty();
        ArrayList seriesItems2 = toSeriesItems(list3);
        this.disneyItems = seriesItems2;
        this.hasDisney = !seriesItems2.isEmpty();
        List list4 = this.infantiles;
        // plus puts the type-3 items first; take keeps fewer than 8 when the combined list is
        // shorter.
        this.heroItems = CollectionsKt.take(CollectionsKt.plus(this.disneyItems, list4), 8);
        // A full rebind, because the row count and every row's type can change.
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        boolean isEmpty = this.heroItems.isEmpty();
        // Example: with hero items, 4 sections and both extra rows, the count is 1 + 4 + 2 = 7.
        int i2 = !isEmpty ? 1 : 0;
        int size = this.sections.size() + i2;
        ListBuilder rowTypes = getRowTypes();
        return size + rowTypes.getSize();
    }

    // 10 is the hero carousel, 0 a section row; the rest come from getRowTypes().
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        if (!this.heroItems.isEmpty() && i == 0) {
            return 10;
        }
        if (!this.heroItems.isEmpty()) {
            // Shifts past the hero so i indexes sections. With a hero and 4 sections, position 5
            // becomes 4, which is past the sections, so it reads row-type index 0: 3 when the
            // type-3 list is non-empty, else 1.
            i--;
        }
        ArrayList arrayList = this.sections;
        if (i < arrayList.size()) {
            return 0;
        }
        ListBuilder rowTypes = getRowTypes();
        int size = i - arrayList.size();
        // A position at or past getItemCount makes this get throw.
        return ((Number) rowTypes.get(size)).intValue();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String str;
        if (viewHolder instanceof HeroViewHolder2) {
            HeroViewHolder2 heroViewHolder2 = (HeroViewHolder2) viewHolder;
            this.heroHolder = heroViewHolder2;
            heroViewHolder2.setItems(this.heroItems);
        } else if (viewHolder instanceof SectionRowViewHolder) {
            SectionRowViewHolder sectionRowViewHolder = (SectionRowViewHolder) viewHolder;
            if (!this.heroItems.isEmpty()) {
                // Same hero offset as getItemViewType; without it each section row would show its
                // neighbour's data and the last would index past the list.
                i--;
            }
            NinosSection ninosSection = (NinosSection) this.sections.get(i);
            String icon = ninosSection.getIcon();
            // A Java string switch throws NullPointerException on a null icon. An unknown key
            // gives an empty prefix, so the title starts with a space.
            switch (icon) {
                case "laugh":
                    str = "😄";
                    break;
                case "rocket":
                    str = "🚀";
                    break;
                case "sword":
                    str = "\u2694\ufe0f";
                    break;
                case "hero":
                    str = "🦸";
                    break;
                case "sparkles":
                    str = "✨";
                    break;
                case "paw":
                    str = "🐾";
                    break;
                case "plus":
                    str = "➕";
                    break;
                default:
                    str = "";
                    break;
            }
            String str2 = str + " " + ninosSection.getName();
            TextView textView = sectionRowViewHolder.titleView;
            textView.setText(str2);
            // The nested adapter and the horizontal layout manager (orientation 0) are built once
            // per holder; later binds of a recycled holder only push new items.
            if (sectionRowViewHolder.rowAdapter == null) {
                Function1 function1 = sectionRowViewHolder.adapter.onItemClick;
                sectionRowViewHolder.rowAdapter = new ResultsAdapter(function1, 2);
                sectionRowViewHolder.itemView.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(sectionRowViewHolder.itemView.getContext(), 0, false);
                androidx.recyclerview.widget.RecyclerView recyclerView = sectionRowViewHolder.recyclerView;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(sectionRowViewHolder.rowAdapter);
                // Declares that item changes never resize the nested RecyclerView itself, so it
                // can skip a full layout pass.
                recyclerView.setHasFixedSize(true);
            }
            ResultsAdapter resultsAdapter = sectionRowViewHolder.rowAdapter;
            if (resultsAdapter != null) {
                resultsAdapter.setItems(ninosSection.getItems());
            }
        } else if (viewHolder instanceof KidsRowViewHolder) {
            KidsRowViewHolder kidsRowViewHolder = (KidsRowViewHolder) viewHolder;
            kidsRowViewHolder.titleView.setText("Infantiles");
            SeriesRowAdapter rowAdapter = kidsRowViewHolder.rowAdapter;
            HomeAdapter homeAdapter = kidsRowViewHolder.adapter;
            if (rowAdapter == null) {
                // Id 1 for both callbacks; CallbackInvoker sends any non-zero id to
                // onSectionMoreClick.
                SeriesToNinosAction rowOnFocusHandler = new SeriesToNinosAction(homeAdapter, 1);
                CallbackInvoker callbackInvoker = new CallbackInvoker(homeAdapter, 1);
                kidsRowViewHolder.rowAdapter = new SeriesRowAdapter(rowOnFocusHandler, callbackInvoker);
                kidsRowViewHolder.itemView.getContext();
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(kidsRowViewHolder.itemView.getContext(), 0, false);
                androidx.recyclerview.widget.RecyclerView recyclerView2 = kidsRowViewHolder.recyclerView;
                recyclerView2.setLayoutManager(linearLayoutManager2);
                recyclerView2.setAdapter(kidsRowViewHolder.rowAdapter);
                recyclerView2.setHasFixedSize(true);
            }
            SeriesRowAdapter seriesRowAdapter = kidsRowViewHolder.rowAdapter;
            if (seriesRowAdapter != null) {
                seriesRowAdapter.setItems(homeAdapter.infantiles, true);
            }
        } else if (viewHolder instanceof DisneyRowViewHolder) {
            DisneyRowViewHolder disneyRowViewHolder = (DisneyRowViewHolder) viewHolder;
            disneyRowViewHolder.titleView.setText("Clásicos de Disney");
            SeriesRowAdapter rowAdapter2 = disneyRowViewHolder.rowAdapter;
            HomeAdapter homeAdapter2 = disneyRowViewHolder.adapter;
            if (rowAdapter2 == null) {
                // Id 0 here, which CallbackInvoker sends to onKidsMoreClick.
                SeriesToNinosAction rowOnFocusHandler2 = new SeriesToNinosAction(homeAdapter2, 0);
                CallbackInvoker callbackInvoker2 = new CallbackInvoker(homeAdapter2, 0);
                disneyRowViewHolder.rowAdapter = new SeriesRowAdapter(rowOnFocusHandler2, callbackInvoker2);
                disneyRowViewHolder.itemView.getContext();
                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(disneyRowViewHolder.itemView.getContext(), 0, false);
                androidx.recyclerview.widget.RecyclerView recyclerView3 = disneyRowViewHolder.recyclerView;
                recyclerView3.setLayoutManager(linearLayoutManager3);
                recyclerView3.setAdapter(disneyRowViewHolder.rowAdapter);
                recyclerView3.setHasFixedSize(true);
            }
            SeriesRowAdapter seriesRowAdapter2 = disneyRowViewHolder.rowAdapter;
            if (seriesRowAdapter2 != null) {
                seriesRowAdapter2.setItems(homeAdapter2.disneyItems, true);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 10 from getItemViewType is the hero carousel, with its own layout.
        if (i == 10) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_poster_hero, viewGroup, false);
            Object heroType = HeroViewHolder2.yearRegex;
            SeriesToNinosAction rowOnFocusHandler = new SeriesToNinosAction(this, 2);
            Function1 function1 = this.onHeroFocused;
            return new HeroViewHolder2(inflate, rowOnFocusHandler, function1);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_row, viewGroup, false);
        // Type 1 is the kids row and 3 the other extra row; any other type, including 0, gets a
        // section row. All three share item_category_row.
        if (i == 1) {
            return new KidsRowViewHolder(this, inflate2);
        } else if (i != 3) {
            return new SectionRowViewHolder(this, inflate2);
        } else {
            return new DisneyRowViewHolder(this, inflate2);
        }
    }
}
