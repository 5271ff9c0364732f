/*
 * Builds the home screen's featured list and its ordered rows. The movie browse page is fetched
 * first, then seven loads start at once in the given scope. Six are awaited right away; the
 * Turkish-series load is awaited only when the series home has a TURCAS row. Rows are appended in
 * a fixed order: continue watching, recommendations, favorite movies, favorite series, up to three
 * movie rows, series rows, anime, kids, then Turkish series. A section is skipped when its source
 * is null or has no items.
 */
package app.ui

import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.lorvano.app.api.ApiProvider

/**
 * Copia cada elemento de la lista marcándolo con el tipo "series".
 */
private fun List<SeriesItem>.toSeriesItems(): List<SeriesItem> {
    // Only the type field changes on each copy. Every row built from series data passes its items
    // through here, so they all carry the same type value.
    return map { it.copy(type = "series") }
}

/**
 * Construye las filas de navegación (home).
 *
 * Retorna un par con:
 *  - featured: lista de ítems destacados
 *  - rows: lista de BrowseRow ordenadas
 */
suspend fun buildBrowseRows(scope: CoroutineScope): Pair<List<SeriesItem>, List<BrowseRow>> {
    // This request runs before any async block starts and sits outside all of them. If it throws,
    // the exception leaves this function before anything else is launched.
    val api = ApiProvider.api()
    val home = api.getMovieBrowse()
    val rows = home.rows
    val featured = home.featured

    // Ejecutar peticiones paralelas
    val continueAsync = scope.async { loadContinueWatching().take(3) }
    val recommendAsync = scope.async { loadRecommendations().take(6) }
    val favoritesAsync = scope.async { loadFavorites() }
    val seriesAsync = scope.async { fetchSeriesBrowse() }
    val animeBrowseAsync = scope.async { animeBrowseFetcher2() }
    val ninosBrowseAsync = scope.async { NinosBrowseFetcher() }
    // This job is not awaited with the others. It is awaited only in section 11, when a TURCAS row
    // exists; otherwise its result is never read, although the job still runs in the scope.
    val turcasAsync = scope.async { fetchDoctorMilagro() }

    // The jobs are already running, so awaiting them in sequence does not serialize the work. An
    // exception thrown in any of them is rethrown at its await.
    val continueWatching = continueAsync.await()
    val forYou = recommendAsync.await()
    val favorites = favoritesAsync.await()
    val seriesHome = seriesAsync.await()
    val animeBrowse = animeBrowseAsync.await()
    val ninosBrowse = ninosBrowseAsync.await()

    val builtRows = ArrayList<BrowseRow>()

    // 1. Continuar viendo (primera posición)
    if (continueWatching.isNotEmpty()) {
        builtRows += BrowseRow(
            id = "continue_watching",
            name = "▶ Continuar viendo",
            type = "continue",
            items = continueWatching.map { it.toSeriesItem() }
        )
    }

    // 2. Para ti
    if (forYou.isNotEmpty()) {
        builtRows += BrowseRow(
            id = "for_you",
            name = "★ Para ti",
            type = "recommendation",
            items = forYou.map { it.toSeriesItem() }
        )
    }

    // 3. Películas Favoritas
    if (favorites != null && favorites.movies.isNotEmpty()) {
        // Each favorites list is capped at ten entries, and every entry is copied with its type
        // set.
        val movies = favorites.movies.take(10).map { it.copy(type = "movie") }
        builtRows += BrowseRow(
            id = "fav_movies",
            name = "♥ Películas Favoritas",
            type = "favorites",
            items = movies
        )
    }

    // 4. Series Favoritas
    if (favorites != null && favorites.series.isNotEmpty()) {
        val series = favorites.series.take(10).map { it.copy(type = "series") }
        builtRows += BrowseRow(
            id = "fav_series",
            name = "♥ Series Favoritas",
            type = "favorites",
            items = series
        )
    }

    // 5. Películas: las 3 primeras filas con nombre único
    val seen = hashSetOf<String>()
    // seen.add returns false for a name that is already present, so only the first row with each
    // name passes. For example, names A, B, A, C, D give A, B, C.
    val uniqueTop = rows.filter { seen.add(it.name) }.take(3)
    builtRows.addAll(uniqueTop)

    // 6-7. Filas de series
    if (seriesHome != null) {
        // The names are captured before the 2026 row is added. Because of that, the 2026 row is
        // excluded below by its own name check rather than through this set.
        val existingNames = builtRows.map { it.name }.toSet()

        // Fila de series 2026
        val row2026 = seriesHome.rows.firstOrNull { it.name.equals("2026", ignoreCase = true) }
        if (row2026 != null && row2026.items.isNotEmpty()) {
            builtRows += row2026.copy(
                id = "series_2026",
                name = "📺 Series 2026",
                type = "series_category",
                items = row2026.items.toSeriesItems()
            )
        }

        // Siguientes filas de series (excluyendo "2026" para no duplicar)
        val extra = seriesHome.rows.filterNot {
            // A row is dropped if its name matches an earlier row, if it is the 2026 row, or if
            // its type is new or top_rated. The first two rows left, in seriesHome order, are
            // appended.
            existingNames.contains(it.name) ||
                    it.name.equals("2026", ignoreCase = true) ||
                    it.type in listOf("new", "top_rated")
        }
        extra.take(2).forEach { row ->
            builtRows += row.copy(type = "series_category", items = row.items.toSeriesItems())
        }
    }

    // 8. Anime (primera sección de anime)
    if (animeBrowse != null) {
        val japSection = animeBrowse.sections.firstOrNull()
        if (japSection != null && japSection.items.isNotEmpty()) {
            // This category id may be null. The anime row is still added, unlike the kids row,
            // which requires its id.
            val categoryId = animeBrowse.japonesesMovieCategoryId
            builtRows += BrowseRow(
                id = "anime_seleccion",
                name = "🎌 Anime",
                type = "category",
                categoryId = categoryId,
                items = japSection.items.map { it.toSeriesItem() }
            )
        }
    }

    // 9. Niños selección
    if (animeBrowse != null && ninosBrowse != null) {
        val animacionLatinaId = animeBrowse.animacionLatinaMovieCategoryId
        val section = ninosBrowse.sections.firstOrNull()
        // The category id comes from animeBrowse, not ninosBrowse, so both results must be
        // non-null for this row.
        if (animacionLatinaId != null && section != null && section.items.isNotEmpty()) {
            builtRows += BrowseRow(
                id = "ninos_seleccion",
                name = "🧒 Niños",
                type = "category",
                categoryId = animacionLatinaId,
                items = section.items.map { it.toSeriesItem() }
            )
        }
    }

    // 11. Series Turcas: fila de categoría TURCAS + "Doctor Milagro" en posición 0
    if (seriesHome != null) {
        val turcasRow = seriesHome.rows.firstOrNull { it.name.equals("TURCAS", ignoreCase = true) }
        if (turcasRow != null) {
            val turcasSeries = turcasAsync.await()
            // Buscar Doctor Milagro entre las series cargadas
            val doctorRemote = turcasSeries.firstOrNull {
                // Either title matches, ignoring case, and the first match wins.
                it.name.equals("Doctor Milagro", ignoreCase = true) || it.name.equals("Mucize Doktor", ignoreCase = true)
            }

            // Construir items: sin duplicados y con Doctor Milagro en posición 0
            val items = ArrayList<SeriesItem>()
            if (doctorRemote != null) {
                items += doctorRemote
            }
            for (it in turcasRow.items) {
                // The entry with the same id as the matched series is skipped so it appears only
                // once, at index 0. For example, a match with id 7 and row ids 3, 7, 9 give 7, 3,
                // 9.
                if (doctorRemote != null && it.id == doctorRemote.id) continue
                items += it
            }

            // The list is empty only when the TURCAS row has no items and no title matched.
            if (items.isNotEmpty()) {
                builtRows += BrowseRow(
                    id = "series_turcas",
                    name = "🇹🇷 Series Turcas",
                    type = "series_category",
                    categoryId = turcasRow.categoryId,
                    items = items.toSeriesItems()
                )
            }
        }
    }

    return Pair(featured, builtRows)
}
