/*
 * Handles key presses on Live TV views by calling the activity's refreshChannelList for a
 * right-arrow press. The mode chosen at construction decides whether the view's position among its
 * siblings matters. Returning true consumes the key so focus does not move; returning false lets
 * the system handle it normally.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.lorvano.app.LiveTvActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listeners de teclado de LiveTvActivity: con DPAD_RIGHT (keyCode 22) en ACTION_DOWN
 * llaman a refreshChannelList() y consumen el evento. En el modo 0 solo lo hacen si
 * la vista es la última hija de su LinearLayout padre.
 */
public final class LiveTvKeyListener implements View.OnKeyListener {
    public final int mode;
    public final LiveTvActivity activity;

    public LiveTvKeyListener(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int i = this.mode;
        LiveTvActivity liveTvActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                // Action 0 is ACTION_DOWN; the key-up of the same press returns false.
                if (event.getAction() == 0 && keyCode == 22) {
                    ViewParent parent = v.getParent();
                    LinearLayout linearLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                    // Only the last child qualifies: with three children, index 2 equals 3 - 1 and
                    // refreshes, while index 1 returns false. A parent that is not a LinearLayout
                    // also returns false.
                    if (linearLayout != null && linearLayout.indexOfChild(v) == linearLayout.getChildCount() - 1) {
                        liveTvActivity.refreshChannelList();
                        return true;
                    }
                }
                return false;
            // Modes 1, 2 and any other value behave the same: any right-arrow press refreshes,
            // wherever the view sits.
            case 1:
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                if (event.getAction() == 0 && keyCode == 22) {
                    liveTvActivity.refreshChannelList();
                    return true;
                }
                return false;
            case 2:
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                if (event.getAction() == 0) {
                    if (keyCode == 22) {
                        liveTvActivity.refreshChannelList();
                        return true;
                    }
                    return false;
                }
                return false;
            default:
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                if (event.getAction() == 0) {
                    if (keyCode == 22) {
                        liveTvActivity.refreshChannelList();
                        return true;
                    }
                    return false;
                }
                return false;
        }
    }
}
