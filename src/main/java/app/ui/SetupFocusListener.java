/*
 * Selects the setup mode when an option gains focus, so moving focus chooses TV (variant 0) or
 * phone (any other variant) without a click.
 */
package app.ui;

import android.view.View;

import com.lorvano.app.SetupActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SetupFocusListener implements View.OnFocusChangeListener {
    public final int variant;
    public final SetupActivity activity;

    public SetupFocusListener(SetupActivity setupActivity, int i) {
        this.variant = i;
        this.activity = setupActivity;
    }

    private final void onTvOptionFocus(SetupActivity setupActivity, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(setupActivity, "this$0");
        // Losing focus is ignored; only the option that gains focus sets isTv and redraws the
        // selection.
        if (hasFocus) {
            setupActivity.isTv = true;
            setupActivity.updateOptionSelection();
        }
    }

    private final void onPhoneOptionFocus(SetupActivity setupActivity, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(setupActivity, "this$0");
        if (hasFocus) {
            setupActivity.isTv = false;
            setupActivity.updateOptionSelection();
        }
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.variant) {
            case 0:
                onTvOptionFocus(this.activity, view, hasFocus);
                return;
            default:
                onPhoneOptionFocus(this.activity, view, hasFocus);
                return;
        }
    }
}
