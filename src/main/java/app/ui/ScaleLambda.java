/*
 * Scales an integer by a fixed float factor as a Kotlin one-argument function, returning the
 * product truncated toward zero.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScaleLambda extends Lambda implements Function1 {
    public final int variant;
    public final float factor;

    public ScaleLambda(float f, int i) {
        super(1);
        this.variant = i;
        this.factor = f;
    }

    @Override
    public final Object invoke(Object arg) {
        // Every variant and inner branch computes the same value: the argument must be a Number,
        // and its int value is multiplied by factor and cast back. With factor 1.5 and argument 7
        // the result is 10, from 10.5; with factor 0.5 and argument -3 it is -1.
        float f = this.factor;
        int i = this.variant;
        switch (this.variant) {
            case 0:
                int intValue = ((Number) arg).intValue();
                switch (i) {
                    case 0:
                        return Integer.valueOf((int) (intValue * f));
                    default:
                        return Integer.valueOf((int) (intValue * f));
                }
            default:
                int otherValue = ((Number) arg).intValue();
                switch (i) {
                    case 0:
                        return Integer.valueOf((int) (otherValue * f));
                    default:
                        return Integer.valueOf((int) (otherValue * f));
                }
        }
    }
}
