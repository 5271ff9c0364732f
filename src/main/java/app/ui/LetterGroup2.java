package app.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Letter group with a display label and the range it covers.
 *
 * @param label Display label of this group.
 * @param from  Start of the range.
 * @param to    End of the range.
 */
public final class LetterGroup2 {
    public final String from;

    public final String label;

    public final String to;

    /**
     * Argument order is label, from, to, which differs from the order of the fields.
     */
    public LetterGroup2(String str, String str2, String str3) {
        this.label = str;
        this.from = str2;
        this.to = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LetterGroup2)) {
            return false;
        }
        LetterGroup2 letterGroup2 = (LetterGroup2) obj;
        if (!Intrinsics.areEqual(this.label, letterGroup2.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.from, letterGroup2.from)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.to, letterGroup2.to)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines label, from and to in the usual 31-multiplier pattern, matching the fields
        // compared in equals.
        return this.to.hashCode() + ((this.label.hashCode() * 31) + this.from.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sl = new StringBuilder("LetterGroup(label=");
        sl.append(this.label);
        sl.append(", from=");
        sl.append(this.from);
        sl.append(", to=");
        return sl.append(this.to).append(')').toString();
    }
}
