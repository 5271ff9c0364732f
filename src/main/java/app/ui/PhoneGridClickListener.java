/*
 * Dispatches clicks on the phone grid screen by variant: 0 and 1 switch the content type off and
 * on, 2 closes the screen, and any other value toggles search. Every handler acts on the activity
 * passed at construction, so each clickable view gets its own instance with its own variant.
 */
package app.ui;

import android.view.View;

import com.lorvano.app.PhoneGridActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneGridClickListener implements View.OnClickListener {
    public final int variant;
    public final PhoneGridActivity activity;

    public PhoneGridClickListener(PhoneGridActivity phoneGridActivity, int i) {
        this.variant = i;
        this.activity = phoneGridActivity;
    }

    private final void onTypeOffClick(PhoneGridActivity phoneGridActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneGridActivity, "this$0");
        // Passing false here and true in the next handler lets a single setter drive both type
        // buttons.
        phoneGridActivity.setContentType(false);
    }

    private final void onTypeOnClick(PhoneGridActivity phoneGridActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneGridActivity, "this$0");
        phoneGridActivity.setContentType(true);
    }

    private final void onBackClick(PhoneGridActivity phoneGridActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneGridActivity, "this$0");
        phoneGridActivity.finish();
    }

    private final void onSearchClick(PhoneGridActivity phoneGridActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneGridActivity, "this$0");
        phoneGridActivity.toggleSearch();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any unlisted variant, negative ones included, toggles search.
        switch (this.variant) {
            case 0:
                onTypeOffClick(this.activity, view);
                return;
            case 1:
                onTypeOnClick(this.activity, view);
                return;
            case 2:
                onBackClick(this.activity, view);
                return;
            default:
                onSearchClick(this.activity, view);
                return;
        }
    }
}
