package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvano.app.ProfileSelectorActivity;
import com.lorvano.app.models.UserProfile;

import java.util.Map;

/**
 * PIN del perfil: al pulsar IME_ACTION_DONE con 4 dígitos escritos, cierra el diálogo
 * y lanza la comprobación del PIN del perfil.
 */
public final class PinEditorActionListener implements TextView.OnEditorActionListener {
    public final EditText input;
    public final i2.l_2 dialog;
    public final ProfileSelectorActivity activity;
    public final UserProfile profile;

    public PinEditorActionListener(EditText input, i2.l_2 dialog, ProfileSelectorActivity activity, UserProfile profile) {
        this.input = input;
        this.dialog = dialog;
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Map map = ProfileSelectorActivity.profileColors;
        EditText input = this.input;
        k1.l_2.l("$this_apply", input);
        i2.l_2 dialogRef = this.dialog;
        k1.l_2.l("$dialog", dialogRef);
        ProfileSelectorActivity profileSelectorActivity = this.activity;
        k1.l_2.l("this$0", profileSelectorActivity);
        UserProfile userProfile = this.profile;
        k1.l_2.l("$profile", userProfile);
        // 6 is IME_ACTION_DONE; other actions return false so default handling runs.
        if (actionId != 6) {
            return false;
        }
        String pin = input.getText().toString();
        // Only exactly 4 characters are checked; other lengths keep the dialog open but still
        // consume the action.
        if (pin.length() == 4) {
            Dialog dialog = (AlertDialog) dialogRef.c;
            // The dialog may still be unset if the action comes before show() returns.
            if (dialog != null) {
                dialog.dismiss();
            }
            ProfilePinCheck profilePinCheck = new ProfilePinCheck(profileSelectorActivity, userProfile, pin, null);
            // The PIN check runs on the activity's coroutine scope after the dialog is closed.
            m1.i_2.J(profileSelectorActivity.coroutineScope, profilePinCheck);
        }
        return true;
    }
}
