package app.tv.home;

/**
 * Takes no arguments. Mode 0 calls the adapter's onContinueClick; any other mode calls
 * onMoreClick. The inner switch uses the same mode as the outer one, so both outer branches act
 * the same way.
 */
public final class ActionCallback extends i2.f_2 implements h2.a {
    public final int mode;
    public final HomeRowsAdapter adapter;

    public ActionCallback(HomeRowsAdapter homeRowsAdapter, int mode) {
        super(0);
        this.mode = mode;
        this.adapter = homeRowsAdapter;
    }

    @Override
    public final Object a() {
        w1.g_2 unit = w1.g_2.a;
        HomeRowsAdapter homeRowsAdapter = this.adapter;
        int mode = this.mode;
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        homeRowsAdapter.onContinueClick.a();
                        break;
                    default:
                        homeRowsAdapter.onMoreClick.a();
                        break;
                }
                return unit;
            default:
                switch (mode) {
                    case 0:
                        homeRowsAdapter.onContinueClick.a();
                        break;
                    default:
                        homeRowsAdapter.onMoreClick.a();
                        break;
                }
                return unit;
        }
    }
}
