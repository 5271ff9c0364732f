/*
 * Ranks category names by where they fall in one of two fixed lists, one for movies and one for
 * series. Both index methods pass the name through normalizeCategory and then scan the list in
 * order. They return the index of the first entry that appears as a substring of the normalized
 * name, or Integer.MAX_VALUE when no entry matches. Because the first match wins, list order
 * settles names that contain more than one entry: "ORIGINALES NETFLIX COMEDIA" gives 2, not the
 * COMEDIA index.
 */
package app.ui;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class CategoryOrder {
    /**
     * Entries are stored already normalized (uppercase, no accents, single spaces), because
     * matching compares them against normalized input with case-sensitive substring checks.
     */
    public static final List movieCategories = CollectionsKt.listOf(new String[]{"ESTRENOS 2026", "CARTELERA CINE", "ORIGINALES NETFLIX", "ORIGINALES DISNEY", "ORIGINALES PRIME", "ORIGINALES APPLE", "ORIGINALES HBO", "ORIGINALES PARAMOUNT", "ORIGINALES PEACOCK", "ORIGINALES VIX", "ORIGINALES HULU", "ORIGINALES NBC", "ORIGINALES MOVISTAR", "ACCION", "AVENTURA", "COMEDIA", "DRAMA", "TERROR", "SUSPENSO", "THRILLER", "CIENCIA FICCION", "FANTASIA", "CRIMEN", "MISTERIO", "ROMANCE", "FAMILIAR", "ANIMACION", "ANIME", "DOCUMENTAL", "BIOGRAFIA", "HISTORIA", "BELICA", "WESTERN", "MUSICA", "CONCIERTOS", "DEPORTES", "UFC", "BOXEO", "KARATE", "BIBLICAS", "NAVIDAD", "HUMOR", "LEGO", "MARVEL", "DRAGON BALL", "CLASICOS DE DISNEY", "CLASICOS RETRO", "CINE ESPANOL", "CINE MEXICANO", "CINE ARGENTINO", "CINE COLOMBIANO", "CINE CHILENO", "CINE PERUANO", "CINE VENEZOLANO", "CINE ECUATORIANO", "CINE URUGUAYO", "CINE BOLIVIANO", "CINE CUBANO", "CINE DOMINICANO", "CINE COSTARRICENSE", "CINE PUERTORRIQUENO", "CINE GUATEMALTECO", "PELICULA DE TV"});
    public static final List seriesCategories = CollectionsKt.listOf(new String[]{"SERIES EN EMISION", "SERIES 2026", "ORIGINALES NETFLIX", "ORIGINALES DISNEY", "ORIGINALES PRIME", "ORIGINALES APPLE", "ORIGINALES HBO", "ORIGINALES PARAMOUNT", "ORIGINALES PEACOCK", "ORIGINALES VIX", "ORIGINALES HULU", "ORIGINALES NBC", "ORIGINALES MOVISTAR", "SERIES ESPANOLAS", "ACCION Y AVENTURA", "ANIMACION", "COMEDIA", "CRIMEN", "DOCUMENTAL", "DRAMA", "FAMILIA", "KIDS", "MISTERIO", "REALITY", "DORAMAS", "NOVELAS LATINAS", "NOVELAS TURCAS", "NOVELAS INTERNACIONALES", "SERIES RETRO"});

    public static final int movieCategoryIndex(String name) {
        // Only the movie path turns slashes into spaces: "Acción/Aventura" becomes "ACCION
        // AVENTURA", which contains ACCION and returns 13.
        String normalized = normalizeCategory(name).replace("/", " ");
        int i = 0;
        for (Object obj : movieCategories) {
            int next = i + 1;
            // This throws only if the counter wraps negative, which a list of this size cannot
            // reach.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Case-sensitive substring test, so it depends on both sides being normalized.
            // "ANIMACION JAPONESA" returns 26 (ANIMACION) and never reaches ANIME at 27.
            if (StringsKt.contains(normalized, (String) obj, false)) {
                return i;
            }
            i = next;
        }
        // Integer.MAX_VALUE is larger than any real index, so unmatched names compare after every
        // listed category.
        return Integer.MAX_VALUE;
    }

    public static final int seriesCategoryIndex(String name) {
        // Slashes are kept here, so "Acción/Aventura" stays "ACCION/AVENTURA", does not contain
        // "ACCION Y AVENTURA", and returns Integer.MAX_VALUE.
        String normalized = normalizeCategory(name);
        int i = 0;
        for (Object obj : seriesCategories) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (StringsKt.contains(normalized, (String) obj, false)) {
                return i;
            }
            i = next;
        }
        return Integer.MAX_VALUE;
    }

    public static final String normalizeCategory(String raw) {
        // Uppercasing comes first, so only uppercase accented letters need mapping below.
        // Locale.ROOT avoids locale-specific casing rules.
        String upperCase = raw.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        // Example: "DISNEY+: CLÁSICOS" loses its accent, then "+", then ":", and becomes "DISNEY
        // CLASICOS".
        String stripped = upperCase.replace("Á", "A").replace("É", "E").replace("Í", "I").replace("Ó", "O").replace("Ú", "U").replace("Ü", "U").replace("Ñ", "N").replace("+", "").replace(":", "");
        Pattern compile = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        // Runs of whitespace collapse to one space and the ends are trimmed, so "  Cine   Español
        // " ends as "CINE ESPANOL".
        String replaceAll = compile.matcher(stripped).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        return StringsKt.trim(replaceAll).toString();
    }
}
