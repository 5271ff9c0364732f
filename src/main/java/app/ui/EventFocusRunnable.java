package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.EventBrowseActivity;

/**
 * mode 0 and 1 behave the same, focusing the selected item of contextList; any other mode does the
 * same for menuList.
 */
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
            case 0: {
                int noValue = EventBrowseActivity.NO_VALUE;
                k1.l_2.l("this$0", eventBrowseActivity);
                RecyclerView recyclerView = eventBrowseActivity.contextList;
                if (recyclerView == null) {
                    // Throws when contextList was never bound; the list must exist before this
                    // runs.
                    k1.l_2.P("contextList");
                    throw null;
                }
                // Looks up the holder at the selected position; it is null when that row is not
                // laid out or is off screen.
                androidx.recyclerview.widget.l1_2 holder = recyclerView.F(eventBrowseActivity.selectedContext);
                View view;
                if (holder != null) {
                    view = holder.itemView;
                } else {
                    view = null;
                }
                // Focus falls back to the list itself, so D-pad focus is not lost while the
                // selected row has no view.
                if (view == null) {
                    RecyclerView listView = eventBrowseActivity.contextList;
                    if (listView != null) {
                        view = listView;
                    } else {
                        k1.l_2.P("contextList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
            case 1: {
                int noValue = EventBrowseActivity.NO_VALUE;
                k1.l_2.l("this$0", eventBrowseActivity);
                RecyclerView recyclerView = eventBrowseActivity.contextList;
                if (recyclerView == null) {
                    k1.l_2.P("contextList");
                    throw null;
                }
                androidx.recyclerview.widget.l1_2 holder = recyclerView.F(eventBrowseActivity.selectedContext);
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
                        k1.l_2.P("contextList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
            default: {
                int noValue = EventBrowseActivity.NO_VALUE;
                k1.l_2.l("this$0", eventBrowseActivity);
                RecyclerView recyclerView = eventBrowseActivity.menuList;
                if (recyclerView == null) {
                    // Throws when menuList was never bound.
                    k1.l_2.P("menuList");
                    throw null;
                }
                androidx.recyclerview.widget.l1_2 holder = recyclerView.F(eventBrowseActivity.selectedMenu);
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
                        k1.l_2.P("menuList");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            }
        }
    }
}
