/*
 * Loads football leagues on the IO dispatcher, then stores them on the activity and shows them in
 * the context list. After that it opens fixtures for the first league.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.EventBrowseActivity
import com.lorvano.app.models.FootballLeagueOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LeagueLoader(val activity: EventBrowseActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try { val leagues: List<FootballLeagueOption> = withContext(Dispatchers.IO) { ApiProvider.getApi().getFootballLeagues() }
            activity.leagueOptions = leagues
            activity.contextList.adapter = EventBrowseAdapter2(activity, leagues, 2)
            // Index 0 is selected and the fixtures for that same first league are loaded. An empty
            // list, or any exception in this block, ends in a message instead.
            if (leagues.isNotEmpty())
                { activity.selectedContext = 0
                activity.loadFixtures(apiLeagueId = leagues.first().apiLeagueId) }
            else activity.showEmpty("No hay ligas")
        } catch(e: Exception) { activity.showEmpty("Error al cargar ligas") }
    }
}
