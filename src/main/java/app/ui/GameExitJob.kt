package app.ui

import android.widget.Toast
import com.lorvano.app.CuarentaGameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Ends the game session in the background, then closes the screen; shows the error message on failure. */
suspend fun GameExitJob(activity: CuarentaGameActivity) {
    try {
        withContext(Dispatchers.IO) {
            activity.CuarentaCancelCall()
        }
        // The screen closes only after the cancel call succeeds; on failure it stays open.
        activity.finish()
    } catch (e: Exception) {
        // Shows the raw exception message, which may be null.
        Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
    }
}
