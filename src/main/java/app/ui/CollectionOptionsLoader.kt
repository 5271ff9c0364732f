/*
 * Loads the collection options for a code off the main thread. It either lets the player choose
 * among several options or applies a single one, then redraws the game state; on failure it
 * redraws the current state if there is one.
 */
package app.ui

import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.models.CollectionOptionsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CollectionOptionsLoader(activity: CuarentaGameActivity, code: String) {
    try {
        val optionsResp: CollectionOptionsResponse = withContext(Dispatchers.IO) {
            activity.loadCuarentaOptions(code)
        }
        // With more than one option it returns early and skips the state redraw. With no options,
        // collectedCards is left unchanged; with exactly one, it becomes the consecutive available
        // cards, or none, followed by that option's cards.
        if (optionsResp.options.size > 1) {
            // Show options for selection
            activity.renderCollectionOptions(optionsResp.options)
            return
        } else if (optionsResp.options.size == 1) {
            val opt = optionsResp.options[0]
            val collected = (opt.consecutiveAvailable ?: emptyList()) + opt.cards
            activity.collectedCards = collected
        }
        val s = activity.gameStatus
        if (s != null) activity.renderState(s)
    } catch (_: Exception) {
        activity.gameStatus?.let { activity.renderState(it) }
    }
}
