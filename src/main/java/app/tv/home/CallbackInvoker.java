/*
 * Adapts one of HomeAdapter's two no-argument "more" callbacks to a Kotlin Function0, so a row
 * adapter can hold it as a plain callback. The id fixed at construction picks the target: 0 calls
 * onKidsMoreClick, and any other value calls onSectionMoreClick. The owner's field is read again
 * on every invoke.
 */
package app.tv.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackInvoker extends Lambda implements Function0 {
    public final int classId;
    public final HomeAdapter owner;

    public CallbackInvoker(HomeAdapter homeAdapter, int i) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.classId = i;
        this.owner = homeAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.classId;
        // Both outer branches run the same inner switch, so only zero versus non-zero matters, and
        // the result is always Unit.
        switch (i) {
            case 0:
                int i2 = this.classId;
                HomeAdapter homeAdapter = this.owner;
                switch (i2) {
                    case 0:
                        homeAdapter.onKidsMoreClick.invoke();
                        return unit;
                    default:
                        homeAdapter.onSectionMoreClick.invoke();
                        return unit;
                }
            default:
                int i3 = this.classId;
                HomeAdapter homeAdapter2 = this.owner;
                switch (i3) {
                    case 0:
                        homeAdapter2.onKidsMoreClick.invoke();
                        return unit;
                    default:
                        homeAdapter2.onSectionMoreClick.invoke();
                        return unit;
                }
        }
    }
}
