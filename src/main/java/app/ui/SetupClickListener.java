/*
 * Handles the setup screen's buttons: variant 0 picks TV mode, 1 picks phone mode, and any other
 * value saves the mode and moves on.
 */
package app.ui;

import android.view.View;

import com.lorvano.app.SetupActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SetupClickListener implements View.OnClickListener {
    public final int variant;
    public final SetupActivity activity;

    public SetupClickListener(SetupActivity setupActivity, int i) {
        this.variant = i;
        this.activity = setupActivity;
    }

    private final void onTvOptionClick(SetupActivity setupActivity, View view) {
        Intrinsics.checkNotNullParameter(setupActivity, "this$0");
        // isTv is set before updateOptionSelection so that the redraw shows the new choice.
        setupActivity.isTv = true;
        setupActivity.updateOptionSelection();
    }

    private final void onPhoneOptionClick(SetupActivity setupActivity, View view) {
        Intrinsics.checkNotNullParameter(setupActivity, "this$0");
        setupActivity.isTv = false;
        setupActivity.updateOptionSelection();
    }

    /**
     * Continue does not change isTv; it hands over to saveModeAndContinue with whatever choice is
     * current.
     */
    private final void onContinueClick(SetupActivity setupActivity, View view) {
        Intrinsics.checkNotNullParameter(setupActivity, "this$0");
        setupActivity.saveModeAndContinue();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                onTvOptionClick(this.activity, view);
                return;
            case 1:
                onPhoneOptionClick(this.activity, view);
                return;
            default:
                onContinueClick(this.activity, view);
                return;
        }
    }
}
