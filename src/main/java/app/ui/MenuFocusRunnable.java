/*
 * Focuses a specific row in one of EventBrowseActivity's two lists. Mode 0 uses menuList and any
 * other mode uses contextList, with the row given by the position captured at construction. When
 * that row has no bound view holder, nothing happens and focus stays where it was; there is no
 * fallback to the list.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.EventBrowseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MenuFocusRunnable implements Runnable {
    public final int mode;
    public final EventBrowseActivity activity;
    public final int position;

    /**
     * The argument order is activity, position, mode; swapping the two ints still compiles but
     * targets the wrong row or list.
     */
    public MenuFocusRunnable(EventBrowseActivity eventBrowseActivity, int position, int mode) {
        this.mode = mode;
        this.activity = eventBrowseActivity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentMode = this.mode;
        int targetPosition = this.position;
        EventBrowseActivity eventBrowseActivity = this.activity;
        View view = null;
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                RecyclerView recyclerView = eventBrowseActivity.menuList;
                if (recyclerView != null) {
                    // A holder exists only for a row that is currently laid out; e.g. position 12
                    // scrolled off screen yields null and no focus change.
                    RecyclerView.ViewHolder menuHolder = recyclerView.findViewHolderForAdapterPosition(targetPosition);
                    if (menuHolder != null) {
                        view = menuHolder.itemView;
                    }
                    if (view != null) {
                        view.requestFocus();
                        return;
                    }
                    return;
                }
                // Reached only when menuList is unassigned; the Kotlin helper throws, so throw
                // null never runs.
                Intrinsics.throwUninitializedPropertyAccessException("menuList");
                throw null;
            default:
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                RecyclerView recyclerView2 = eventBrowseActivity.contextList;
                if (recyclerView2 != null) {
                    RecyclerView.ViewHolder contextHolder = recyclerView2.findViewHolderForAdapterPosition(targetPosition);
                    if (contextHolder != null) {
                        view = contextHolder.itemView;
                    }
                    if (view != null) {
                        view.requestFocus();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("contextList");
                throw null;
        }
    }
}
