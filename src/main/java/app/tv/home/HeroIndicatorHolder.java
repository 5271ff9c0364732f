/*
 * Holder for a hero pager with a row of indicator views. selected stores the last highlighted page
 * so callers can skip redraws that change nothing. updateIndicators restyles every child of the
 * indicator layout and draws the selected one wider, using dpToPx to convert sizes for the screen
 * density.
 */
package app.tv.home;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class HeroIndicatorHolder extends RecyclerView.ViewHolder {
    public final LinearLayout indicators;
    public final RecyclerView pager;
    /**
     * Starts at 0; HeroPagerScrollListener updates it before calling updateIndicators.
     */
    public int selected;

    public HeroIndicatorHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.heroPager);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.pager = (RecyclerView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.heroIndicators);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.indicators = (LinearLayout) viewFindViewById2;
    }

    public final int dpToPx(int dp) {
        // Truncates toward zero: at density 2.625, 8 dp gives 21 px, and 20 dp gives 52.5, stored
        // as 52.
        return (int) (dp * this.itemView.getResources().getDisplayMetrics().density);
    }

    public final void updateIndicators(int selectedIndex) {
        ViewGroup viewGroup = this.indicators;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = viewGroup.getChildAt(index);
            // The selected child becomes a 20 by 8 dp bar and the others 8 by 8 dp dots. An index
            // outside the child range, such as -1, leaves every child as a dot.
            ViewGroup.MarginLayoutParams layoutParams = index == selectedIndex ? new LinearLayout.LayoutParams(dpToPx(20), dpToPx(8)) : new LinearLayout.LayoutParams(dpToPx(8), dpToPx(8));
            layoutParams.setMarginStart(dpToPx(4));
            layoutParams.setMarginEnd(dpToPx(4));
            childAt.setLayoutParams(layoutParams);
            childAt.setBackgroundColor(Color.parseColor(index == selectedIndex ? "#FFE8734A" : "#55FFFFFF"));
            childAt.requestLayout();
        }
    }
}
