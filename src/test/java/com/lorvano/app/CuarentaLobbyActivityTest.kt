/*
 * Tests CuarentaLobbyActivity. Each path, whether creating a game, joining by code or playing the
 * bot, ends with the lobby starting CuarentaGameActivity. openedGame waits for that started intent
 * and builds the game screen from it, so the screen gets the code the lobby passed. Creating and
 * joining go through the lobby's buttons and its code field, and a rival game is prepared through
 * ApiProvider.api under a second profile. The game screen's status text and header then confirm
 * which game came up.
 */
package com.lorvano.app

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.CreateGameRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Cuarenta lobby creates, joins and bot-plays games and resumes them, each opening the game by its code. */
@RunWith(RobolectricTestRunner::class)
class CuarentaLobbyActivityTest {
    @get:Rule val standIn = StandIn()

    /** The lobby as the tab bar's "juegos" starts it (SectionNavigator.navigateTo). */
    private fun openLobby(): CuarentaLobbyActivity {
        standIn.signIn()
        standIn.pickProfile()
        val intent = Intent(standIn.app, CuarentaLobbyActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return Robolectric.buildActivity(CuarentaLobbyActivity::class.java, intent).setup().get()
    }

    /** The game screen the lobby started, with its `code`, opened as the lobby opens it. */
    private fun openedGame(lobby: CuarentaLobbyActivity): CuarentaGameActivity {
        // Repeats until the lobby has started something, since the start follows a server reply.
        val started = standIn.waitFor("the game screen") { shadowOf(lobby).nextStartedActivity }
        // Fails unless the started screen is the game screen.
        assertEquals(CuarentaGameActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(CuarentaGameActivity::class.java, started).setup().get()
    }

    private fun statusOf(game: CuarentaGameActivity) = game.findViewById<TextView>(R.id.statusText).text.toString()

    @Test
    fun createsAGameShowsItsCodeAndCancelsIt() {
        val lobby = openLobby()
        lobby.findViewById<Button>(R.id.btnCrear).performClick()
        // Crear only reveals the options; nothing is sent until the confirm button.
        assertEquals(View.VISIBLE, lobby.createOptions.visibility)
        lobby.findViewById<Button>(R.id.btnModeSingle).performClick()
        lobby.findViewById<Button>(R.id.btnType2v2).performClick()
        lobby.findViewById<Button>(R.id.btnConfirmCreate).performClick()

        val game = openedGame(lobby)
        // Codes are six upper-case letters or digits.
        assertTrue(game.code.matches(Regex("[A-Z0-9]{6}")))
        // A 2v2 table waits for four players, and its creator is the first, hence (1/4).
        standIn.until("the waiting game with its code") { statusOf(game) == "Esperando jugadores (1/4) · código ${game.code}" }
        assertTrue(game.findViewById<TextView>(R.id.headerText).text.contains("Partida única"))

        // A waiting game is cancelled from its screen, which then closes.
        game.findViewById<Button>(R.id.btnCancelGame).performClick()
        standIn.until("the screen to close") { game.isFinishing }
        // The server keeps the game, now with status "cancelled".
        assertEquals("cancelled", runBlocking { ApiProvider.api.cuarentaStatus(game.code) }.status)
    }

    @Test
    fun joinRefusesAShortThenAnUnknownCodeAndOpensAGoodOne() {
        val lobby = openLobby()
        // Luis, the account's second profile, has created a game and waits for a rival.
        ApiProvider.profileId = 12
        // The rival's game is created under profile 12; 11 is set back before the lobby acts, so
        // the join comes from this profile.
        val code = runBlocking { ApiProvider.api.cuarentaCreate(CreateGameRequest("best_of_3", "1v1")) }.code
        ApiProvider.profileId = 11

        val input = lobby.findViewById<EditText>(R.id.inputCode)
        val error = lobby.findViewById<TextView>(R.id.errorText)
        input.setText("abc12")
        lobby.findViewById<Button>(R.id.btnUnirse).performClick()
        // Five characters fail the lobby's length check at once, with no request and so no wait.
        assertEquals("El código debe tener 6 caracteres", error.text.toString())

        input.setText("zzzzzz")
        lobby.findViewById<Button>(R.id.btnUnirse).performClick()
        // Six characters pass the length check and reach the server, which answers 404; the error
        // text begins with the HTTP status.
        standIn.until("the server's refusal") { error.visibility == View.VISIBLE && error.text.startsWith("HTTP 404") }
        // No game screen opens on a refusal.
        assertNull(shadowOf(lobby).nextStartedActivity)

        // Surrounding spaces and lower case are accepted: the game below opens with the exact
        // code.
        input.setText(" ${code.lowercase()} ")
        lobby.findViewById<Button>(R.id.btnUnirse).performClick()
        val game = openedGame(lobby)
        assertEquals(code, game.code)
        // The join fills the 1v1 game, which starts on the creator's turn.
        standIn.until("the started game, Luis to play") { statusOf(game).startsWith("Turno de Luis") }
    }

    @Test
    fun playsAgainstTheBotAndResumesItFromMyGames() {
        val lobby = openLobby()
        // The bot button starts a game with no options step.
        lobby.findViewById<Button>(R.id.btnBot).performClick()
        val game = openedGame(lobby)
        standIn.until("the bot game, my turn") { statusOf(game).startsWith("Tu turno") }
        assertTrue(game.findViewById<TextView>(R.id.headerText).text.contains("Bot Cuarentero"))
        // A new hand holds five cards.
        assertEquals(5, game.findViewById<LinearLayout>(R.id.handCards).childCount)

        // Back in the lobby, the game is listed among my active games and opens again.
        val again = openLobby()
        val games = again.activeGamesContainer
        standIn.until("my active games") { games.visibility == View.VISIBLE }
        // This game's button is the container's second child.
        val entry = games.getChildAt(1) as Button
        // The label holds this profile's name, the bot's name and the code in brackets.
        assertEquals("Ana vs Bot Cuarentero [${game.code}]", entry.text.toString())
        entry.performClick()
        assertEquals(game.code, openedGame(again).code)
    }
}
