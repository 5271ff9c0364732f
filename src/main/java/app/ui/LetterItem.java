/*
 * Holds one alphabet filter entry: a display label plus optional from and to bounds, with value
 * equality over all three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class LetterItem {
    public final String label;
    public final String from;
    public final String to;

    public LetterItem(String label, String from, String to) {
        this.label = label;
        this.from = from;
        this.to = to;
    }

    /** PhoneGridActivity's letter filters name the bounds start and end. */
    public final String getStart() {
        return this.from;
    }

    public final String getEnd() {
        return this.to;
    }

    /**
     * Two items are equal only when label, from and to all match; Kotlin's areEqual treats two
     * nulls as equal.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LetterItem)) {
            return false;
        }
        LetterItem letterItem = (LetterItem) other;
        String otherLabel = letterItem.label;
        if (!Intrinsics.areEqual(this.label, otherLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.from, letterItem.from)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.to, letterItem.to)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields with the multiplier 31 and counts a null bound as 0. The label is used
        // directly, so it must never be null. For label "A" with both bounds null, the result is
        // 65 * 31 * 31 = 62465.
        int result = ((this.label.hashCode() * 31) + (this.from == null ? 0 : this.from.hashCode())) * 31;
        String toValue = this.to;
        return result + (toValue != null ? toValue.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return new StringBuilder("LetterItem(label=").append(this.label).append(", from=").append(this.from).append(", to=").append(this.to).append(')').toString();
    }
}
