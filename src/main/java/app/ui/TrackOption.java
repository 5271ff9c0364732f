/*
 * Immutable description of one track as listed by VideoPlayer.getTracks: its position in the
 * player's full track list, track type, optional language, title and codec text, and whether it is
 * the selected track.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TrackOption {
    /**
     * globalIndex counts over tracks of every type, so audio options can have indices 1 and 2 with
     * no 0.
     */
    public final int globalIndex;
    public final String language;
    public final String title;
    public final String codec;
    public final boolean selected;
    public final int trackType;

    public TrackOption(int globalIndex, String language, String title, String codec, boolean z, int trackType) {
        this.globalIndex = globalIndex;
        this.trackType = trackType;
        this.language = language;
        this.title = title;
        this.codec = codec;
        this.selected = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackOption)) {
            return false;
        }
        TrackOption trackOption = (TrackOption) obj;
        // Every field takes part in equality, so the same track with a different selected flag is
        // a different option.
        if (this.globalIndex != trackOption.globalIndex) {
            return false;
        }
        if (this.trackType != trackOption.trackType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, trackOption.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, trackOption.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.codec, trackOption.codec)) {
            return false;
        }
        if (this.selected != trackOption.selected) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Null strings add 0, and the boolean adds 1231 for true and 1237 for false, the values
        // Boolean.hashCode uses.
        int result = ((this.globalIndex * 31) + this.trackType) * 31;
        String str = this.language;
        int hashCode = str == null ? 0 : str.hashCode();
        int result2 = (result + hashCode) * 31;
        String str2 = this.title;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        int result3 = (result2 + hashCode2) * 31;
        String str3 = this.codec;
        int hashCode3 = str3 != null ? str3.hashCode() : 0;
        return ((result3 + hashCode3) * 31) + (this.selected ? 1231 : 1237);
    }

    public final String toString() {
        // The selected field prints under the name isSelected.
        return "TrackOption(globalIndex=" + this.globalIndex + ", trackType=" + this.trackType + ", language=" + this.language + ", title=" + this.title + ", codec=" + this.codec + ", isSelected=" + this.selected + ")";
    }
}
