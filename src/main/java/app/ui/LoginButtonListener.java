/*
 * Handles every button of the login screen in one class, with kind choosing the behaviour: 0
 * submits, 1 shows or hides the password, 2 clears a field, 3 deletes one character, and any other
 * kind acts as a next-or-submit key. The clear and delete keys act on the field recorded in
 * focusedInput by the focus listeners, and fall back to the username field when none has gained
 * focus yet. All state lives in the activity, so every instance bound to the same activity sees
 * the same focused field and reveal flag.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvano.app.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginButtonListener implements View.OnClickListener {
    public final LoginActivity activity;
    /**
     * Fixed at construction; values above 3 all take the next-or-submit path.
     */
    public final int kind;

    public LoginButtonListener(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.submitLogin();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                LoginActivity loginActivity = this.activity;
                // Flips keyboardVisible first, then chooses the input type and toggle icon from
                // the new value, so the two stay in step.
                boolean visible = !loginActivity.keyboardVisible;
                loginActivity.keyboardVisible = visible;
                if (visible) {
                    EditText editText = loginActivity.inputPassword;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                        throw null;
                    }
                    // setInputType replaces the field's whole type, so each branch sets the full
                    // value rather than adding or removing a flag.
                    editText.setInputType(145);
                    TextView textView = loginActivity.btnTogglePassword;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnTogglePassword");
                        throw null;
                    }
                    textView.setText("🙈");
                } else {
                    EditText editText2 = loginActivity.inputPassword;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                        throw null;
                    }
                    editText2.setInputType(129);
                    TextView textView2 = loginActivity.btnTogglePassword;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnTogglePassword");
                        throw null;
                    }
                    textView2.setText("👁");
                }
                EditText editText3 = loginActivity.inputPassword;
                if (editText3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                    throw null;
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text for the next key.
                editText3.setSelection(editText3.getText().length());
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                EditText editText4 = this.activity.focusedInput;
                if (editText4 == null) {
                    editText4 = this.activity.inputUsername;
                    if (editText4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputUsername");
                        throw null;
                    }
                }
                // Clears the whole field, not only a selection.
                editText4.getText().clear();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                EditText editText5 = this.activity.focusedInput;
                if (editText5 == null) {
                    editText5 = this.activity.inputUsername;
                    if (editText5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputUsername");
                        throw null;
                    }
                }
                int length = editText5.getText().length();
                // Example: "abcd" has length 4, so delete(3, 4) leaves "abc"; an empty field is
                // left as it is, which avoids a negative range.
                if (length > 0) {
                    editText5.getText().delete(length - 1, length);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                EditText editText6 = this.activity.focusedInput;
                // Read even when focusedInput is set, so this path throws if the username field
                // was never assigned.
                EditText editText7 = this.activity.inputUsername;
                if (editText7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputUsername");
                    throw null;
                }
                // A null focusedInput does not match the username field here, so with no focused
                // field this key submits; the clear and delete keys instead fall back to username.
                if (Intrinsics.areEqual(editText6, editText7)) {
                    EditText editText8 = this.activity.inputPassword;
                    if (editText8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPassword");
                        throw null;
                    }
                    this.activity.focusedInput = editText8;
                    // Moves the recorded focus to the password field and restyles; the view's own
                    // focus is not requested here.
                    this.activity.updateFieldStyles();
                    return;
                }
                this.activity.submitLogin();
                return;
        }
    }
}
