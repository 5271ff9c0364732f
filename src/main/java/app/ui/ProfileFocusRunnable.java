/*
 * Moves focus to the first entry in ProfileSelectorActivity's profile container, with mode
 * choosing between two equivalent ways of handling an empty container.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.lorvano.app.ProfileSelectorActivity;

public final class ProfileFocusRunnable implements Runnable {
    public final int mode;
    public final ProfileSelectorActivity activity;

    public ProfileFocusRunnable(ProfileSelectorActivity profileSelectorActivity, int i) {
        this.mode = i;
        this.activity = profileSelectorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ProfileSelectorActivity profileSelectorActivity = this.activity;
        switch (i) {
            case 0: {
                // Focus the first profile entry, if any
                ViewGroup container = profileSelectorActivity.profilesContainer;
                // getChildAt returns null for an empty container, so an empty list leaves focus
                // unchanged.
                View childAt = container.getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                }
                return;
            }
            default: {
                ViewGroup container = profileSelectorActivity.profilesContainer;
                // Checks the child count first instead, which gives the same result on an empty
                // list.
                if (container.getChildCount() > 0) {
                    profileSelectorActivity.profilesContainer.getChildAt(0).requestFocus();
                }
                return;
            }
        }
    }
}
