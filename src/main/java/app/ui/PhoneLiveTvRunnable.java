/*
 * Calls enterFullscreen on the live TV activity when run, so it can be posted to run later; both
 * case values do the same thing.
 */
package app.ui;

import com.lorvano.app.PhoneLiveTvActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneLiveTvRunnable implements Runnable {
    public final PhoneLiveTvActivity activity;
    public final int caseId;

    /**
     * Any caseId gives the same behavior, since both branches call enterFullscreen.
     */
    public PhoneLiveTvRunnable(PhoneLiveTvActivity phoneLiveTvActivity, int i) {
        this.caseId = i;
        this.activity = phoneLiveTvActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        PhoneLiveTvActivity phoneLiveTvActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                phoneLiveTvActivity.enterFullscreen();
                return;
            default:
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                phoneLiveTvActivity.enterFullscreen();
                return;
        }
    }
}
