/*
 * Handles clicks on the phone search screen: case 0 closes the screen and any other value clears
 * the search text.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.lorvano.app.PhoneSearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneSearchClickListener implements View.OnClickListener {
    public final PhoneSearchActivity activity;
    public final int caseId;

    /**
     * caseId 0 closes the screen; every other value clears the search input.
     */
    public PhoneSearchClickListener(PhoneSearchActivity phoneSearchActivity, int i) {
        this.caseId = i;
        this.activity = phoneSearchActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        PhoneSearchActivity phoneSearchActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(phoneSearchActivity, "this$0");
                phoneSearchActivity.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(phoneSearchActivity, "this$0");
                TextView textView = phoneSearchActivity.searchInput;
                if (textView != null) {
                    textView.setText("");
                    return;
                } else {
                    // A null searchInput means the property was never set, and this call always
                    // throws UninitializedPropertyAccessException, so the throw after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                    throw null;
                }
        }
    }
}
