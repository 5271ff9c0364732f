package app.ui;

import com.lorvano.app.models.LearningSubtitleCue;

import app.tv.home.ChannelAdapter;
import app.tv.home.EventAdapter;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public final class SubtitleLookup {
    /**
     * Adds a new suite to the shared u2.i_2.d map under javaName, replacing any entry already
     * stored under that name.
     */
    public static final u2.i_2 registerCipherSuite(SubtitleLookup lookup, String javaName) {
        u2.i_2 cipherSuite = new u2.i_2(javaName);
        u2.i_2.d.put(javaName, cipherSuite);
        return cipherSuite;
    }

    /**
     * Index checks come before the order check, so (-1, 5) reports an index error, not an order
     * error. fromIndex == toIndex is allowed (empty range), as is toIndex == size.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(androidx.activity.e_2.e("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
        }
    }

    // First index in [pos, limit) holding a date character, or a delimiter when invert is set; limit if there is none.
    public static int dateCharacterOffset(int pos, int limit, String input, boolean invert) {
        for (; pos < limit; pos++) {
            char charAt = input.charAt(pos);
            // Control characters other than tab, DEL and above, digits, ASCII letters and ':'
            // count as date characters. Anything else, such as space, comma or '-', is a
            // delimiter.
            boolean dateCharacter = charAt < ' ' && charAt != '\t' || charAt >= '\u007f' || '0' <= charAt && charAt < ':'
                    || 'a' <= charAt && charAt < '{' || 'A' <= charAt && charAt < '[' || charAt == ':';
            if (dateCharacter == !invert) {
                return pos;
            }
        }
        return limit;
    }

    /**
     * Both ends are inclusive, so a cue spanning 1000..2000 matches at 2000. When cues overlap,
     * the first in list order wins. Returns null when no cue covers the position.
     */
    public static SubtitleCue findCueAt(List<SubtitleCue> cues, long currentPositionMs) {
        k1.l_2.l("cues", cues);
        for (SubtitleCue subtitleCue : cues) {
            long startMs = subtitleCue.startMs;
            if (currentPositionMs <= subtitleCue.endMs && startMs <= currentPositionMs) {
                return subtitleCue;
            }
        }
        return null;
    }

    public static ArrayList toTimedCues(List list) {
        k1.l_2.l("cues", list);
        ArrayList arrayList = new ArrayList(x1.h_2.S(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LearningSubtitleCue learningSubtitleCue = (LearningSubtitleCue) it.next();
            // Seconds become milliseconds, and the cast truncates toward zero: 12.3456 becomes
            // 12345.
            arrayList.add(new SubtitleCue((long) (learningSubtitleCue.getStart() * 1000), (long) (learningSubtitleCue.getEnd() * 1000), learningSubtitleCue.getText()));
        }
        return arrayList;
    }

    public static u2.c_2 parseCacheControl(u2.v_2 headers) {
        k1.l_2.l("headers", headers);
        int size = headers.size();
        int canUseHeaderValue = 1;
        String headerValue = null;
        boolean noCache = false;
        boolean noStore = false;
        // -1 marks a numeric directive as absent.
        int maxAgeSeconds = -1;
        int sMaxAgeSeconds = -1;
        boolean isPrivate = false;
        boolean isPublic = false;
        boolean mustRevalidate = false;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached = false;
        boolean noTransform = false;
        boolean immutable = false;
        for (int index = 0; index < size; index++) {
            String name = headers.b(index);
            String value = headers.d(index);
            if (o2.j_2.l0(name, "Cache-Control")) {
                if (headerValue == null) {
                    headerValue = value;
                }
                else {
                    canUseHeaderValue = 0;
                }
            }
            else if (o2.j_2.l0(name, "Pragma")) {
                canUseHeaderValue = 0;
            }
            else {
                continue;
            }
            int pos = 0;
            while (pos < value.length()) {
                int length = value.length();
                int tokenEnd = pos;
                // A directive name runs up to '=', ',' or ';'.
                while (tokenEnd < length && !o2.j_2.i0("=,;", value.charAt(tokenEnd))) {
                    tokenEnd++;
                }
                String directive = o2.j_2.M0(value.substring(pos, tokenEnd)).toString();
                String parameter;
                // Only '=' introduces a parameter. A ',' or ';' (or end of text) means a bare
                // directive, and the separator is stepped over.
                if (tokenEnd != value.length() && value.charAt(tokenEnd) != ',' && value.charAt(tokenEnd) != ';') {
                    tokenEnd++;
                    byte[] bytes = v2.b_2.a_2;
                    int length2 = value.length();
                    while (tokenEnd < length2) {
                        char charAt = value.charAt(tokenEnd);
                        if (charAt != ' ' && charAt != '\t') {
                            break;
                        }
                        tokenEnd++;
                    }
                    // Unquoted parameters run to the next ',' or ';' and are trimmed. Quoted ones
                    // are taken verbatim between the quotes.
                    if (tokenEnd >= value.length() || value.charAt(tokenEnd) != '\"') {
                        int length3 = value.length();
                        pos = tokenEnd;
                        while (pos < length3 && !o2.j_2.i0(",;", value.charAt(pos))) {
                            pos++;
                        }
                        String rawParameter = value.substring(tokenEnd, pos);
                        k1.l_2.k("this as java.lang.String\u2026ing(startIndex, endIndex)", rawParameter);
                        parameter = o2.j_2.M0(rawParameter).toString();
                    }
                    else {
                        tokenEnd++;
                        int closingQuote = o2.j_2.p0(value, '\"', tokenEnd, false, 4);
                        String substring = value.substring(tokenEnd, closingQuote);
                        // Resumes right after the closing quote. A following separator then yields
                        // an empty directive, which matches nothing.
                        pos = closingQuote + 1;
                        k1.l_2.k("this as java.lang.String\u2026ing(startIndex, endIndex)", substring);
                        parameter = substring;
                    }
                }
                else {
                    tokenEnd++;
                    pos = tokenEnd;
                    parameter = null;
                }
                if (o2.j_2.l0("no-cache", directive)) {
                    noCache = true;
                }
                else if (o2.j_2.l0("no-store", directive)) {
                    noStore = true;
                }
                else if (o2.j_2.l0("max-age", directive)) {
                    maxAgeSeconds = v2.b_2.x(-1, parameter);
                }
                else if (o2.j_2.l0("s-maxage", directive)) {
                    sMaxAgeSeconds = v2.b_2.x(-1, parameter);
                }
                else if (o2.j_2.l0("private", directive)) {
                    isPrivate = true;
                }
                else if (o2.j_2.l0("public", directive)) {
                    isPublic = true;
                }
                else if (o2.j_2.l0("must-revalidate", directive)) {
                    mustRevalidate = true;
                }
                else if (o2.j_2.l0("max-stale", directive)) {
                    // A bare max-stale accepts a response of any staleness, hence
                    // Integer.MAX_VALUE where the others pass -1.
                    maxStaleSeconds = v2.b_2.x(Integer.MAX_VALUE, parameter);
                }
                else if (o2.j_2.l0("min-fresh", directive)) {
                    minFreshSeconds = v2.b_2.x(-1, parameter);
                }
                else if (o2.j_2.l0("only-if-cached", directive)) {
                    onlyIfCached = true;
                }
                else if (o2.j_2.l0("no-transform", directive)) {
                    noTransform = true;
                }
                else if (o2.j_2.l0("immutable", directive)) {
                    immutable = true;
                }
            }
        }
        if (canUseHeaderValue == 0) {
            headerValue = null;
        }
        return new u2.c_2(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, headerValue);
    }

    /**
     * Returns groups 1 and 2 of TIME_PATTERN. When the name doesn't match, the first part is empty
     * and the second is the whole name.
     */
    public static w1.b_2 splitNameParts(String name) {
        k1.l_2.l("name", name);
        o2.e_2 match = o2.f_2.a(EventAdapter.TIME_PATTERN, name);
        if (match != null) {
            return new w1.b_2(((o2.d_2) match.a()).get(1), ((o2.d_2) match.a()).get(2));
        }
        return new w1.b_2("", name);
    }

    /**
     * Tokens are runs of date characters. Each field is taken from the first token that matches
     * it, tried in the order time, day, month, year. Any later matches are skipped.
     */
    public static long parseHttpDate(int limit, String input) {
        int pos = dateCharacterOffset(0, limit, input, false);
        Matcher matcher = u2.l_2.m.matcher(input);
        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;
        while (pos < limit) {
            // The token ends at the first delimiter after pos.
            int end = dateCharacterOffset(pos + 1, limit, input, true);
            matcher.region(pos, end);
            if (hour == -1 && matcher.usePattern(u2.l_2.m).matches()) {
                String group = matcher.group(1);
                k1.l_2.k("matcher.group(1)", group);
                hour = Integer.parseInt(group);
                String group2 = matcher.group(2);
                k1.l_2.k("matcher.group(2)", group2);
                minute = Integer.parseInt(group2);
                String group3 = matcher.group(3);
                k1.l_2.k("matcher.group(3)", group3);
                second = Integer.parseInt(group3);
            }
            else if (dayOfMonth == -1 && matcher.usePattern(u2.l_2.l).matches()) {
                String group4 = matcher.group(1);
                k1.l_2.k("matcher.group(1)", group4);
                dayOfMonth = Integer.parseInt(group4);
            }
            else if (month == -1 && matcher.usePattern(u2.l_2.k).matches()) {
                String group5 = matcher.group(1);
                k1.l_2.k("matcher.group(1)", group5);
                Locale locale = Locale.US;
                k1.l_2.k("US", locale);
                String lowerCase = group5.toLowerCase(locale);
                k1.l_2.k("this as java.lang.String).toLowerCase(locale)", lowerCase);
                String pattern = u2.l_2.k.pattern();
                k1.l_2.k("MONTH_PATTERN.pattern()", pattern);
                // The match offset in the month pattern is divided by 4, so each month entry is
                // treated as four characters wide.
                month = o2.j_2.q0(pattern, lowerCase, 0, false, 6) / 4;
            }
            else if (year == -1 && matcher.usePattern(u2.l_2.j).matches()) {
                String group6 = matcher.group(1);
                k1.l_2.k("matcher.group(1)", group6);
                year = Integer.parseInt(group6);
            }
            // Skips the delimiters after the token to reach the start of the next one.
            pos = dateCharacterOffset(end + 1, limit, input, false);
        }
        // Two-digit years: 70..99 are 19xx, 00..69 are 20xx.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }
        // A missing field stays -1 and fails its range check here, which throws
        // IllegalArgumentException.
        if (year < 1601) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (month == -1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (1 > dayOfMonth || dayOfMonth >= 32) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (hour < 0 || hour >= 24) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (minute < 0 || minute >= 60) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (second < 0 || second >= 60) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        GregorianCalendar gregorianCalendar = new GregorianCalendar(v2.b_2.e);
        // With leniency off, an impossible date such as day 31 of a 30-day month throws from
        // getTimeInMillis instead of rolling into the next month.
        gregorianCalendar.setLenient(false);
        gregorianCalendar.set(1, year);
        // Calendar months are zero-based, so this converts from the one-based value computed
        // above.
        gregorianCalendar.set(2, month - 1);
        gregorianCalendar.set(5, dayOfMonth);
        gregorianCalendar.set(11, hour);
        gregorianCalendar.set(12, minute);
        gregorianCalendar.set(13, second);
        gregorianCalendar.set(14, 0);
        return gregorianCalendar.getTimeInMillis();
    }

    public static String stripPrefix(String name) {
        k1.l_2.l("name", name);
        // Only the first prefix match is removed. The original name is kept when the stripped text
        // fails the s0 check.
        String replaceFirst = ChannelAdapter.countryPrefixRegex.c.matcher(name).replaceFirst("");
        k1.l_2.k("replaceFirst(...)", replaceFirst);
        return !o2.j_2.s0(replaceFirst) ? replaceFirst : name;
    }

    /**
     * Synchronized because a cache miss writes into the shared map.
     */
    public synchronized u2.i_2 getCipherSuite(String javaName) {
        String lookupName;
        k1.l_2.l("javaName", javaName);
        LinkedHashMap map = u2.i_2.d;
        u2.i_2 cipherSuite = (u2.i_2) map.get(javaName);
        if (cipherSuite == null) {
            // On a miss, the same suite is tried under the other prefix. For example,
            // TLS_RSA_WITH_AES_128_CBC_SHA is looked up as SSL_RSA_WITH_AES_128_CBC_SHA.
            if (o2.j_2.G0(javaName, "TLS_", false)) {
                String substring = javaName.substring(4);
                k1.l_2.k("this as java.lang.String).substring(startIndex)", substring);
                lookupName = "SSL_".concat(substring);
            }
            else if (o2.j_2.G0(javaName, "SSL_", false)) {
                String substring2 = javaName.substring(4);
                k1.l_2.k("this as java.lang.String).substring(startIndex)", substring2);
                lookupName = "TLS_".concat(substring2);
            }
            else {
                lookupName = javaName;
            }
            cipherSuite = (u2.i_2) map.get(lookupName);
            if (cipherSuite == null) {
                cipherSuite = new u2.i_2(javaName);
            }
            // Caches the result under the requested name, so the next lookup hits directly. If
            // neither spelling is found, a new suite is created for the requested name.
            map.put(javaName, cipherSuite);
        }
        return cipherSuite;
    }
}
