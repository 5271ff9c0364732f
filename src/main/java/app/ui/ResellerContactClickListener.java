/*
 * Opens the phone dialer or an email composer for a reseller contact from the profile screen;
 * variant 0 dials and any other value composes mail.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorvano.app.ProfileActivity;
import com.lorvano.app.models.ResellerContact;

public final class ResellerContactClickListener implements View.OnClickListener {
    public final int variant;
    public final ProfileActivity activity;
    public final ResellerContact contact;

    public ResellerContactClickListener(ProfileActivity profileActivity, ResellerContact resellerContact, int i) {
        this.variant = i;
        this.activity = profileActivity;
        this.contact = resellerContact;
    }

    private final void onPhoneClick(ProfileActivity profileActivity, ResellerContact resellerContact, View view) {
        // ACTION_DIAL fills in the number in the dialer without placing a call. Any exception,
        // such as no app handling the intent, is swallowed, so the click then does nothing.
        try {
            profileActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + resellerContact.getPhone())));
        } catch (Exception ignored) {
        }
    }

    private final void onEmailClick(ProfileActivity profileActivity, ResellerContact resellerContact, View view) {
        try {
            // SENDTO with a mailto URI limits the choice to email apps, and failures are ignored
            // the same way.
            profileActivity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + resellerContact.getEmail())));
        } catch (Exception ignored) {
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                onPhoneClick(this.activity, this.contact, view);
                return;
            default:
                onEmailClick(this.activity, this.contact, view);
                return;
        }
    }
}
