/*
 * Tracks which login field last gained focus: action 0 watches the username field and any other
 * action the password field. On gaining focus, the matching field is stored as the activity's
 * focusedInput and the field styles are refreshed. Losing focus changes nothing, so focusedInput
 * keeps the last field that gained focus, and the on-screen key handlers then edit that field.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.lorvano.app.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FocusListener implements View.OnFocusChangeListener {

    public final LoginActivity activity;

    /**
     * 0 selects the username field; every other value selects the password field.
     */
    public final int action;

    public FocusListener(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (hasFocus) {
                    LoginActivity loginActivity = this.activity;
                    EditText editText = loginActivity.inputUsername;
                    // inputUsername is a late-initialised property, so a focus event before it is
                    // assigned throws instead of storing null.
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputUsername");
                        throw null;
                    }
                    loginActivity.focusedInput = editText;
                    // Called after the assignment so the restyling sees the newly focused field.
                    loginActivity.updateFieldStyles();
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (hasFocus) {
                    LoginActivity loginActivity2 = this.activity;
                    EditText editText2 = loginActivity2.inputPassword;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                        throw null;
                    }
                    loginActivity2.focusedInput = editText2;
                    loginActivity2.updateFieldStyles();
                    break;
                }
                break;
        }
    }
}
