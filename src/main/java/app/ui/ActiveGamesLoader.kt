/*
 * Fetches the user's games off the main thread and, if any exist, rebuilds the lobby's
 * active-games container as a heading plus one button per game, each launching that game by its
 * code. An empty result or any exception leaves the container's contents and visibility untouched.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorvano.app.CuarentaLobbyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background task: loads the user's Cuarenta games and, if there are any,
 * lists them in the lobby as buttons.
 */
class ActiveGamesLoader(private val activity: CuarentaLobbyActivity) {
    suspend fun load() {
        try {
            // Execution resumes on the caller's context after the IO fetch, which must be the main
            // thread because every later step edits views.
            val resp = withContext(Dispatchers.IO) { MyGamesFetch() }
            val active = resp.games
            if (active.isEmpty()) return

            activity.activeGamesContainer.removeAllViews()

            val label = TextView(activity).apply {
                text = "Partidas activas:"
                setTextColor(0x99FFFFFF.toInt())
                textSize = 12f
                setPadding(0, 0, 0, (4 * activity.resources.displayMetrics.density).toInt())
            }
            activity.activeGamesContainer.addView(label)

            for (g in active) {
                val btn = Button(activity).apply {
                    // A null first name shows as "?" and a null second name as "...", e.g. "X vs
                    // ... [code]" when player2Name is null.
                    text = "${g.player1Name ?: "?"} vs ${g.player2Name ?: "..."} [${g.code}]"
                    setTextColor(0xFFFFFFFF.toInt())
                    setBackgroundColor(0x40166534)
                    textSize = 13f
                    isAllCaps = false
                    isFocusable = true
                    setOnClickListener {
                        // Opens the game screen with the game's code.
                        CuarentaLobbyActivity.launchGame(activity, g.code)
                    }
                }
                activity.activeGamesContainer.addView(btn)
            }
            activity.activeGamesContainer.visibility = View.VISIBLE
        } catch (_: Exception) {
            // Errors are ignored
        }
    }
}
