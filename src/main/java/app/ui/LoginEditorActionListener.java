/*
 * Keyboard action listener for the login form. Kind 0 moves focus from username to password on
 * Next, and any other kind submits the login on Done.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvano.app.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * This field is the kind code that picks the branch; the onEditorAction parameter of the same
     * name is the keyboard action.
     */
    public final int actionId;
    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean z;
        int i = this.actionId;
        LoginActivity this_ = this.activity;
        boolean z_7 = false;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // 5 is IME_ACTION_NEXT. Returning true consumes the event; other actions return
                // false so the system handles them.
                if (actionId == 5) {
                    View inputPassword = this_.inputPassword;
                    if (inputPassword == null) {
                        // Throws if the password field was never assigned.
                        Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                        throw null;
                    }
                    inputPassword.requestFocus();
                    z_7 = true;
                }
                z = z_7;
                break;
            default:
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // 6 is IME_ACTION_DONE.
                if (actionId == 6) {
                    this_.submitLogin();
                    z_7 = true;
                }
                z = z_7;
                break;
        }
        return z;
    }
}
