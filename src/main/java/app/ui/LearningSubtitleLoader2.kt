/*
 * Fetches a learning subtitle by id on the IO dispatcher and hands the response to
 * PlayerActivity.onSubtitlesLoaded. Any exception ends the call without notifying the player.
 */
package app.ui

import com.lorvano.app.PlayerActivity
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlayerActivity.loadLearningSubtitles(subtitleId: Int) {
    try {
        val response = withContext(Dispatchers.IO) {
            ApiProvider.getApi().getLearningSubtitle(subtitleId)
        }
        PlayerActivity.onSubtitlesLoaded(this, response)
    } catch (_: Exception) {}
}
