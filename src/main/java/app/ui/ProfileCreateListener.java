package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorvano.app.ProfileSelectorActivity;

import java.util.Map;

/**
 * Confirm handler for the new-profile dialog; it saves with the name, the colour, and the emoji
 * chosen when the dialog was built.
 */
public final class ProfileCreateListener implements DialogInterface.OnClickListener {

    public final EditText nameInput;

    public final ProfileSelectorActivity activity;

    public final String nextColor;

    public final i2.l_2 selectedEmoji;

    public final String defaultName;

    public ProfileCreateListener(EditText editText, ProfileSelectorActivity profileSelectorActivity, String nextColor, i2.l_2 selectedEmoji, String defaultName) {
        this.nameInput = editText;
        this.activity = profileSelectorActivity;
        this.nextColor = nextColor;
        this.selectedEmoji = selectedEmoji;
        this.defaultName = defaultName;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Map map = ProfileSelectorActivity.profileColors;
        EditText editText = this.nameInput;
        k1.l_2.l("$nameInput", editText);
        ProfileSelectorActivity profileSelectorActivity = this.activity;
        k1.l_2.l("this$0", profileSelectorActivity);
        String str = this.nextColor;
        k1.l_2.l("$nextColor", str);
        i2.l_2 emojiRef = this.selectedEmoji;
        k1.l_2.l("$selectedEmoji", emojiRef);
        String str2 = this.defaultName;
        k1.l_2.l("$defaultName", str2);
        // The name is trimmed first, so a name of only spaces counts as empty and falls back to
        // the default name.
        String string = o2.j_2.M0(editText.getText().toString()).toString();
        if (string.length() == 0) {
            string = str2;
        }
        // The emoji is read from the holder at click time, so the latest pick made in the dialog
        // is the one saved.
        m1.i_2.J(profileSelectorActivity.scope, new ProfileSaver(profileSelectorActivity, string, str, (String) emojiRef.c, null));
    }
}
