/*
 * Watches every focus change in the window. When focus enters the navigator's container from
 * outside, it hands focus to the active tab view instead of whichever child the system picked.
 * Both the new and the old focused views are tested for containment by climbing their parent
 * chains up to the container. The focus move itself is posted to the container, so it runs after
 * the current focus change finishes.
 */
package app.ui;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import kotlin.jvm.internal.Intrinsics;

public final class FocusTracker implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public final SectionNavigator navigator;

    public FocusTracker(SectionNavigator sectionNavigator) {
        this.navigator = sectionNavigator;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        SectionNavigator sectionNavigator = this.navigator;
        Intrinsics.checkNotNullParameter(sectionNavigator, "this$0");
        // Stays null unless newFocus is the container or lies beneath it.
        View containerMatch = null;
        View current = newFocus;
        while (true) {
            if (current == null) {
                break;
            }
            if (Intrinsics.areEqual(current, sectionNavigator.container)) {
                containerMatch = current;
                break;
            }
            ViewParent parent = current.getParent();
            // The walk ends at the first parent that is not a View, such as the window's root,
            // which means the view is outside the container.
            current = parent instanceof View ? (View) parent : null;
        }
        if (containerMatch != null) {
            SectionNavigator sectionNavigator2 = this.navigator;
            View focusTarget = sectionNavigator2.activeTabView();
            // With no active tab there is nowhere to send focus, and if focus already sits on the
            // tab nothing needs to move.
            if (focusTarget == null || Intrinsics.areEqual(newFocus, focusTarget)) {
                return;
            }
            if (oldFocus != null) {
                View previous = oldFocus;
                while (true) {
                    if (previous == null) {
                        previous = null;
                        break;
                    } else {
                        if (Intrinsics.areEqual(previous, sectionNavigator2.container)) {
                            break;
                        }
                        ViewParent parent2 = previous.getParent();
                        previous = parent2 instanceof View ? (View) parent2 : null;
                    }
                }
                // Focus moved within the container already; leave it alone
                if (previous != null) {
                    return;
                }
            }
            // Example: focus jumps from a button outside to the third item in the container; the
            // old view's climb ends at null, so the active tab view is focused on the next UI pass
            // instead of that item.
            sectionNavigator2.container.post(new ScrollFocusRunnable2(focusTarget, 1));
        }
    }
}
