/*
 * Wraps a Kotlin no-argument function as a click listener, with variant choosing how a null
 * function is treated: variant 0 demands one, and every other variant skips the call when it is
 * absent.
 */
package app.ui;

import android.view.View;

import app.tv.home.CatalogHolder;

import com.lorvano.app.PhoneGridActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int variant;
    public final Function0 action;

    public ActionClickListener2(Function0 onClick, int i) {
        this.variant = i;
        this.action = onClick;
    }

    /**
     * Throws from the Kotlin null check if onClick is null, so a variant 0 listener must be built
     * with a function.
     */
    private final void onRequiredActionClick(Function0 onClick, View view) {
        Intrinsics.checkNotNullParameter(onClick, "$onClick");
        onClick.invoke();
    }

    private final void onOptionalActionClick(Function0 onClick, View view) {
        // A null function makes the click a no-op.
        if (onClick != null) {
            onClick.invoke();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                onRequiredActionClick(this.action, view);
                return;
            default:
                onOptionalActionClick(this.action, view);
                return;
        }
    }
}
