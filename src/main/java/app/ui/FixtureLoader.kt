/*
 * Fetches football fixtures for the optional date, league and country filters on the IO
 * dispatcher, then rebuilds the activity's fixture state and list on the caller's context. A
 * failure shows an error message, and the spinner is hidden either way.
 */
package app.ui

import android.view.View
import com.lorvano.app.EventBrowseActivity
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FixtureLoader(
    private val activity: EventBrowseActivity,
    private val date: String?,
    private val leagueId: Int?,
    private val country: String?,
) {
    suspend operator fun invoke() {
        try {
            val groups = withContext(Dispatchers.IO) {
                ApiProvider.api.getFootballFixtures(
                    date, leagueId, country
                )
            }
            activity.fixtures = groups
            activity.fixtureCache.clear()
            val all = mutableListOf<Any>()
            // The cache is cleared first so leagues from an earlier load don't linger; a repeated
            // league id keeps the last group's channels.
            for (g in groups) { activity.fixtureCache[g.league.id] = g.channels; all.addAll(g.fixtures) }
            activity.results = all
            activity.fixtureList.adapter = EventBrowseAdapter2(activity, groups, 1)
            activity.fixtureCounter.text = "${all.size} partidos"
            if (all.isEmpty()) activity.showEmpty("No hay eventos")
        } catch (e: Exception) { activity.showEmpty("Error al cargar eventos") }
        finally { activity.loadingSpinner.visibility = View.GONE }
    }
}
