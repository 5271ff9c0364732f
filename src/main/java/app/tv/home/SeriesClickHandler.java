/*
 * Function1 click callback for items in a row. For kind 0 it treats the owner as a RowViewHolder
 * and the target as a HomeRowsAdapter3, then reads the holder's current RowData. A click in a
 * collections row goes to the matching CollectionRow through collectionClick, and a click in any
 * other row goes to seriesClick with the item itself. It returns Unit in every case.
 */
package app.tv.home;

import com.lorvano.app.models.CollectionRow;
import com.lorvano.app.models.SeriesItem;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SeriesClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object target;

    public SeriesClickHandler(Object owner, int kind, Object target) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    // Kind 0 handles a click on a row item; any other kind does nothing
    @Override
    public final Object invoke(Object itemObj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object target = this.target;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                SeriesItem item = (SeriesItem) itemObj;
                // Read at click time rather than at creation, so a recycled holder reports its
                // current row; if no row has been bound yet, the click is ignored.
                RowData rowData = ((RowViewHolder) owner).row;
                if (rowData != null) {
                    int itemId = item.getId();
                    HomeRowsAdapter3 onCollectionClick = (HomeRowsAdapter3) target;
                    if (rowData.collections) {
                        // Linear search for the first collection row whose id equals the item id;
                        // for example, item id 42 with rows of id 7 and 42 picks the second row.
                        Iterator it = rowData.collectionRows.iterator();
                        Object match;
                        while (true) {
                            if (!it.hasNext()) {
                                match = null;
                                break;
                            }
                            Object next = it.next();
                            CollectionRow candidate = (CollectionRow) next;
                            if (candidate.getId() == itemId) {
                                match = next;
                                break;
                            }
                        }
                        CollectionRow collectionRow = (CollectionRow) match;
                        // If no id matches, no callback fires.
                        if (collectionRow != null) {
                            onCollectionClick.collectionClick.invoke(collectionRow);
                        }
                    } else {
                        // Rows without collections pass the clicked series item on unchanged.
                        onCollectionClick.seriesClick.invoke(item);
                    }
                }
                return unit;
            }
            default: {
                return unit;
            }
        }
    }
}
