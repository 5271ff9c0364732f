/*
 * On-screen key button that adds its character to the login field that has focus, or to the
 * username field when no field is tracked.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.lorvano.app.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UsernameKeyListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final char key;

    public UsernameKeyListener(LoginActivity activity, char key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onClick(View it) {
        LoginActivity this_ = activity;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        EditText inputPassword = this_.focusedInput;
        if (inputPassword == null) {
            inputPassword = this_.inputUsername;
            if (inputPassword == null) {
                // Throws if no field is tracked and the username field was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("inputUsername");
                throw null;
            }
        }
        // Inserting at the text length appends at the end, whatever the cursor position; for
        // example, ab plus key c gives abc.
        int start = inputPassword.getText().length();
        inputPassword.getText().insert(start, String.valueOf(key));
    }
}
