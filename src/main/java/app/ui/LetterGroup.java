/*
 * Immutable value holding a label and a from/to pair of strings, compared and hashed by all three
 * fields together.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class LetterGroup {
    public final String label;
    public final String from;
    public final String to;

    public LetterGroup(String label, String from, String to) {
        this.label = label;
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LetterGroup)) return false;
        LetterGroup that = (LetterGroup) other;
        if (!Intrinsics.areEqual(this.label, that.label)) return false;
        if (!Intrinsics.areEqual(this.from, that.from)) return false;
        return Intrinsics.areEqual(this.to, that.to);
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31, matching equals; each field is
        // dereferenced, so all three must be non-null here.
        return (((this.label.hashCode() * 31) + this.from.hashCode()) * 31) + this.to.hashCode();
    }

    public String toString() {
        return "LetterGroup(label=" + this.label + ", from=" + this.from + ", to=" + this.to + ')';
    }
}
