/*
 * Kotlin Function1 callback that takes a poster position from a HeroViewHolder2 and acts on it.
 * With id 0, unless bound is set, it makes that position the current hero, refreshes the shown
 * item, restarts the auto-scroll timer and scrolls the parent list to the top. Any other id passes
 * the featured item at that position to onItemClick. invoke unboxes its argument as a Number, so
 * callers must pass an integer.
 */
package app.tv.home;

import android.os.Handler;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HeroPositionListener extends Lambda implements Function1 {
    public final int classId;
    public final HeroViewHolder2 owner;

    public HeroPositionListener(HeroViewHolder2 heroViewHolder2, int i) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.classId = i;
        this.owner = heroViewHolder2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.classId;
        switch (i) {
            case 0:
                select(((Number) obj).intValue());
                return unit;
            default:
                select(((Number) obj).intValue());
                return unit;
        }
    }

    public final void select(int i) {
        int i2 = this.classId;
        HeroViewHolder2 heroViewHolder2 = this.owner;
        switch (i2) {
            case 0:
                // While bound is true every report is dropped, including the scroll-to-top below.
                if (!heroViewHolder2.bound) {
                    // Reselecting the current index skips the refresh and the timer restart but
                    // still scrolls the parent to the top.
                    if (i != heroViewHolder2.currentIndex) {
                        heroViewHolder2.currentIndex = i;
                        heroViewHolder2.showCurrent(true);
                        Handler handler = heroViewHolder2.handler;
                        Runnable autoScrollTask = heroViewHolder2.autoScrollTask;
                        // Removing before posting keeps at most one pending auto-scroll. For
                        // example, a selection 3000 ms into a 5000 ms wait pushes the next advance
                        // to 8000 ms.
                        handler.removeCallbacks(autoScrollTask);
                        handler.postDelayed(autoScrollTask, 5000L);
                    }
                    ViewParent parent = heroViewHolder2.itemView.getParent();
                    androidx.recyclerview.widget.RecyclerView recyclerView = parent instanceof androidx.recyclerview.widget.RecyclerView ? (androidx.recyclerview.widget.RecyclerView) parent : null;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                        if (linearLayoutManager != null) {
                            // Position 0 at offset 0 pins the parent's first row to the top edge;
                            // HomeAdapter puts the hero there whenever it has hero items.
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    }
                    return;
                }
                return;
            default:
                // i must be a valid index into featuredItems.
                heroViewHolder2.onItemClick.invoke(heroViewHolder2.featuredItems.get(i));
                return;
        }
    }
}
