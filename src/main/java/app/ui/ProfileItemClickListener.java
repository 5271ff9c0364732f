/*
 * Handles clicks on a profile in the selector screen. Mode 0 enters the profile: without a PIN it
 * calls selectProfile at once; with a PIN it builds a numeric field inside an AlertDialog. In that
 * dialog the Done key, the Entrar button, the Cancelar button and cancelling each go to separate
 * listeners. Mode 1 opens EditProfileActivity for the profile and waits for its result.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lorvano.app.EditProfileActivity;
import com.lorvano.app.ProfileSelectorActivity;
import com.lorvano.app.models.UserProfile;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Listener de clic de un perfil en ProfileSelectorActivity: el modo 0 entra al perfil
 * (pidiendo antes el PIN si lo tiene) y el modo 1 abre la edición del perfil.
 */
public final class ProfileItemClickListener implements View.OnClickListener {
    public final ProfileSelectorActivity activity;
    public final UserProfile profile;
    public final int mode;

    /**
     * Argument order picks the mode: (profile, activity) builds mode 0, entering the profile.
     */
    public ProfileItemClickListener(UserProfile profile, ProfileSelectorActivity activity) {
        this.mode = 0;
        this.profile = profile;
        this.activity = activity;
    }

    /**
     * (activity, profile) builds mode 1, editing the profile; swapping the arguments changes the
     * behaviour.
     */
    public ProfileItemClickListener(ProfileSelectorActivity activity, UserProfile profile) {
        this.mode = 1;
        this.activity = activity;
        this.profile = profile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        UserProfile userProfile = this.profile;
        ProfileSelectorActivity profileSelectorActivity = this.activity;
        switch (i) {
            case 0:
                Map map = ProfileSelectorActivity.profileColors;
                Intrinsics.checkNotNullParameter(userProfile, "$profile");
                Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
                if (userProfile.getHasPin()) {
                    // Screen density turns dp into pixels: at density 2.0, pad is 40 and vPad 32.
                    float dp = profileSelectorActivity.getResources().getDisplayMetrics().density;
                    // Created empty and filled with the shown dialog below, so
                    // PinEditorActionListener, built before the dialog exists, can dismiss it
                    // later through the same holder.
                    final Ref.ObjectRef objectRef = new Ref.ObjectRef();
                    // Pedir PIN
                    final EditText editText = new EditText(profileSelectorActivity);
                    editText.setHint("PIN de 4 dígitos");
                    // 18 is numeric password input, so digits are masked.
                    editText.setInputType(18);
                    editText.setMaxLines(1);
                    editText.setTextSize(24.0f);
                    editText.setGravity(17);
                    editText.setTextColor(-1);
                    editText.setHintTextColor(-7829368);
                    int pad = (int) (20 * dp);
                    int vPad = (int) (16 * dp);
                    editText.setPadding(pad, vPad, pad, vPad);
                    // 6 sets the Done action that PinEditorActionListener waits for.
                    editText.setImeOptions(6);
                    editText.setOnEditorActionListener(new PinEditorActionListener(editText, objectRef, profileSelectorActivity, userProfile));
                    FrameLayout frameLayout = new FrameLayout(profileSelectorActivity);
                    frameLayout.setPadding((int) (24 * dp), (int)(12*dp), (int) (24 * dp), 0);
                    frameLayout.addView(editText);
                    // The holder gets the dialog only after show returns.
                    objectRef.element = new AlertDialog.Builder(profileSelectorActivity)
                            .setTitle("Perfil de " + userProfile.getName())
                            .setMessage("Ingresa el PIN para acceder")
                            .setView(frameLayout)
                            .setPositiveButton("Entrar", new DialogClickHandler(editText, profileSelectorActivity, userProfile, 3))
                            .setNegativeButton("Cancelar", new DialogClickListener(profileSelectorActivity, 6))
                            .setOnCancelListener(new CancelListener(profileSelectorActivity))
                            .show();
                } else {
                    // Profiles without a PIN are selected directly, with no dialog.
                    profileSelectorActivity.selectProfile(userProfile.getId(), userProfile.getName(), userProfile.getAvatar(), userProfile.getEmoji());
                }
                return;
            // Any mode other than 0 edits the profile.
            default:
                Map map2 = ProfileSelectorActivity.profileColors;
                Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
                Intrinsics.checkNotNullParameter(userProfile, "$profile");
                Intent intent = new Intent(profileSelectorActivity, EditProfileActivity.class);
                // The four extras carry the profile's id, name, avatar and emoji under these keys.
                intent.putExtra("profile_id", userProfile.getId());
                intent.putExtra("profile_name", userProfile.getName());
                intent.putExtra("profile_avatar", userProfile.getAvatar());
                intent.putExtra("profile_emoji", userProfile.getEmoji());
                // Request code 100 identifies this launch when the result returns to the activity.
                profileSelectorActivity.startActivityForResult(intent, 100);
                return;
        }
    }
}
