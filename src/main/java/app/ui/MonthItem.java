package app.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder for a month choice, whose equality and hash cover both the label and the number;
 * the number may be null, which the equality and hash rules below treat as an ordinary value.
 */
public final class MonthItem {
    public final String label;
    public final Integer number;

    public MonthItem(String label, Integer number) {
        this.label = label;
        this.number = number;
    }

    /** PhoneGridActivity's month filters name the number month. */
    public final Integer getMonth() {
        return this.number;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MonthItem)) {
            return false;
        }
        MonthItem monthItem = (MonthItem) obj;
        return Intrinsics.areEqual(this.label, monthItem.label) && Intrinsics.areEqual(this.number, monthItem.number);
    }

    public final int hashCode() {
        // A null label hashes to zero, matching equals, which accepts a null label.
        int result = (this.label == null ? 0 : this.label.hashCode()) * 31;
        Integer num = this.number;
        // A null number adds 0, so a null number and a number whose hash is 0 give the same hash.
        return result + (num == null ? 0 : num.hashCode());
    }

    public final String toString() {
        return "MonthItem(label=" + this.label + ", number=" + this.number + ')';
    }
}
