/*
 * Loads one season's episodes on the IO dispatcher and shows them in the activity's list and count
 * label. If any episodes came back, it then pre-buffers one of them. A failure shows a toast
 * instead.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.SeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SeriesDetailActivity.episodeListUpdater(
    number: Int
) {
    try {
        val eps = withContext(Dispatchers.IO) { SeasonEpisodesFetch(this@episodeListUpdater, number) }
        episodes = eps
        episodeAdapter.setItems(eps)

        episodeCountLabel.text = "${eps.size} episodios"
        SeriesDetailActivity.showResumeLabel(this)

        if (eps.isNotEmpty()) {
            val selectedEpisode =
                if (selectedEpisodeNumber != null && resumeSeconds > 0) {
                    eps.find { it.episodeNumber == selectedEpisodeNumber } ?: eps.first()
                } else {
                    eps.first()
                }
            PreBuffer.prepareEpisode(
                this,
                seriesId,
                selectedEpisode.seasonNumber,
                selectedEpisode.episodeNumber,
                selectedEpisode.id
            )
        }
    } catch (e: Exception) {
        Toast.makeText(this, "Error cargando episodios", Toast.LENGTH_SHORT).show()
    } finally {
        // This runs after both success and failure, so the loading indicator is hidden either way.
        episodeLoading.visibility = View.GONE
    }
}
