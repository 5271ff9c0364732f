/*
 * Gives a view a drawn outline while it has focus and removes it when focus leaves, with the style
 * chosen by the action code. Code 0 uses a filled circle with a stroke and clears the background
 * on blur. Every other code uses a rounded rectangle, and also dims the view when it is unfocused.
 * Sizes scale with the host's display density.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws a focus outline on focused views: a circle for action 0, a rounded rectangle otherwise.
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int action;

    /**
     * Used only to read display metrics; a null host fails the check in onFocusChange.
     */
    public final Context host;

    public FocusHighlightListener(Context focusHost, int action) {
        this.action = action;
        this.host = focusHost;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int action = this.action;
        Context focusHost = this.host;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(focusHost, "this$0");
                // The stroke width is cast to int, so density 2.75 gives a 5 px stroke (2 * 2.75 =
                // 5.5, truncated).
                float density = focusHost.getResources().getDisplayMetrics().density;
                if (hasFocus) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(1);
                    gradientDrawable.setColor(872415231);
                    gradientDrawable.setStroke((int) (2 * density), -1);
                    view.setBackground(gradientDrawable);
                    return;
                }
                // A null background removes whatever the view had before, including any background
                // it did not get from this listener.
                view.setBackground(null);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(focusHost, "this$0");
                if (hasFocus) {
                    float density = focusHost.getResources().getDisplayMetrics().density;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(0);
                    // The radius stays a float, so density 2.0 gives 16 px corners with no
                    // truncation.
                    gradientDrawable.setCornerRadius(8 * density);
                    gradientDrawable.setColor(585659210);
                    gradientDrawable.setStroke((int) (2 * density), -1543350);
                    view.setBackground(gradientDrawable);
                    // Alpha is restored to full on focus so it undoes the dimming applied on blur.
                    view.setAlpha(1.0f);
                    return;
                }
                view.setBackground(null);
                // Unfocused views stay at 70% opacity until they gain focus again.
                view.setAlpha(0.7f);
                return;
            }
        }
    }
}
