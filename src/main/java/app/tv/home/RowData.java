/*
 * Immutable value for one home row: a title, its items, two flags, and the collection rows that
 * SeriesClickHandler searches when the collections flag is set. equals and hashCode compare field
 * by field.
 */
package app.tv.home;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class RowData {
    public final String title;
    public final List items;
    public final boolean documentales;
    public final boolean collections;
    public final List collectionRows;

    /**
     * The mask marks arguments to replace with defaults: bit 4 makes documentales false, bit 8
     * makes collections false and bit 16 uses an empty collectionRows. For example, mask 24 keeps
     * documentales as passed but sets collections to false and collectionRows to empty. title and
     * items are always taken as passed.
     */
    public RowData(String title, List items, boolean documentales, boolean collections, List collectionRows, int mask) {
        if ((mask & 4) != 0) {
            documentales = false;
        }
        if ((mask & 8) != 0) {
            collections = false;
        }
        if ((mask & 16) != 0) {
            collectionRows = EmptyList.INSTANCE;
        }
        this.title = title;
        this.items = items;
        this.documentales = documentales;
        this.collections = collections;
        this.collectionRows = collectionRows;
    }

    public final String toString() {
        return "RowData(title=" + this.title + ", items=" + this.items + ", isDocumentales=" + this.documentales + ", isCollections=" + this.collections + ", collectionRows=" + this.collectionRows + ")";
    }

    public final int hashCode() {
        // Folds the fields in the order title, items, documentales, collections, collectionRows
        // with a factor of 31. Booleans hash as 1231 or 1237, as Boolean.hashCode does, so objects
        // that are equal under equals get the same hash.
        return this.collectionRows.hashCode() + (((((this.items.hashCode() + (this.title.hashCode() * 31)) * 31) + (this.documentales ? 1231 : 1237)) * 31) + (this.collections ? 1231 : 1237)) * 31;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RowData)) {
            return false;
        }
        RowData rowData = (RowData) obj;
        // title, items and collectionRows are compared with equals through areEqual, and the two
        // flags are compared directly.
        return Intrinsics.areEqual(this.title, rowData.title)
                && Intrinsics.areEqual(this.items, rowData.items)
                && this.documentales == rowData.documentales
                && this.collections == rowData.collections
                && Intrinsics.areEqual(this.collectionRows, rowData.collectionRows);
    }
}
