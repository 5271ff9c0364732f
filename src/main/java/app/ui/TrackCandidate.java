/*
 * Immutable value holding a track group, a track index within it and a score, compared by all
 * three.
 */
package app.ui;

import androidx.media3.common.TrackGroup;

import kotlin.jvm.internal.Intrinsics;

public final class TrackCandidate {
    public final TrackGroup group;
    public final int index;
    public final int score;

    public TrackCandidate(TrackGroup group, int index, int score) {
        this.group = group;
        this.index = index;
        this.score = score;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TrackCandidate) {
            TrackCandidate trackCandidate = (TrackCandidate) obj;
            // Equality uses the group's own equals, then exact index and score.
            if (Intrinsics.areEqual(this.group, trackCandidate.group) && this.index == trackCandidate.index && this.score == trackCandidate.score) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Fields are folded with the 31 multiplier in declaration order; group must be non-null or
        // this throws.
        return (((this.group.hashCode() * 31) + this.index) * 31) + this.score;
    }

    public final String toString() {
        return "Candidate(group=" + this.group + ", index=" + this.index + ", score=" + this.score + ")";
    }
}
