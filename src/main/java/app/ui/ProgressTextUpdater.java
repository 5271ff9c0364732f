/*
 * Shows a percentage on a text view and a progress bar together, as a one-argument function; both
 * variants do the same update.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressTextUpdater extends Lambda implements Function1 {

    public final int variant;
    public final TextView text;
    public final ProgressBar progressBar;

    public ProgressTextUpdater(TextView textView, ProgressBar progressBar, int variant) {
        super(1);
        this.variant = variant;
        this.text = textView;
        this.progressBar = progressBar;
    }

    public final void updateProgress(int percent) {
        switch (this.variant) {
            case 0:
                // For percent 42 the text reads "42%" and the bar is set to 42; the value is shown
                // as given, with no clamping here.
                this.text.setText(percent + "%");
                this.progressBar.setProgress(percent);
                return;
            default:
                this.text.setText(percent + "%");
                this.progressBar.setProgress(percent);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is taken as any Number and truncated by intValue, so 42.9 becomes 42.
        updateProgress(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
