/*
 * Handles cancellation of a dialog on the profile selector by clearing which profile is focused
 * and redrawing the highlight, so a dismissed dialog leaves no profile marked.
 */
package app.ui;

import android.content.DialogInterface;

import com.lorvano.app.ProfileSelectorActivity;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final ProfileSelectorActivity activity;

    public CancelListener(ProfileSelectorActivity profileSelectorActivity) {
        this.activity = profileSelectorActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Map map = ProfileSelectorActivity.profileColors;
        ProfileSelectorActivity profileSelectorActivity = this.activity;
        Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
        // -1 serves as the "no profile focused" value; it is set before updateFocusHighlight so
        // the redraw sees it.
        profileSelectorActivity.focusedProfileId = -1;
        profileSelectorActivity.updateFocusHighlight();
    }
}
