/*
 * Moves D-pad focus inside an EventBrowseActivity. Modes 0 and 1 target the context list at the
 * activity's selectedContext index, and any other mode targets the menu list at selectedMenu. Each
 * branch looks up the view holder for that adapter position. If the row is not currently bound, it
 * requests focus on the RecyclerView itself instead. The selection index is read inside run, so
 * the value current when the runnable executes is used, not the one at construction.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.EventBrowseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EventFocusRunnable implements Runnable {
    public final int mode;
    public final EventBrowseActivity activity;

    public EventFocusRunnable(EventBrowseActivity eventBrowseActivity, int mode) {
        this.mode = mode;
        this.activity = eventBrowseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentMode = this.mode;
        EventBrowseActivity eventBrowseActivity = this.activity;
        // Focuses the selected item, or the list itself when that item has no view yet
        switch (currentMode) {
            // Modes 0 and 1 take identical steps; both resolve against contextList and
            // selectedContext.
            case 0: {
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                RecyclerView recyclerView = eventBrowseActivity.contextList;
                // A null list means the activity's lateinit property has not been assigned yet, so
                // Kotlin's uninitialised-property exception is thrown rather than skipping the
                // focus request.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contextList");
                    // The helper always throws; throw null only marks the branch as ending for the
                    // compiler.
                    throw null;
                }
                // findViewHolderForAdapterPosition returns null when that row is not laid out,
                // e.g. index 30 while only rows 0 to 9 are on screen, or when the adapter has
                // pending updates.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(eventBrowseActivity.selectedContext);
                View view;
                if (holder != null) {
                    view = holder.itemView;
                } else {
                    view = null;
                }
                // Falling back to the list keeps focus inside this column even when the selected
                // row has no view.
                if (view == null) {
                    RecyclerView listView = eventBrowseActivity.contextList;
                    if (listView != null) {
                        view = listView;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("contextList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                RecyclerView recyclerView = eventBrowseActivity.contextList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contextList");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(eventBrowseActivity.selectedContext);
                View view;
                if (holder != null) {
                    view = holder.itemView;
                } else {
                    view = null;
                }
                if (view == null) {
                    RecyclerView listView = eventBrowseActivity.contextList;
                    if (listView != null) {
                        view = listView;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("contextList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
            // Any mode other than 0 or 1 focuses the menu column using selectedMenu, with the same
            // fallback to menuList.
            default: {
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                RecyclerView recyclerView = eventBrowseActivity.menuList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("menuList");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(eventBrowseActivity.selectedMenu);
                View view;
                if (holder != null) {
                    view = holder.itemView;
                } else {
                    view = null;
                }
                if (view == null) {
                    RecyclerView listView = eventBrowseActivity.menuList;
                    if (listView != null) {
                        view = listView;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("menuList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
        }
    }
}
