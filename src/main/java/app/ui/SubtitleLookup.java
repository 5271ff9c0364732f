/*
 * Stateless static helpers for subtitles and channel names. They check index ranges, scan a string
 * for date characters or delimiters, and find the cue that covers a playback position. They also
 * turn second-based learning cues into millisecond cues, split a channel name at a time pattern
 * and strip a country prefix. No method depends on another or on shared state.
 */
package app.ui;

import com.lorvano.app.models.LearningSubtitleCue;

import app.tv.home.ChannelAdapter;
import com.lorvano.app.adapters.EventChannelAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class SubtitleLookup {
    /**
     * Ranges within [0, size] with fromIndex equal to toIndex are allowed as empty; outside bounds
     * gives IndexOutOfBoundsException and reversed bounds IllegalArgumentException.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    // First index in [pos, limit) holding a date character, or a delimiter when invert is set; limit if there is none.
    public static int dateCharacterOffset(int pos, int limit, String input, boolean invert) {
        for (; pos < limit; pos++) {
            char charAt = input.charAt(pos);
            // Date characters are control characters other than tab, anything from U+007F up,
            // digits ('0' to before ':'), ASCII letters and ':'; for "12 Jan" from 0, invert false
            // returns 0 and invert true returns 2.
            boolean dateCharacter = charAt < ' ' && charAt != '\t' || charAt >= '\u007f' || '0' <= charAt && charAt < ':'
                    || 'a' <= charAt && charAt < '{' || 'A' <= charAt && charAt < '[' || charAt == ':';
            if (dateCharacter == !invert) {
                return pos;
            }
        }
        return limit;
    }

    public static SubtitleCue findCueAt(List<SubtitleCue> cues, long currentPositionMs) {
        Intrinsics.checkNotNullParameter(cues, "cues");
        // Linear scan with inclusive bounds, so where cues overlap the earlier one in the list
        // wins; no covering cue gives null.
        for (SubtitleCue subtitleCue : cues) {
            long startMs = subtitleCue.startMs;
            if (currentPositionMs <= subtitleCue.endMs && startMs <= currentPositionMs) {
                return subtitleCue;
            }
        }
        return null;
    }

    public static ArrayList toTimedCues(List list) {
        Intrinsics.checkNotNullParameter(list, "cues");
        // The capacity is the list size, or 10 when the size is unknown.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LearningSubtitleCue learningSubtitleCue = (LearningSubtitleCue) it.next();
            // Seconds are scaled to milliseconds and truncated toward zero, e.g. a start of 1.2345
            // becomes 1234.
            arrayList.add(new SubtitleCue((long) (learningSubtitleCue.getStart() * 1000), (long) (learningSubtitleCue.getEnd() * 1000), learningSubtitleCue.getText()));
        }
        return arrayList;
    }

    public static Pair splitNameParts(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Only the first match counts; groups 1 and 2 become the pair, and with no match the pair
        // is ("", name).
        MatchResult match = EventChannelAdapter.TIME_PATTERN.find(name, 0);
        if (match != null) {
            return new Pair(match.getGroupValues().get(1), match.getGroupValues().get(2));
        }
        return new Pair("", name);
    }

    public static String stripPrefix(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Only the first prefix match is removed. The original name is kept when the stripped text
        // fails the isBlank check.
        String replaceFirst = ChannelAdapter.countryPrefixRegex.toPattern().matcher(name).replaceFirst("");
        Intrinsics.checkNotNullExpressionValue(replaceFirst, "replaceFirst(...)");
        return !StringsKt.isBlank(replaceFirst) ? replaceFirst : name;
    }
}
