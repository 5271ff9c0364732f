/*
 * Runnable that moves focus on the provider search screen: kind 0 focuses the search results and
 * any other value focuses the first key view.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvano.app.ProviderSearchActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FocusRunnable implements Runnable {
    public final int kind;
    public final ProviderSearchActivity activity;

    public FocusRunnable(ProviderSearchActivity providerSearchActivity, int i) {
        this.kind = i;
        this.activity = providerSearchActivity;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ViewGroup viewGroup = this.activity.resultsGrid;
                if (viewGroup == null) {
                    // An unset resultsGrid throws UninitializedPropertyAccessException naming the
                    // field instead of a NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("resultsGrid");
                    throw null;
                }
                View view = null;
                // The first result takes focus; with no results the grid itself takes it, so focus
                // still lands in the results area.
                View childAt = viewGroup.getChildAt(0);
                if (childAt != null) {
                    view = childAt;
                } else {
                    ViewGroup viewGroup2 = this.activity.resultsGrid;
                    if (viewGroup2 != null) {
                        view = viewGroup2;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("resultsGrid");
                        throw null;
                    }
                }
                view.requestFocus();
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // With an empty keyViews list nothing is focused and the run does nothing.
                TextView textView = (TextView) CollectionsKt.firstOrNull(this.activity.keyViews);
                if (textView != null) {
                    textView.requestFocus();
                    return;
                }
                return;
        }
    }
}
