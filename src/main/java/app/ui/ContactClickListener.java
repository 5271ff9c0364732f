/*
 * Click handler for a contact entry that opens the phone dialer when kind is 0, or an email
 * composer for any other kind, addressed to value.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorvano.app.ComprarActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ContactClickListener implements View.OnClickListener {
    public final int kind;
    public final ComprarActivity context;
    public final String value;

    public ContactClickListener(ComprarActivity comprarActivity, String str, int i) {
        this.kind = i;
        this.context = comprarActivity;
        this.value = str;
    }

    public final void onClick(View view) {
        String str = this.value;
        ComprarActivity comprarActivity = this.context;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(comprarActivity, "this$0");
                Intrinsics.checkNotNullParameter(str, "$phone");
                try {
                    // ACTION_DIAL only fills in the number for the user to confirm, so no call
                    // permission is needed; a value of 555 becomes the URI tel:555.
                    comprarActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:".concat(str))));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(comprarActivity, "this$0");
                Intrinsics.checkNotNullParameter(str, "$email");
                try {
                    // SENDTO with a mailto: URI limits the choice to apps that handle email
                    // addresses.
                    comprarActivity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:".concat(str))));
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }
}
