package app.tv.home;

import com.lorvano.app.models.NinosItem;
import com.lorvano.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a clicked SeriesItem into a NinosItem and passes it to the owning adapter's item click
 * callback. Every mode keeps the item's own type and falls back to "movie" when it is null.
 */
public final class SeriesItemDispatcher extends Lambda implements Function1 {
    public final int mode;
    public final HomeRowsAdapter adapter;

    public SeriesItemDispatcher(HomeRowsAdapter homeRowsAdapter, int mode) {
        super(1);
        this.mode = mode;
        this.adapter = homeRowsAdapter;
    }

    public final void dispatch(SeriesItem seriesItem) {
        HomeRowsAdapter homeRowsAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(seriesItem, "item");
        String type = seriesItem.getType();
        homeRowsAdapter.onItemClick.invoke(new NinosItem(seriesItem.getId(), seriesItem.getName(), seriesItem.getPosterUrl(), seriesItem.getBackdropUrl(), seriesItem.getYear(), seriesItem.getRating(), null, type == null ? "movie" : type));
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                dispatch((SeriesItem) obj);
                return unit;
            case 1:
                dispatch((SeriesItem) obj);
                return unit;
            default:
                dispatch((SeriesItem) obj);
                return unit;
        }
    }
}
