/*
 * One dialog click listener that serves four dialogs, chosen by type. The owner, data and extra
 * fields hold different objects for each type and are cast to match. Type 0 streams the channel
 * clicked in a fixture's channel list. Type 1 checks a live TV PIN, type 2 validates and submits a
 * password change, and any other type checks a four-character profile PIN. Each branch reads its
 * input on the UI thread, then launches a coroutine on the owning activity's scope, so onClick
 * returns at once.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvano.app.EventBrowseActivity;
import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.ProfileActivity;
import com.lorvano.app.ProfileSelectorActivity;
import com.lorvano.app.models.FootballChannel;
import com.lorvano.app.models.FootballFixtureItem;
import com.lorvano.app.models.UserProfile;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * The type fixes the runtime classes expected in owner, data and extra; a mismatched
     * combination fails with ClassCastException at the casts below.
     */
    public final int type;
    public final KeyEvent.Callback owner;
    public final Object data;
    public final Object extra;

    public DialogClickHandler(KeyEvent.Callback owner, Object data, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.type;
        Object extra = this.extra;
        Object data = this.data;
        KeyEvent.Callback owner = this.owner;
        switch (type) {
            case 0:
                EventBrowseActivity eventBrowseActivity = (EventBrowseActivity) owner;
                List list = (List) data;
                FootballFixtureItem footballFixtureItem = (FootballFixtureItem) extra;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$channels");
                Intrinsics.checkNotNullParameter(footballFixtureItem, "$fixture");
                // The clicked position i indexes the channel list directly, so the dialog items
                // must be listed in the same order as the list. The stream title is built as "Home
                // vs Away".
                BuildersKt.launch(eventBrowseActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> OpenStreamCallKt.OpenStreamCall(eventBrowseActivity, ((FootballChannel) list.get(i)).getId(), footballFixtureItem.getHomeTeam() + " vs " + footballFixtureItem.getAwayTeam(), c));
                return;
            case 1:
                EditText input = (EditText) owner;
                LiveTvActivity liveTvActivity = (LiveTvActivity) data;
                Function0 onSuccess = (Function0) extra;
                Intrinsics.checkNotNullParameter(input, "$input");
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
                // The PIN text is copied into a String before the launch, so the coroutine works
                // on the value entered at click time.
                String pin = input.getText().toString();
                BuildersKt.launch(liveTvActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LiveTvPinCheckTaskKt.LiveTvPinCheckTask(liveTvActivity, onSuccess, pin, c));
                return;
            case 2:
                EditText editText = (EditText) owner;
                EditText editText2 = (EditText) data;
                ProfileActivity profileActivity = (ProfileActivity) extra;
                Intrinsics.checkNotNullParameter(editText, "$currentInput");
                Intrinsics.checkNotNullParameter(editText2, "$newInput");
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                String currentPassword = editText.getText().toString();
                String newPassword = editText2.getText().toString();
                // Rejects the change when the current password is empty or the new one is under 6
                // characters. For example, a 5-character new password shows the toast and sends
                // nothing.
                if (currentPassword.length() == 0 || newPassword.length() < 6) {
                    Toast.makeText(profileActivity, "La nueva contraseña debe tener al menos 6 caracteres", 0).show();
                    return;
                } else {
                    // The new password is passed before the current one.
                    BuildersKt.launch(profileActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PasswordChangeTaskKt.PasswordChangeTask(profileActivity, newPassword, currentPassword, c));
                    return;
                }
            default:
                EditText editText3 = (EditText) owner;
                ProfileSelectorActivity profileSelectorActivity = (ProfileSelectorActivity) data;
                UserProfile userProfile = (UserProfile) extra;
                Map map = ProfileSelectorActivity.profileColors;
                Intrinsics.checkNotNullParameter(editText3, "$input");
                Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
                Intrinsics.checkNotNullParameter(userProfile, "$profile");
                String profilePin = editText3.getText().toString();
                // Only input of exactly 4 characters goes on to the check; any other length
                // returns with no message. The characters themselves are not checked here.
                if (profilePin.length() == 4) {
                    BuildersKt.launch(profileSelectorActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ProfilePinCheckKt.ProfilePinCheck(profileSelectorActivity, userProfile, profilePin, c));
                    return;
                }
                return;
        }
    }
}
