/*
 * Requests fixtures for a league, an optional round and a date, returning the untyped API
 * response.
 */
package app.ui

/**
 * Network loader for football fixtures/results.
 */
class FootballFixturesLoader(private val league: String, private val round: Int?, private val date: String) {
    suspend fun load(): Any {
        val api = com.lorvano.app.api.ApiProvider.api()
        return api.getFootballFixtures(league, round, date)
    }
}
