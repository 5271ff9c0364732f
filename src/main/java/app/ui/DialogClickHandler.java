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

/**
 * One OnClickListener for four dialogs. type picks how owner, data and extra are cast, so the
 * constructor arguments must match the order each case expects or the casts fail.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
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
                int noValue = EventBrowseActivity.NO_VALUE;
                k1.l_2.l("this$0", eventBrowseActivity);
                k1.l_2.l("$channels", list);
                k1.l_2.l("$fixture", footballFixtureItem);
                // i is the index of the clicked dialog item and is used directly as an index into
                // channels, so the dialog items must be listed in the same order as that list.
                m1.i_2.J(eventBrowseActivity.scope, new OpenStreamCall(eventBrowseActivity, ((FootballChannel) list.get(i)).getId(), footballFixtureItem.getHomeTeam() + " vs " + footballFixtureItem.getAwayTeam(), null));
                return;
            case 1:
                EditText input = (EditText) owner;
                LiveTvActivity liveTvActivity = (LiveTvActivity) data;
                h2.a onSuccess = (h2.a) extra;
                int noIndex = LiveTvActivity.NO_INDEX;
                k1.l_2.l("$input", input);
                k1.l_2.l("this$0", liveTvActivity);
                k1.l_2.l("$onSuccess", onSuccess);
                String pin = input.getText().toString();
                // The PIN is sent without a length check. An empty entry still starts the check
                // task.
                m1.i_2.J(liveTvActivity.scope, new LiveTvPinCheckTask(liveTvActivity, onSuccess, pin, null));
                return;
            case 2:
                EditText editText = (EditText) owner;
                EditText editText2 = (EditText) data;
                ProfileActivity profileActivity = (ProfileActivity) extra;
                int defaultFlag = ProfileActivity.DEFAULT_FLAG;
                k1.l_2.l("$currentInput", editText);
                k1.l_2.l("$newInput", editText2);
                k1.l_2.l("this$0", profileActivity);
                String currentPassword = editText.getText().toString();
                String newPassword = editText2.getText().toString();
                // The change is rejected when the current password is empty or the new one has
                // fewer than 6 characters. For example, "abc12" gives the toast and nothing is
                // sent.
                if (currentPassword.length() == 0 || newPassword.length() < 6) {
                    Toast.makeText(profileActivity, "La nueva contraseña debe tener al menos 6 caracteres", 0).show();
                    return;
                } else {
                    m1.i_2.J(profileActivity.scope, new PasswordChangeTask(profileActivity, newPassword, currentPassword, null));
                    return;
                }
            default:
                EditText editText3 = (EditText) owner;
                ProfileSelectorActivity profileSelectorActivity = (ProfileSelectorActivity) data;
                UserProfile userProfile = (UserProfile) extra;
                Map map = ProfileSelectorActivity.profileColors;
                k1.l_2.l("$input", editText3);
                k1.l_2.l("this$0", profileSelectorActivity);
                k1.l_2.l("$profile", userProfile);
                String profilePin = editText3.getText().toString();
                // Only a PIN of exactly 4 characters is checked. Any other length closes the
                // dialog silently.
                if (profilePin.length() == 4) {
                    m1.i_2.J(profileSelectorActivity.coroutineScope, new ProfilePinCheck(profileSelectorActivity, userProfile, profilePin, null));
                    return;
                }
                return;
        }
    }
}
