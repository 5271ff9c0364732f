package app.ui;

import androidx.activity.e_2;
import k1.Intrinsics;

/**
 * Value type compared on all four fields; only apiCountry may be null in the hash.
 */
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
        return Intrinsics.b(this.emoji, menuItem.emoji) && Intrinsics.b(this.label, menuItem.label) && Intrinsics.b(this.type, menuItem.type) && Intrinsics.b(this.apiCountry, menuItem.apiCountry);
    }

    public final int hashCode() {
        // Builds the hash in the usual 31-multiplier chain in field order emoji, label, type, then
        // apiCountry; the first three must not be null.
        int hashCodeB = e_2.b(this.type, e_2.b(this.label, this.emoji.hashCode() * 31, 31), 31);
        String str = this.apiCountry;
        return hashCodeB + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return e_2.h(new StringBuilder("MenuItem(emoji=").append(this.emoji).append(", label=").append(this.label)
                .append(", type=").append(this.type).append(", apiCountry="), this.apiCountry, ')');
    }
}
