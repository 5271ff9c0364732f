/*
 * Dialog button handler that moves an update prompt on to the download dialog for apkUrl, passing
 * along whether the update is forced.
 */
package app.ui;

import android.content.DialogInterface;

import com.lorvano.app.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SplashActivity activity;
    public final String apkUrl;
    public final boolean forced;

    public UpdateDialogListener(SplashActivity activity, String str, boolean z, int i) {
        this.kind = i;
        this.activity = activity;
        this.apkUrl = str;
        this.forced = z;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both kinds call showDownloadDialog with the same arguments; kind 0 first checks that
        // activity and apkUrl are non-null, and the pressed button index is not used.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(this.apkUrl, "$apkUrl");
                this.activity.showDownloadDialog(this.apkUrl, this.forced);
                break;
            default:
                this.activity.showDownloadDialog(this.apkUrl, this.forced);
                break;
        }
    }
}
