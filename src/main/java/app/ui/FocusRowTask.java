/*
 * Moves focus into one row of BrowseHeroActivity's main list. Type 1 waits 60 ms by posting a
 * fresh task with type 2 on mainList. Type 0 and any value other than 1 look up the row at once.
 * Focus goes to the first child of the row's inner RecyclerView, else to that inner list, else to
 * the row's item view. Nothing happens if no view holder exists yet for that position.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class FocusRowTask implements Runnable {
    public final int type;
    public final BrowseHeroActivity activity;
    /**
     * An adapter position within mainList.
     */
    public final int position;

    public FocusRowTask(BrowseHeroActivity browseHeroActivity, int position, int type) {
        this.type = type;
        this.activity = browseHeroActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        View itemView;
        View itemView2;
        int type = this.type;
        int position = this.position;
        BrowseHeroActivity browseHeroActivity = this.activity;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(browseHeroActivity, "this$0");
                // A null mainList means the activity has not set it up yet. The code throws
                // UninitializedPropertyAccessException rather than a plain NullPointerException.
                RecyclerView recyclerView = browseHeroActivity.mainList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                // Returns null when the row is not currently laid out, for example when it is
                // scrolled off screen, and focus is then left unchanged.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                RecyclerView rowList2 = null;
                View holderView = holder != null ? holder.itemView : null;
                if (holderView != null) {
                    rowList2 = (RecyclerView) holderView.findViewById(R.id.rowRecyclerView);
                }
                // getChildAt(0) is the first attached child, which is the first laid-out item and
                // not necessarily adapter position 0.
                View childAt = rowList2 != null ? rowList2.getChildAt(0) : null;
                if (childAt != null) {
                    childAt.requestFocus();
                    return;
                } else if (rowList2 != null) {
                    rowList2.requestFocus();
                    return;
                } else if (holder == null || (itemView = holder.itemView) == null) {
                    return;
                } else {
                    itemView.requestFocus();
                    return;
                }
            case 1:
                Intrinsics.checkNotNullParameter(browseHeroActivity, "this$0");
                View view = browseHeroActivity.mainList;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                // The 60 ms delay gives the list time to lay out before the lookup. The new task
                // uses type 2, so it focuses directly instead of scheduling itself again.
                view.postDelayed(new FocusRowTask(browseHeroActivity, position, 2), 60L);
                return;
            default:
                Intrinsics.checkNotNullParameter(browseHeroActivity, "this$0");
                RecyclerView recyclerView2 = browseHeroActivity.mainList;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                RecyclerView.ViewHolder holder2 = recyclerView2.findViewHolderForAdapterPosition(position);
                RecyclerView rowList3 = null;
                View holderView2 = holder2 != null ? holder2.itemView : null;
                if (holderView2 != null) {
                    rowList3 = (RecyclerView) holderView2.findViewById(R.id.rowRecyclerView);
                }
                View childAt2 = rowList3 != null ? rowList3.getChildAt(0) : null;
                if (childAt2 != null) {
                    childAt2.requestFocus();
                    return;
                } else if (rowList3 != null) {
                    rowList3.requestFocus();
                    return;
                } else if (holder2 == null || (itemView2 = holder2.itemView) == null) {
                    return;
                } else {
                    itemView2.requestFocus();
                    return;
                }
        }
    }
}
