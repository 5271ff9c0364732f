/*
 * Updates a rounded background's fill when its view gains or loses focus, unless the view uses a
 * custom background. All three type values run identical code. On focus the drawable gets a fixed
 * parsed color; on losing focus it gets color value 0.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final int type;
    /**
     * When true, the listener never touches the drawable.
     */
    public final boolean customBg;
    public final GradientDrawable background;

    public FocusBackgroundListener(boolean customBg, GradientDrawable gradientDrawable, int type) {
        this.type = type;
        this.customBg = customBg;
        this.background = gradientDrawable;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Default color value written when focus is lost.
        int i = 0;
        int type = this.type;
        GradientDrawable gradientDrawable = this.background;
        boolean customBg = this.customBg;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(gradientDrawable, "$bg");
                if (!customBg) {
                    if (hasFocus) {
                        i = Color.parseColor("#1A3A5C");
                    }
                    // This changes the GradientDrawable instance itself, so every view that shares
                    // this instance changes with it.
                    gradientDrawable.setColor(i);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(gradientDrawable, "$bg");
                if (!customBg) {
                    if (hasFocus) {
                        i = Color.parseColor("#1A3A5C");
                    }
                    gradientDrawable.setColor(i);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(gradientDrawable, "$bg");
                if (!customBg) {
                    if (hasFocus) {
                        i = Color.parseColor("#1A3A5C");
                    }
                    gradientDrawable.setColor(i);
                    return;
                }
                return;
        }
    }
}
