/*
 * Immutable pair of a display label and an optional number, compared by value.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class MonthItem3 {
    public final String label;
    public final Integer number;

    public MonthItem3(String label, Integer number) {
        this.label = label;
        this.number = number;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MonthItem3)) {
            return false;
        }
        MonthItem3 other = (MonthItem3) obj;
        // Two items are equal only when label and number both match; two null numbers count as
        // equal.
        if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.number, other.number)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // label must be non-null here because its hashCode is called directly, while a null number
        // adds 0.
        int result = this.label.hashCode() * 31;
        Integer num = this.number;
        return result + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "MonthItem(label=" + this.label + ", number=" + this.number + ")";
    }
}
