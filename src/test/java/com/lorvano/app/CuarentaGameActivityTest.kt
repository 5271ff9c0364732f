/*
 * Exercises CuarentaGameActivity for a signed-in account with a chosen profile. Games are created
 * through ApiProvider.api, and the screen is opened with the game's code as its only extra. Cards
 * are played either by tapping them or by setting selectedCard and calling submitAction directly.
 * A second profile acts through asLuis, which swaps ApiProvider.profileId for one blocking call.
 * Status text, hand and table rows and toasts are read back, with standIn.until or untilPolled
 * when the change comes from the server.
 */
package com.lorvano.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.CreateBotRequest
import com.lorvano.app.models.CreateGameRequest
import com.lorvano.app.models.JoinGameRequest
import com.lorvano.app.models.PlayCardRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The Cuarenta table polls the game, plays the selected card, and the stand-in keeps the turn. */
@RunWith(RobolectricTestRunner::class)
class CuarentaGameActivityTest {
    @get:Rule val standIn = StandIn()

    /** The game screen as CuarentaLobbyActivity.launchGame opens it. */
    private fun openGame(code: String): CuarentaGameActivity {
        val intent = Intent(standIn.app, CuarentaGameActivity::class.java).putExtra("code", code)
        return Robolectric.buildActivity(CuarentaGameActivity::class.java, intent).setup().get()
    }

    private fun labels(game: CuarentaGameActivity, id: Int): List<String> {
        val row = game.findViewById<LinearLayout>(id)
        // Each child of the row must be a TextView holding a card label; a child of any other type
        // makes the cast throw.
        return (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
    }

    private fun statusOf(game: CuarentaGameActivity) = game.findViewById<TextView>(R.id.statusText).text.toString()

    /** As StandIn.until, letting the screen's 2 s status poll come round (StandIn's wait does not move the looper's clock). */
    private fun untilPolled(what: String, check: () -> Boolean) = standIn.until(what) {
        // Moving the looper 500 ms per check lets the 2 s poll fire after about four checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        check()
    }

    /** Luis, the account's second profile, acting through the API. */
    private fun <T> asLuis(call: suspend () -> T): T {
        // Profile 12 is set only for the call; ApiProvider's interceptor reads profileId on each
        // request.
        ApiProvider.profileId = 12
        // finally restores 11 even when the call throws, so the screen's own requests keep going
        // out as 11.
        try { return runBlocking { call() } } finally { ApiProvider.profileId = 11 }
    }

    @Test
    fun aPlayedCardReachesTheTableAndTheBotAnswers() {
        standIn.signIn()
        standIn.pickProfile()
        val code = runBlocking { ApiProvider.api.cuarentaCreateBot(CreateBotRequest("best_of_3", "normal")) }.code
        val game = openGame(code)
        standIn.until("my hand on my turn") { statusOf(game).startsWith("Tu turno") }
        val hand = game.findViewById<LinearLayout>(R.id.handCards)
        // Nothing is on the table before the first play.
        assertEquals(0, game.findViewById<LinearLayout>(R.id.tableCards).childCount)

        val card = hand.getChildAt(0)
        val label = (card as TextView).text.toString()
        // On my turn, a tap selects the card and shows the drop button.
        card.performClick()
        val drop = game.findViewById<Button>(R.id.btnDrop)
        assertEquals(View.VISIBLE, drop.visibility)
        drop.performClick()
        standIn.until("the card on the table, the bot's turn") { statusOf(game).startsWith("Turno de Bot Cuarentero") }
        assertEquals(listOf(label), labels(game, R.id.tableCards))
        // Five cards minus the one dropped leaves 4.
        assertEquals(4, hand.childCount)

        // The bot's move reaches the screen only through the status poll, which plain until would
        // not advance.
        untilPolled("the bot's answer") { statusOf(game).startsWith("Tu turno") }
        assertEquals(true, game.findViewById<TextView>(R.id.lastMoveText).text.startsWith("Bot Cuarentero jugó"))
        assertEquals(4, hand.childCount)
    }

    @Test
    fun aCardOutOfTurnOrNotInTheHandIsRefused() {
        standIn.signIn()
        standIn.pickProfile()
        // The second profile creates a single 1v1 game, and this profile's join fills it; the
        // creator plays first.
        val code = asLuis { ApiProvider.api.cuarentaCreate(CreateGameRequest("single", "1v1")) }.code
        runBlocking { ApiProvider.api.cuarentaJoin(JoinGameRequest(code)) }
        val game = openGame(code)
        standIn.until("Luis to play first") { statusOf(game).startsWith("Turno de Luis") }

        // Out of turn the screen ignores a tap; a play sent all the same is refused.
        val mine = game.gameStatus!!.myHand!!
        // Out of turn the tap selects nothing, so selectedCard is set by hand to send the play
        // anyway.
        game.findViewById<LinearLayout>(R.id.handCards).getChildAt(0).performClick()
        assertNull(game.selectedCard)
        game.selectedCard = mine[0]
        game.submitAction(emptyList())
        // Out of turn the server answers 409, and the toast shows the HTTP status line.
        standIn.until("the refusal") { ShadowToast.getTextOfLatestToast() == "HTTP 409 Conflict" }
        // The hand still holds all 5 cards.
        assertEquals(5, game.findViewById<LinearLayout>(R.id.handCards).childCount)

        // Luis drops a card; on my turn, his card (on the table, not in my hand) is refused too.
        val his = asLuis { ApiProvider.api.cuarentaStatus(code) }.myHand!![0]
        asLuis { ApiProvider.api.cuarentaPlay(code, PlayCardRequest(his, emptyList())) }
        untilPolled("my turn") { statusOf(game).startsWith("Tu turno") }
        game.selectedCard = his
        game.submitAction(emptyList())
        // A card not in the hand gets 400 instead of 409, which tells the two refusals apart.
        standIn.until("the refusal") { ShadowToast.getTextOfLatestToast() == "HTTP 400 Bad Request" }
        assertEquals(1, game.findViewById<LinearLayout>(R.id.tableCards).childCount)
        // Only the other profile's card is on the table, and my hand is the same as it was before
        // both refusals.
        assertEquals(mine, runBlocking { ApiProvider.api.cuarentaStatus(code) }.myHand)
    }
}
