package app.ui

import android.widget.TextView
import kotlin.jvm.internal.Ref
import com.lorvano.app.models.LearningWordCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background task: loads the learning card for a word and shows it,
 * unless a newer request has been started in the meantime.
 */
class LearningWordCardLoader(
    private val requestId: Int,
    private val session: Ref.IntRef,
    private val titleView: TextView,
    private val word: String,
    private val language: String,
    private val meaningView: TextView,
    private val exampleView: TextView,
    private val extraView: TextView
) {
    /**
     * Every exit first compares requestId with the session's active id, so a stale load never
     * touches the views.
     */
    suspend fun load() {
        try {
            val card: LearningWordCard = withContext(Dispatchers.IO) {
                LearningWordFetch(word, language)
            }
            // Checked after the IO switch returns, because the active request may have changed
            // during the fetch.
            if (requestId != session.element) return  // a newer request has started
            titleView.text = card.word; meaningView.text = card.baseMeaning ?: ""; exampleView.text = card.contextTranslation ?: ""; extraView.text = card.explanation ?: ""
        } catch (e: Exception) {
            // Failures of superseded requests are dropped silently; only the current one shows the
            // error, falling back to the exception class name when the message is null.
            if (requestId != session.element) return
            titleView.text = "Error: ${e.message ?: e.javaClass.simpleName}"
        }
    }
}
