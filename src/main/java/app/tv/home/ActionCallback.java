/*
 * A no-argument Kotlin callback that forwards to one of the owning HomeRowsAdapter's click
 * handlers, picked by a fixed mode: 0 calls onContinueClick and any other value calls onMoreClick.
 */
package app.tv.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionCallback extends Lambda implements Function0 {
    public final int mode;
    public final HomeRowsAdapter adapter;

    public ActionCallback(HomeRowsAdapter homeRowsAdapter, int mode) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.mode = mode;
        this.adapter = homeRowsAdapter;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        HomeRowsAdapter homeRowsAdapter = this.adapter;
        int mode = this.mode;
        // Both outer branches make the same inner choice, so only whether mode is 0 matters, and
        // the result is always Unit.
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        homeRowsAdapter.onContinueClick.invoke();
                        break;
                    default:
                        homeRowsAdapter.onMoreClick.invoke();
                        break;
                }
                return unit;
            default:
                switch (mode) {
                    case 0:
                        homeRowsAdapter.onContinueClick.invoke();
                        break;
                    default:
                        homeRowsAdapter.onMoreClick.invoke();
                        break;
                }
                return unit;
        }
    }
}
