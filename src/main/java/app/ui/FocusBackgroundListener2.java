/*
 * Reacts to focus changes on LiveTvActivity views. Mode 0 gives a focused view a round,
 * translucent white background with a white ring and removes it on blur. Any other mode shows the
 * mini info panel when focus is gained and does nothing on blur.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.lorvano.app.LiveTvActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FocusBackgroundListener2 implements View.OnFocusChangeListener {
    public final int mode;
    public final LiveTvActivity activity;

    public FocusBackgroundListener2(LiveTvActivity liveTvActivity, int mode) {
        this.mode = mode;
        this.activity = liveTvActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        LiveTvActivity liveTvActivity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                float density = liveTvActivity.getResources().getDisplayMetrics().density;
                GradientDrawable shape = null;
                if (hasFocus) {
                    shape = new GradientDrawable();
                    // Shape 1 is OVAL, 0x33FFFFFF is white at alpha 0x33, and -1 is opaque white;
                    // a stroke of density*2 px is 2 dp, e.g. 6 px at density 3.0.
                    shape.setShape(1);
                    shape.setColor(0x33FFFFFF);
                    shape.setStroke((int) (density * 2), -1);
                }
                // shape is null when focus is lost, which clears the background.
                view.setBackground(shape);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                if (hasFocus) {
                    liveTvActivity.showMiniInfo();
                }
                return;
            }
        }
    }
}
