/*
 * Reacts to choices on a poster grid screen, with kind picking the role: 0 applies a picked
 * category and reloads the grid, 1 opens a collection in a new grid screen, and any other value
 * opens a detail screen for the item. The callback keeps no state of its own and reads and writes
 * fields of the grid activity it was built with. invoke sends kinds 1 and above to openItem, which
 * switches on kind again, and every path ends by starting an activity or loading posters.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.MovieDetailActivity;
import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.models.Category;
import com.lorvano.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;

public final class CinemaGridCallback extends Lambda implements Function1 {
    public final int kind;
    public final CinemaGridActivity activity;

    public CinemaGridCallback(CinemaGridActivity cinemaGridActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = cinemaGridActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int moviesCount;
        Unit unit = Unit.INSTANCE;
        int i3 = this.kind;
        CinemaGridActivity cinemaGridActivity = this.activity;
        switch (i3) {
            case 0:
                Category category = (Category) obj;
                // A null category means no category filter, so the id is stored as null.
                cinemaGridActivity.categoryId = category != null ? Integer.valueOf(category.getId()) : null;
                // Any earlier letter range is cleared and paging restarts at page 1, so the reload
                // at the end starts from the top of the new selection.
                cinemaGridActivity.alphabetFrom = null;
                cinemaGridActivity.alphabetTo = null;
                cinemaGridActivity.pageIndex = 1;
                // With no category the movie count is the sum over every loaded category, where a
                // null count adds 0; counts of 40, null and 70 give 110.
                if (category == null) {
                    Iterator it = cinemaGridActivity.categories.iterator();
                    moviesCount = 0;
                    while (it.hasNext()) {
                        Integer moviesCount2 = ((Category) it.next()).getMoviesCount();
                        moviesCount += moviesCount2 != null ? moviesCount2.intValue() : 0;
                    }
                } else {
                    Integer moviesCount3 = category.getMoviesCount();
                    moviesCount = moviesCount3 != null ? moviesCount3.intValue() : 0;
                }
                cinemaGridActivity.getClass();
                // With alphabetThreshold at 100, a total of 110 shows the letter scroll and 99
                // hides it; exactly 100 shows it because the check is inclusive.
                boolean z = moviesCount >= cinemaGridActivity.alphabetThreshold;
                View view = cinemaGridActivity.alphabetScroll;
                if (view != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so a hidden bar also gives up its
                    // layout space.
                    view.setVisibility(z ? 0 : 8);
                }
                cinemaGridActivity.resetLetterSelection();
                // The first child of the letter bar, if it is a TextView, shows the category name,
                // or the fixed label TODAS when there is no category or name.
                String name = category != null ? category.getName() : null;
                if (name == null) {
                    name = "TODAS";
                }
                ViewGroup viewGroup = cinemaGridActivity.alphabetBar;
                View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
                TextView textView = childAt instanceof TextView ? (TextView) childAt : null;
                if (textView != null) {
                    textView.setText(name);
                }
                cinemaGridActivity.loadPosters(1);
                return unit;
            case 1:
                openItem((SeriesItem) obj);
                return unit;
            default:
                openItem((SeriesItem) obj);
                return unit;
        }
    }

    public final void openItem(SeriesItem seriesItem) {
        int i;
        int i2 = this.kind;
        CinemaGridActivity cinemaGridActivity = this.activity;
        switch (i2) {
            case 1:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                Intent intent = new Intent(cinemaGridActivity, CinemaGridActivity.class);
                intent.putExtra("row_type", "collection");
                intent.putExtra("collection_id", seriesItem.getId());
                intent.putExtra("row_name", seriesItem.getName());
                // The origin section of the current screen is copied only when one was passed in;
                // otherwise the new grid gets no such extra.
                String stringExtra = cinemaGridActivity.getIntent().getStringExtra("origin_section");
                if (stringExtra != null) {
                    intent.putExtra("origin_section", stringExtra);
                }
                cinemaGridActivity.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                // In continue mode a series item opens series detail; i set to 2 makes the extra
                // key series_id.
                if (cinemaGridActivity.isContinue && Intrinsics.areEqual(seriesItem.getType(), "series")) {
                    i = 2;
                    Intent intent2 = new Intent(cinemaGridActivity, SeriesDetailActivity.class);
                    intent2.putExtra(i==1?"movie_id":"series_id", seriesItem.getId());
                    cinemaGridActivity.startActivity(intent2);
                    return;
                }
                // Provider and documental grids with the series tab selected also open series
                // detail; anything else opens movie detail under movie_id because i is 1.
                if ((cinemaGridActivity.isProvider || cinemaGridActivity.isDocumental) && cinemaGridActivity.seriesTabSelected) {
                    Intent intent3 = new Intent(cinemaGridActivity, SeriesDetailActivity.class);
                    intent3.putExtra("series_id", seriesItem.getId());
                    cinemaGridActivity.startActivity(intent3);
                    return;
                } else {
                    i = 1;
                    Intent intent4 = new Intent(cinemaGridActivity, MovieDetailActivity.class);
                    intent4.putExtra(i==1?"movie_id":"series_id", seriesItem.getId());
                    cinemaGridActivity.startActivity(intent4);
                    return;
                }
        }
    }
}
