/*
 * Single-argument function with two shared instances chosen by kind: quoter wraps a string in
 * double quotes, and channelSink accepts a non-null Channel and returns Unit.
 */
package app.ui;

import com.lorvano.app.models.Channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ValueFormatter extends Lambda implements Function1 {
    public static final ValueFormatter channelSink = new ValueFormatter(1);
    public static final ValueFormatter quoter = new ValueFormatter(0);
    public final int kind;

    public ValueFormatter(int i) {
        super(1);
        this.kind = i;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                // For the string abc the result is "abc" with the quotes included; a null argument
                // throws before formatting.
                return "\"" + obj + "\"";
            default:
                Intrinsics.checkNotNullParameter((Channel) obj, "it");
                return Unit.INSTANCE;
        }
    }
}
