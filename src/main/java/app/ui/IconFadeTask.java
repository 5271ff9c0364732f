/*
 * Fades a TextView icon out in two steps run as Runnables: step 0 animates its alpha to zero over
 * 500 ms and registers a step-1 task as the animation's end action, and any other step hides the
 * view.
 */
package app.ui;

import android.widget.TextView;

import com.lorvano.app.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IconFadeTask implements Runnable {
    public final int step;
    public final TextView icon;

    public IconFadeTask(TextView textView, int step) {
        this.step = step;
        this.icon = textView;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.icon, "$icon");
                // Fade the icon out, then hide it once the animation ends
                this.icon.animate().alpha(0.0f).setDuration(500).withEndAction(new IconFadeTask(this.icon, 1)).start();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.icon, "$icon");
                // Visibility 8 is View.GONE, so the icon also stops taking layout space; its alpha
                // stays at zero.
                this.icon.setVisibility(8);
                return;
            }
        }
    }
}
