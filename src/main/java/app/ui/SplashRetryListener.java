/*
 * Dialog button listener on the splash screen. Unless suppressRetry is set, a click runs the
 * account check again; both type values behave the same.
 */
package app.ui;

import android.content.DialogInterface;

import com.lorvano.app.SplashActivity;

public final class SplashRetryListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * When true, the click does nothing here.
     */
    public final boolean suppressRetry;
    public final SplashActivity activity;

    public SplashRetryListener(boolean suppressRetry, SplashActivity splashActivity, int type) {
        this.type = type;
        this.suppressRetry = suppressRetry;
        this.activity = splashActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.type;
        SplashActivity splashActivity = this.activity;
        boolean suppressRetry = this.suppressRetry;
        switch (type) {
            case 0:
                if (!suppressRetry) {
                    splashActivity.checkAccount();
                }
                return;
            default:
                if (!suppressRetry) {
                    splashActivity.checkAccount();
                }
                return;
        }
    }
}
