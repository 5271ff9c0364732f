/*
 * Handles the keyboard's Done action in the profile PIN dialog. A four-character entry closes the
 * dialog and starts the PIN check coroutine on the activity's scope, passing the activity, the
 * profile and the typed text.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvano.app.ProfileSelectorActivity;
import com.lorvano.app.models.UserProfile;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * PIN del perfil: al pulsar IME_ACTION_DONE con 4 dígitos escritos, cierra el diálogo
 * y lanza la comprobación del PIN del perfil.
 */
public final class PinEditorActionListener implements TextView.OnEditorActionListener {
    public final EditText input;
    /**
     * Mutable holder for the dialog, since the dialog is built after this listener; element may
     * still be null when the action fires.
     */
    public final Ref.ObjectRef dialog;
    public final ProfileSelectorActivity activity;
    public final UserProfile profile;

    public PinEditorActionListener(EditText input, Ref.ObjectRef dialog, ProfileSelectorActivity activity, UserProfile profile) {
        this.input = input;
        this.dialog = dialog;
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Map map = ProfileSelectorActivity.profileColors;
        EditText input = this.input;
        Intrinsics.checkNotNullParameter(input, "$this_apply");
        Ref.ObjectRef dialogRef = this.dialog;
        Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
        ProfileSelectorActivity profileSelectorActivity = this.activity;
        Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
        UserProfile userProfile = this.profile;
        Intrinsics.checkNotNullParameter(userProfile, "$profile");
        // 6 is IME_ACTION_DONE; any other action returns false and is left to the default
        // handling.
        if (actionId != 6) {
            return false;
        }
        String pin = input.getText().toString();
        // Exactly four characters are needed; "123" or "12345" leaves the dialog open with nothing
        // launched.
        if (pin.length() == 4) {
            Dialog dialog = (AlertDialog) dialogRef.element;
            if (dialog != null) {
                dialog.dismiss();
            }
            BuildersKt.launch(profileSelectorActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ProfilePinCheckKt.ProfilePinCheck(profileSelectorActivity, userProfile, pin, c));
        }
        // Done is consumed even for a wrong length, so the keyboard action does not fall through
        // to default handling.
        return true;
    }
}
