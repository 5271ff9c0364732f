/*
 * Confirms the create-profile dialog. It trims the typed name and substitutes defaultName when the
 * result is empty. It then launches a ProfileSaver coroutine on the activity's scope with that
 * name, the preset colour and the emoji currently in the shared reference. The save runs
 * asynchronously, so the click returns before the profile exists.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorvano.app.ProfileSelectorActivity;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ProfileCreateListener implements DialogInterface.OnClickListener {

    public final EditText nameInput;

    public final ProfileSelectorActivity activity;

    public final String nextColor;

    /**
     * A mutable box whose element is read when the button is pressed, so an emoji chosen after
     * this listener was built is still used.
     */
    public final Ref.ObjectRef selectedEmoji;

    public final String defaultName;

    public ProfileCreateListener(EditText editText, ProfileSelectorActivity profileSelectorActivity, String nextColor, Ref.ObjectRef selectedEmoji, String defaultName) {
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
        Intrinsics.checkNotNullParameter(editText, "$nameInput");
        ProfileSelectorActivity profileSelectorActivity = this.activity;
        Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
        String str = this.nextColor;
        Intrinsics.checkNotNullParameter(str, "$nextColor");
        Ref.ObjectRef emojiRef = this.selectedEmoji;
        Intrinsics.checkNotNullParameter(emojiRef, "$selectedEmoji");
        String str2 = this.defaultName;
        Intrinsics.checkNotNullParameter(str2, "$defaultName");
        // Example: "  Ana " becomes "Ana"; a name of only spaces trims to "" and is replaced by
        // defaultName below.
        String string = StringsKt.trim(editText.getText().toString()).toString();
        if (string.length() == 0) {
            string = str2;
        }
        // The element is cast to String, so it must hold a String or null.
        BuildersKt.launch(profileSelectorActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileSaver(profileSelectorActivity, string, str, (String) emojiRef.element));
    }
}
