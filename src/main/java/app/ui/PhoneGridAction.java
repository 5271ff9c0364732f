/*
 * Zero-argument callbacks for a phone grid screen: kind 0 requests the next page, kind 1 picks
 * 2026, and kind 2 or any other value picks 2025. invoke runs runAction for every kind and returns
 * Unit.
 */
package app.ui;

import com.lorvano.app.PhoneGridActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhoneGridAction extends Lambda implements Function0 {
    public final int kind;
    public final PhoneGridActivity activity;

    public PhoneGridAction(PhoneGridActivity phoneGridActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = phoneGridActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // All three branches do the same thing; kind only matters inside runAction.
        switch (this.kind) {
            case 0:
                runAction();
                return unit;
            case 1:
                runAction();
                return unit;
            default:
                runAction();
                return unit;
        }
    }

    public final void runAction() {
        int kind = this.kind;
        PhoneGridActivity phoneGridActivity = this.activity;
        switch (kind) {
            case 0:
                // Load the next page unless one is already loading or the last page was reached.
                if (!phoneGridActivity.loadingFirstPage && phoneGridActivity.page < phoneGridActivity.pageCount && !phoneGridActivity.loadingFirstPage) {
                    phoneGridActivity.loadingFirstPage = true;
                    phoneGridActivity.loadPage(phoneGridActivity.page + 1);
                }
                break;
            case 1:
                phoneGridActivity.selectYear(2026);
                break;
            default:
                phoneGridActivity.selectYear(2025);
                break;
        }
    }
}
