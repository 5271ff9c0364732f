/*
 * Runs CuarentaAbandonTask on the IO dispatcher, then finishes the activity; if either step
 * throws, a short toast shows the message and the activity stays open.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.CuarentaGameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CuarentaGameStarter(private val activity: CuarentaGameActivity) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) { CuarentaAbandonTask(activity).execute() }
            activity.finish()
        } catch (e: Exception) { Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show() }
    }
}
