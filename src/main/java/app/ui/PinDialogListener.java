/*
 * Confirms a PIN dialog for one profile by reading the typed text. If its length is 0 or 4, it
 * launches a coroutine on the activity's scope that runs updateProfilePinLabel with the text, the
 * subtitle view, the activity and the profile id. Any other length only shows a short toast and
 * saves nothing.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvano.app.ProfileActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PinDialogListener implements DialogInterface.OnClickListener {

    public final EditText input;

    public final ProfileActivity activity;

    public final TextView subtitle;

    /**
     * Identifies which profile the PIN belongs to; passed unchanged to the update.
     */
    public final int profileId;

    public PinDialogListener(EditText editText, ProfileActivity profileActivity, TextView textView, int profileId) {
        this.input = editText;
        this.activity = profileActivity;
        this.subtitle = textView;
        this.profileId = profileId;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditText editText = this.input;
        Intrinsics.checkNotNullParameter(editText, "$input");
        ProfileActivity profileActivity = this.activity;
        Intrinsics.checkNotNullParameter(profileActivity, "this$0");
        TextView textView = this.subtitle;
        Intrinsics.checkNotNullParameter(textView, "$subtitle");
        // Read once at click time; later edits to the field do not reach the launched coroutine.
        String string = editText.getText().toString();
        // An empty PIN is accepted as well as a 4-digit one
        if (string.length() == 0 || string.length() == 4) {
            // launch returns at once, so the dialog callback does not wait for the update; the
            // work belongs to the activity's scope and is cancelled with it.
            BuildersKt.launch(profileActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> UpdateProfilePinLabelKt.updateProfilePinLabel(string, textView, profileActivity, this.profileId, c));
        } else {
            // Lengths 1 to 3 and 5 or more end here.
            Toast.makeText(profileActivity, "El PIN debe tener 4 dígitos", 0).show();
        }
    }
}
