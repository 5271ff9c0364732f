/*
 * Holds one subtitle cue, its start and end times in milliseconds and its text, as an immutable
 * value with field-by-field equality and a matching hash and string form.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleCue {
    public final long endMs;
    public final long startMs;
    public final String text;

    public SubtitleCue(long startMs, long endMs, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.startMs = startMs;
        this.endMs = endMs;
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubtitleCue)) {
            return false;
        }
        SubtitleCue other = (SubtitleCue) o;
        if (this.startMs != other.startMs) {
            return false;
        }
        if (this.endMs != other.endMs) {
            return false;
        }
        // Text is compared with a null-safe equality check, after the cheaper time comparisons.
        if (!Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long start = this.startMs;
        long end = this.endMs;
        // Each long is folded to an int as v ^ (v >>> 32), which is v itself for values from 0 to
        // 2^32 - 1. For start 1000, end 2500 and text "a" (hash 97), the result is (1000 * 31 +
        // 2500) * 31 + 97 = 1038597.
        return this.text.hashCode() + ((int) (start ^ start >>> 32) * 31 + (int) (end ^ end >>> 32)) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SubtitleCue(startMs=").append(this.startMs).append(", endMs=").append(this.endMs)
                .append(", text=").append(this.text).append(')').toString();
    }
}
