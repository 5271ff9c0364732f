/*
 * Immutable value pairing a required display label with an optional action string; equality,
 * hashing and the text form are all derived from both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class KeyItem {
    public final String action;
    public final String label;

    /**
     * The label must be non-null and is checked here; the action may be null, and equals and
     * hashCode both accept that.
     */
    public KeyItem(String label, String action) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.action = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyItem)) {
            return false;
        }
        KeyItem keyItem = (KeyItem) obj;
        String otherLabel = keyItem.label;
        if (!Intrinsics.areEqual(this.label, otherLabel)) {
            return false;
        }
        if (Intrinsics.areEqual(this.action, keyItem.action)) {
            return true;
        }
        return false;
    }

    /**
     * Example: label "A" (hash 65) with a null action gives 65 * 31 + 0 = 2015, so equal items
     * always hash equally.
     */
    @Override
    public final int hashCode() {
        // A null action hashes to zero, matching equals, which accepts null actions.
        return (this.action == null ? 0 : this.action.hashCode()) + (this.label.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("KeyItem(label=");
        builder.append(this.label);
        builder.append(", action=");
        // Produces e.g. KeyItem(label=OK, action=null); a null action is printed as the text null.
        return builder.append(this.action).append(')').toString();
    }
}
