/*
 * Loads a series' episodes and its resume stream in parallel and fills the episode list. When a
 * stream is available, it marks the first episode for resume and pre-buffers it.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.PhoneSeriesDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.loadSeriesEpisodes(activity: PhoneSeriesDetailActivity, seriesId: Int) {
    try {
        // coroutineScope makes a failure in either request cancel the other and reach the catch,
        // which shows the error toast.
        coroutineScope {
            // Episodes and the resume stream are requested in parallel
            val episodesDeferred = async(Dispatchers.IO) { activity.SeriesEpisodesLoader(seriesId) }
            val streamDeferred = async(Dispatchers.IO) { EpisodeStreamLoader(activity, seriesId)(this) }
            // Episodes are awaited first so the list and header appear without waiting for the
            // stream; for example, 12 episodes gives "12 episodios".
            val episodes = episodesDeferred.await()
            activity.episodes = episodes
            activity.setupEpisodeList()
            activity.episodeHeader?.text = "${episodes.size} episodios"
            val streamResp = streamDeferred.await()
            // Resume setup needs at least one episode, a successful response and a non-empty URL;
            // otherwise only the list is shown.
            if (episodes.isNotEmpty() && streamResp?.success == true && !streamResp.streamUrl.isNullOrEmpty()) {
                activity.streamUrl = SecretStrings.decrypt(streamResp.streamUrl!!)
                // A missing id falls back to 0 and a missing type falls back to "series".
                activity.streamId = streamResp.streamId ?: 0
                activity.streamType = streamResp.streamType ?: "series"
                activity.resumePending = true
                activity.pendingEpisodeId = episodes.first().id
                PreBuffer.prepareEpisode(activity,
                    activity.seriesId, episodes.first().seasonNumber,
                    episodes.first().episodeNumber, episodes.first().id)
            }
            if (episodes.isEmpty()) Toast.makeText(activity, "No hay episodios", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        Toast.makeText(activity, "Error al cargar episodios", Toast.LENGTH_SHORT).show()
    }
}
