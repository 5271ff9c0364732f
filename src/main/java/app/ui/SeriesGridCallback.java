/*
 * Serves as two Kotlin callbacks for the series grid, picked by variant: 0 reacts to a category
 * choice, and any other value opens the detail screen for a clicked series. Category selection
 * resets filter and paging state on the activity, decides whether the letter bar shows, restyles
 * and relabels the bar's first tab, then reloads page 1.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.SeriesGridActivity;
import com.lorvano.app.models.Category;
import com.lorvano.app.models.SeriesItem;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeriesGridCallback extends Lambda implements Function1 {
    public final int variant;
    public final SeriesGridActivity activity;

    public SeriesGridCallback(SeriesGridActivity seriesGridActivity, int i) {
        super(1);
        this.variant = i;
        this.activity = seriesGridActivity;
    }

    /**
     * A null category stands for all categories.
     */
    private final Object onCategorySelected(SeriesGridActivity seriesGridActivity, Category category) {
        int i;
        seriesGridActivity.categoryId = category != null ? Integer.valueOf(category.getId()) : null;
        // Clearing the letter filter and its end bound, and returning to page 1, keeps a filter
        // from the previous category from carrying into the new one.
        seriesGridActivity.letterFilter = null;
        seriesGridActivity.letterRangeEnd = null;
        seriesGridActivity.currentPage = 1;
        if (category == null) {
            // For all categories, the count sums getMoviesCount over originalItems with null
            // counted as 0. Counts of 40, null and 70 give 110, so the letter bar shows.
            Iterator it = seriesGridActivity.originalItems.iterator();
            i = 0;
            while (it.hasNext()) {
                Integer moviesCount = ((Category) it.next()).getMoviesCount();
                i += moviesCount != null ? moviesCount.intValue() : 0;
            }
        } else {
            Integer categoryCount = category.getMoviesCount();
            i = categoryCount != null ? categoryCount.intValue() : 0;
        }
        // The letter bar is only shown for categories with at least 100 titles
        boolean showAlphabet = i >= 100;
        View view = seriesGridActivity.alphabetScroll;
        if (view != null) {
            view.setVisibility(showAlphabet ? 0 : 8);
        }
        TextView previousTab = seriesGridActivity.allLettersTab;
        if (previousTab != null) {
            // The previous all-letters tab gets its plain color back before the bar's first child
            // becomes the highlighted tab. If that first child is not a TextView, no tab is
            // highlighted.
            previousTab.setTextColor(-7829368);
        }
        ViewGroup viewGroup = seriesGridActivity.alphabetBar;
        View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
        seriesGridActivity.allLettersTab = childAt instanceof TextView ? (TextView) childAt : null;
        TextView firstTab = seriesGridActivity.allLettersTab;
        if (firstTab != null) {
            firstTab.setTextColor(-1543350);
        }
        String name;
        // The first tab shows the category name, or "TODAS" when there is no category or its name
        // is null.
        if (category == null || (name = category.getName()) == null) {
            name = "TODAS";
        }
        ViewGroup bar = seriesGridActivity.alphabetBar;
        View firstChild = bar != null ? bar.getChildAt(0) : null;
        TextView firstLabel = firstChild instanceof TextView ? (TextView) firstChild : null;
        if (firstLabel != null) {
            firstLabel.setText(name);
        }
        // Loading runs last, so the page request sees the reset filter and category state.
        seriesGridActivity.loadPage(1);
        return Unit.INSTANCE;
    }

    private final Object onSeriesClicked(SeriesGridActivity seriesGridActivity, SeriesItem seriesItem) {
        // The item must be non-null, and only its id goes to the detail screen, as "series_id".
        Intrinsics.checkNotNullParameter(seriesItem, "item");
        Intent intent = new Intent(seriesGridActivity, (Class<?>) SeriesDetailActivity.class);
        intent.putExtra("series_id", seriesItem.getId());
        seriesGridActivity.startActivity(intent);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                return onCategorySelected(this.activity, (Category) arg);
            default:
                return onSeriesClicked(this.activity, (SeriesItem) arg);
        }
    }
}
