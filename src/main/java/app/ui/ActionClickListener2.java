package app.ui;

import android.view.View;

import app.tv.home.CatalogHolder;

import com.lorvano.app.PhoneGridActivity;

/**
 * Variant 0 requires a non-null action and checks it with l. Any other variant accepts a null
 * action and simply does nothing.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int variant;
    public final h2.a action;

    public ActionClickListener2(h2.a onClick, int i) {
        this.variant = i;
        this.action = onClick;
    }

    private final void onRequiredActionClick(h2.a onClick, View view) {
        int i = PhoneGridActivity.DEFAULT_ZERO;
        k1.l_2.l("$onClick", onClick);
        onClick.a();
    }

    private final void onOptionalActionClick(h2.a onClick, View view) {
        int i = CatalogHolder.VIEW_TYPE;
        if (onClick != null) {
            onClick.a();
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
