/*
 * Keeps a hero pager's indicators in step with the pager. When scrolling stops, it finds the first
 * fully visible page. If that page differs from the holder's stored selection, it records the page
 * and restyles the indicators.
 */
package app.tv.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class HeroPagerScrollListener extends RecyclerView.OnScrollListener {
    public final HeroIndicatorHolder holder;
    public final LinearLayoutManager layoutManager;

    public HeroPagerScrollListener(LinearLayoutManager linearLayoutManager, HeroIndicatorHolder heroIndicatorHolder) {
        this.layoutManager = linearLayoutManager;
        this.holder = heroIndicatorHolder;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        int position;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Only the idle state (0) is handled, so the indicators change once a swipe settles, not
        // on every step of the scroll.
        if (state == 0) {
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            // First completely visible child of the pager.
            View firstVisible = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
            // If no item is fully visible, no view is found, so position stays -1 and the
            // indicators keep their current state.
            if (firstVisible == null) {
                position = -1;
            } else {
                position = linearLayoutManager.getPosition(firstVisible);
            }
            if (position != -1) {
                HeroIndicatorHolder heroIndicatorHolder = this.holder;
                // Skipping an unchanged page avoids rebuilding every indicator's layout params on
                // each idle event.
                if (position != heroIndicatorHolder.selected) {
                    heroIndicatorHolder.selected = position;
                    heroIndicatorHolder.updateIndicators(position);
                }
            }
        }
    }
}
