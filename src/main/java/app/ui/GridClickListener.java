/*
 * Handles clicks on filter tabs, chips, search results and season labels across several grid
 * screens, with caseId choosing the branch and target, payload and extra cast to that branch's
 * types. Most branches follow one pattern: clear the highlight of the previously selected view,
 * highlight the clicked one, store the new filter on the activity, reset paging to 1 and reload or
 * refilter. The search-result branch picks one of two click handlers by item type. The default
 * branch moves the season selection in an EpisodeAdapter and reports the season number.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.PhoneGridActivity;
import com.lorvano.app.SearchResultsAdapter;
import com.lorvano.app.SeriesGridActivity;
import com.lorvano.app.models.Category;
import com.lorvano.app.models.SeasonInfo;
import com.lorvano.app.models.SeriesItem;

import app.tv.home.EpisodeAdapter;
import app.tv.home.SeasonLabelViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class GridClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; target, payload and extra must match the types that branch
     * casts to.
     */
    public final int caseId;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Argument order is target, payload, extra, caseId; case 5 passes the item, the adapter and
     * the content in that order.
     */
    public GridClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.target = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        Object obj = this.extra;
        Object obj2 = this.payload;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                CinemaGridActivity cinemaGridActivity = (CinemaGridActivity) obj3;
                MonthItem monthItem = (MonthItem) obj2;
                TextView textView = (TextView) obj;
                // Each check throws a NullPointerException naming the captured value if it is
                // null.
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                Intrinsics.checkNotNullParameter(monthItem, "$month");
                Intrinsics.checkNotNullParameter(textView, "$this_apply");
                // Null on the first click, when no tab has been highlighted yet; the old tab gets
                // one color and the clicked tab the other.
                TextView textView2 = cinemaGridActivity.selectedMonthTab;
                if (textView2 != null) {
                    textView2.setTextColor(-7829368);
                }
                cinemaGridActivity.selectedMonthTab = textView;
                textView.setTextColor(-1543350);
                cinemaGridActivity.selectedMonth = monthItem.number;
                // The page index goes back to 1 before loading, so later paging starts from the
                // first page of the new month.
                cinemaGridActivity.pageIndex = 1;
                cinemaGridActivity.loadPosters(1);
                return;
            case 1:
                CinemaGridActivity cinemaGridActivity2 = (CinemaGridActivity) obj3;
                LetterGroup2 letterGroup2 = (LetterGroup2) obj2;
                TextView textView3 = (TextView) obj;
                Intrinsics.checkNotNullParameter(cinemaGridActivity2, "this$0");
                Intrinsics.checkNotNullParameter(letterGroup2, "$group");
                Intrinsics.checkNotNullParameter(textView3, "$this_apply");
                TextView textView4 = cinemaGridActivity2.selectedLetterTab;
                if (textView4 != null) {
                    textView4.setTextColor(-7829368);
                }
                cinemaGridActivity2.selectedLetterTab = textView3;
                textView3.setTextColor(-1543350);
                // The letter filter replaces any text search, so the stored query is cleared.
                cinemaGridActivity2.searchQuery = null;
                String label = letterGroup2.label;
                // "TODAS" clears both bounds, "#" sets both to "#", and any other group uses its
                // own range; a group from "A" to "D" gives alphabetFrom "A" and alphabetTo "D".
                if (Intrinsics.areEqual(label, "TODAS")) {
                    cinemaGridActivity2.alphabetFrom = null;
                    cinemaGridActivity2.alphabetTo = null;
                } else if (Intrinsics.areEqual(label, "#")) {
                    cinemaGridActivity2.alphabetFrom = "#";
                    cinemaGridActivity2.alphabetTo = "#";
                } else {
                    cinemaGridActivity2.alphabetFrom = letterGroup2.from;
                    cinemaGridActivity2.alphabetTo = letterGroup2.to;
                }
                cinemaGridActivity2.pageIndex = 1;
                // Collections browsing takes priority over favorites; both refilter instead of
                // loading page 1 of posters.
                if (cinemaGridActivity2.isCollectionsBrowse) {
                    cinemaGridActivity2.applyCollectionsFilter();
                    return;
                } else if (cinemaGridActivity2.isFavorites) {
                    cinemaGridActivity2.applyFavoritesFilter();
                    return;
                } else {
                    cinemaGridActivity2.loadPosters(1);
                    return;
                }
            case 2:
                final PhoneGridActivity phoneGridActivity = (PhoneGridActivity) obj3;
                final LetterItem letterItem = (LetterItem) obj2;
                TextView textView5 = (TextView) obj;
                Intrinsics.checkNotNullParameter(phoneGridActivity, "this$0");
                Intrinsics.checkNotNullParameter(letterItem, "$letter");
                Intrinsics.checkNotNullParameter(textView5, "$this_apply");
                String str = phoneGridActivity.letterStart;
                // A chip whose range equals the current one on both ends does nothing; with
                // letterStart "A" and letterEnd "D", clicking the A–D chip returns without
                // restyling or reloading.
                if (!Intrinsics.areEqual(letterItem.from, str) || !Intrinsics.areEqual(letterItem.to, phoneGridActivity.letterEnd)) {
                    phoneGridActivity.styleChip(phoneGridActivity.selectedLetterChip, false);
                    phoneGridActivity.selectedLetterChip = textView5;
                    phoneGridActivity.styleChip(textView5, true);
                    phoneGridActivity.letterStart = letterItem.from;
                    phoneGridActivity.letterEnd = letterItem.to;
                    phoneGridActivity.page = 1;
                    // Outside collections mode the loaded items are cleared first, so page 1 of
                    // the new range does not append to old results.
                    if (phoneGridActivity.collectionsMode) {
                        phoneGridActivity.applyCollectionFilter();
                        return;
                    } else {
                        phoneGridActivity.loadedItems.clear();
                        phoneGridActivity.loadPage(1);
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                final PhoneGridActivity phoneGridActivity2 = (PhoneGridActivity) obj3;
                final Category category = (Category) obj2;
                TextView textView6 = (TextView) obj;
                Intrinsics.checkNotNullParameter(phoneGridActivity2, "this$0");
                Intrinsics.checkNotNullParameter(category, "$cat");
                Intrinsics.checkNotNullParameter(textView6, "$chip");
                phoneGridActivity2.selectCategory(category, textView6);
                return;
            case 4:
                final PhoneGridActivity phoneGridActivity3 = (PhoneGridActivity) obj3;
                final MonthItem3 monthItem3 = (MonthItem3) obj2;
                TextView textView7 = (TextView) obj;
                Intrinsics.checkNotNullParameter(phoneGridActivity3, "this$0");
                Intrinsics.checkNotNullParameter(monthItem3, "$month");
                Intrinsics.checkNotNullParameter(textView7, "$this_apply");
                // Unlike the letter chip, there is no same-value check, so every month click
                // clears the list and reloads page 1.
                phoneGridActivity3.styleChip(phoneGridActivity3.selectedMonthChip, false);
                phoneGridActivity3.selectedMonthChip = textView7;
                phoneGridActivity3.styleChip(textView7, true);
                phoneGridActivity3.selectedMonth = monthItem3.number;
                phoneGridActivity3.page = 1;
                phoneGridActivity3.loadedItems.clear();
                phoneGridActivity3.loadPage(1);
                return;
            case 5:
                ListItem listItem = (ListItem) obj3;
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) obj2;
                SeriesItem seriesItem = (SeriesItem) obj;
                Intrinsics.checkNotNullParameter(listItem, "$item");
                Intrinsics.checkNotNullParameter(searchResultsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(seriesItem, "$content");
                (listItem.type == 3 ? searchResultsAdapter.alternateClickHandler : searchResultsAdapter.clickHandler).invoke(seriesItem);
                return;
            case 6:
                SeriesGridActivity seriesGridActivity = (SeriesGridActivity) obj3;
                MonthItem monthItem2 = (MonthItem) obj2;
                TextView textView8 = (TextView) obj;
                Intrinsics.checkNotNullParameter(seriesGridActivity, "this$0");
                Intrinsics.checkNotNullParameter(monthItem2, "$month");
                Intrinsics.checkNotNullParameter(textView8, "$this_apply");
                TextView textView9 = seriesGridActivity.selectedMonthTab;
                if (textView9 != null) {
                    textView9.setTextColor(-7829368);
                }
                seriesGridActivity.selectedMonthTab = textView8;
                textView8.setTextColor(-1543350);
                seriesGridActivity.selectedMonth = monthItem2.number;
                seriesGridActivity.currentPage = 1;
                seriesGridActivity.loadPage(1);
                return;
            case 7:
                SeriesGridActivity seriesGridActivity2 = (SeriesGridActivity) obj3;
                LetterGroup letterGroup = (LetterGroup) obj2;
                TextView textView10 = (TextView) obj;
                Intrinsics.checkNotNullParameter(seriesGridActivity2, "this$0");
                Intrinsics.checkNotNullParameter(letterGroup, "$group");
                Intrinsics.checkNotNullParameter(textView10, "$this_apply");
                // allLettersTab serves as the letter tab highlighted last; it is recolored, then
                // replaced by the clicked tab.
                TextView textView11 = seriesGridActivity2.allLettersTab;
                if (textView11 != null) {
                    textView11.setTextColor(-7829368);
                }
                seriesGridActivity2.allLettersTab = textView10;
                textView10.setTextColor(-1543350);
                String label2 = letterGroup.label;
                if (Intrinsics.areEqual(label2, "TODAS")) {
                    seriesGridActivity2.letterFilter = null;
                    seriesGridActivity2.letterRangeEnd = null;
                } else if (Intrinsics.areEqual(label2, "#")) {
                    seriesGridActivity2.letterFilter = "#";
                    seriesGridActivity2.letterRangeEnd = "#";
                } else {
                    seriesGridActivity2.letterFilter = letterGroup.from;
                    seriesGridActivity2.letterRangeEnd = letterGroup.to;
                }
                seriesGridActivity2.currentPage = 1;
                // Favorites mode refilters the data already loaded; otherwise page 1 is fetched
                // with the new letter range, and searchQuery is left unchanged.
                if (seriesGridActivity2.favoritesMode) {
                    seriesGridActivity2.applyFilters();
                    return;
                } else {
                    seriesGridActivity2.loadPage(1);
                    return;
                }
            default:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) obj3;
                SeasonLabelViewHolder seasonLabelViewHolder = (SeasonLabelViewHolder) obj2;
                SeasonInfo seasonInfo = (SeasonInfo) obj;
                Intrinsics.checkNotNullParameter(episodeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(seasonLabelViewHolder, "this$1");
                Intrinsics.checkNotNullParameter(seasonInfo, "$season");
                // The old position is saved before being overwritten so both rows redraw; moving
                // from position 2 to position 5 notifies items 2 and 5.
                int i13 = episodeAdapter.selected;
                int bindingAdapterPosition = seasonLabelViewHolder.getBindingAdapterPosition();
                episodeAdapter.selected = bindingAdapterPosition;
                episodeAdapter.notifyItemChanged(i13);
                episodeAdapter.notifyItemChanged(episodeAdapter.selected);
                Integer seasonNumber = seasonInfo.getSeasonNumber();
                // The listener receives the season number as an Integer, which may be null.
                episodeAdapter.listener.invoke(seasonNumber);
                return;
        }
    }
}
