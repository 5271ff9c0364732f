/*
 * kind decides the type string given to the new NinosItem: 0 always uses "movie", while any other
 * value keeps the item's own type and falls back to "movie" when that is null. The other fields
 * are copied from the SeriesItem, and the result goes to the onItemClick callback of the
 * HomeAdapter held here.
 */
package app.tv.home;

import com.lorvano.app.models.NinosItem;
import com.lorvano.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Converts a clicked series item into a NinosItem and forwards it to the adapter's click handler
public final class SeriesToNinosAction extends Lambda implements Function1 {
    public final int kind;
    public final HomeAdapter target;

    public SeriesToNinosAction(HomeAdapter target, int kind) {
        // Arity 1, since this lambda takes one argument.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    public final void dispatch(SeriesItem item) {
        switch (this.kind) {
            case 0: {
                NinosItem ninosItem = new NinosItem(item.getId(), item.getName(), item.getPosterUrl(),
                        item.getBackdropUrl(), item.getYear(), item.getRating(), null, "movie");
                this.target.onItemClick.invoke(ninosItem);
                return;
            }
            default: {
                String type = item.getType();
                if (type == null) type = "movie";
                NinosItem ninosItem = new NinosItem(item.getId(), item.getName(), item.getPosterUrl(),
                        item.getBackdropUrl(), item.getYear(), item.getRating(), null, type);
                this.target.onItemClick.invoke(ninosItem);
                return;
            }
        }
    }

    @Override
    public Object invoke(Object value) {
        // Each branch casts the argument to SeriesItem and calls dispatch, so a non-SeriesItem
        // argument throws ClassCastException, and the result is always Unit; the choice of type is
        // made in dispatch, not here.
        switch (this.kind) {
            case 0:
                dispatch((SeriesItem) value);
                return Unit.INSTANCE;
            case 1:
                dispatch((SeriesItem) value);
                return Unit.INSTANCE;
            default:
                dispatch((SeriesItem) value);
                return Unit.INSTANCE;
        }
    }
}
