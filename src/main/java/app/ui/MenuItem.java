/*
 * Immutable value holding a menu entry's emoji, label, type and an optional country value;
 * equality, hash and text form cover all four fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItem {
    public final String emoji;
    public final String label;
    public final String type;
    public final String apiCountry;

    public MenuItem(String emoji, String label, String type, String apiCountry) {
        this.emoji = emoji;
        this.label = label;
        this.type = type;
        this.apiCountry = apiCountry;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuItem)) {
            return false;
        }
        MenuItem menuItem = (MenuItem) other;
        // Each field is compared null-safely, so two items whose apiCountry is null are still
        // equal when the other fields match.
        return Intrinsics.areEqual(this.emoji, menuItem.emoji) && Intrinsics.areEqual(this.label, menuItem.label) && Intrinsics.areEqual(this.type, menuItem.type) && Intrinsics.areEqual(this.apiCountry, menuItem.apiCountry);
    }

    public final int hashCode() {
        // emoji, label and type are hashed directly and must be non-null here; only apiCountry may
        // be null, which counts as 0.
        int hashCodeB = (((((this.emoji.hashCode() * 31) + this.label.hashCode()) * 31) + this.type.hashCode()) * 31);
        String str = this.apiCountry;
        return hashCodeB + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return new StringBuilder("MenuItem(emoji=").append(this.emoji).append(", label=").append(this.label)
                .append(", type=").append(this.type).append(", apiCountry=").append(this.apiCountry).append(')').toString();
    }
}
