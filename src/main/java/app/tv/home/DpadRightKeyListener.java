/*
 * Consumes every D-pad right key event, down or up, and leaves all other keys unhandled.
 */
package app.tv.home;

import android.view.KeyEvent;
import android.view.View;

public final class DpadRightKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return keyEvent.getAction() == 0 ? keyCode == 22 : keyCode == 22;
    }
}
