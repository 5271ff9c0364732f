/*
 * Sets how many grid columns each item of the phone search results takes, asking the activity's
 * search adapter for the item's view type at each position.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorvano.app.PhoneSearchActivity;
import com.lorvano.app.SearchResultsAdapter;

public final class PhoneSearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhoneSearchActivity activity;

    public PhoneSearchSpanSizeLookup(PhoneSearchActivity phoneSearchActivity) {
        this.activity = phoneSearchActivity;
    }

    // Items of view type 0 take three spans, all others one
    @Override
    public final int getSpanSize(int position) {
        SearchResultsAdapter adapter = this.activity.searchAdapter;
        // With no adapter set, every position gets one span.
        if (adapter == null || adapter.getItemViewType(position) != 0) {
            return 1;
        }
        return 3;
    }
}
