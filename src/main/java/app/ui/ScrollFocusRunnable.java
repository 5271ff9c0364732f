/*
 * Moves focus to the channel list row at a given adapter position, with action choosing how to
 * cope when that row has no bound view yet. Action 0 focuses the row, or, if it is not laid out,
 * retries once after 60 ms as action 1. Actions 1 and 2 focus the row or fall back to the list
 * itself; any other action focuses the row only if it exists. Running as a posted task gives the
 * RecyclerView a chance to lay out rows after a scroll or data change.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.LiveTvActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollFocusRunnable implements Runnable {

    public final LiveTvActivity activity;

    /**
     * Looked up with findViewHolderForAdapterPosition, so it counts adapter items rather than
     * visible children.
     */
    public final int position;

    /**
     * 0, 1 and 2 have their own branches; every other value takes the focus-only-if-bound path.
     */
    public final int action;

    public ScrollFocusRunnable(LiveTvActivity liveTvActivity, int position, int action) {
        this.action = action;
        this.activity = liveTvActivity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View itemView;
        int action = this.action;
        int position = this.position;
        LiveTvActivity liveTvActivity = this.activity;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                RecyclerView channelList0 = liveTvActivity.channelList;
                if (channelList0 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelList");
                    throw null;
                }
                // Null when that position has no laid-out view, for example right after scrolling
                // to a row that has not been bound yet.
                RecyclerView.ViewHolder holder0 = channelList0.findViewHolderForAdapterPosition(position);
                if (holder0 != null) {
                    View view = holder0.itemView;
                    if (view != null) {
                        view.requestFocus();
                        return;
                    }
                }
                RecyclerView retryList = liveTvActivity.channelList;
                if (retryList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelList");
                    throw null;
                }
                // Example: after jumping to position 40, the first attempt finds no holder, so a
                // variant-1 task runs 60 ms later; variant 1 never reposts, so there is at most
                // one retry.
                retryList.postDelayed(new ScrollFocusRunnable(liveTvActivity, position, 1), 60L);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(liveTvActivity, "$this_run");
                RecyclerView channelList1 = liveTvActivity.channelList;
                if (channelList1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelList");
                    throw null;
                }
                RecyclerView.ViewHolder holder1 = channelList1.findViewHolderForAdapterPosition(position);
                if (holder1 == null || (itemView = holder1.itemView) == null) {
                    // Focusing the RecyclerView itself keeps focus inside the list when the row is
                    // still missing, rather than leaving it where it was.
                    itemView = liveTvActivity.channelList;
                    if (itemView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelList");
                        throw null;
                    }
                }
                itemView.requestFocus();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                RecyclerView channelList2 = liveTvActivity.channelList;
                if (channelList2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelList");
                    throw null;
                }
                RecyclerView.ViewHolder holder2 = channelList2.findViewHolderForAdapterPosition(position);
                // Same lookup and fallback as action 1, for callers that post this variant
                // directly.
                if (holder2 == null || (itemView = holder2.itemView) == null) {
                    itemView = liveTvActivity.channelList;
                    if (itemView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelList");
                        throw null;
                    }
                }
                itemView.requestFocus();
                return;
            default:
                RecyclerView channelList3 = liveTvActivity.channelList;
                if (channelList3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelList");
                    throw null;
                }
                RecyclerView.ViewHolder holder3 = channelList3.findViewHolderForAdapterPosition(position);
                if (holder3 != null && (itemView = holder3.itemView) != null) {
                    itemView.requestFocus();
                    return;
                }
                // A missing row leaves focus unchanged in this variant.
                return;
        }
    }
}
