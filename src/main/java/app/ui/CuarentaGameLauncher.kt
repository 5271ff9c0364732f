/*
 * Runs the game by suspending on the activity's pollGameStatus until it returns.
 */
package app.ui

import com.lorvano.app.CuarentaGameActivity

suspend fun CuarentaGameActivity.cuarentaGameLauncher() {
    pollGameStatus()
}
