/*
 * Runnable holding a view and a kind. Kind 0 scrolls the view, which must be a ScrollView, to its
 * bottom, and any other kind asks focus for the view.
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;

import com.lorvano.app.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollFocusRunnable2 implements Runnable {

    public final int kind;
    public final View view;

    public ScrollFocusRunnable2(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
            View this_ = view;
            ((ScrollView) this_).fullScroll(130);
            break;
        }
            default: {
                View $activeTab = view;
                Intrinsics.checkNotNullParameter($activeTab, "$activeTab");
                $activeTab.requestFocus();
                break;
            }
        }
    }
}
