package com.lorvano.app

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.ActivityClickListener
import app.ui.CuarentaMenuClickListener
import app.ui.GameStatusLoader
import app.ui.MultiActionClickListener
import app.ui.cuarentaGameLauncher
import app.ui.refreshGameStatus
import com.lorvano.app.models.CollectionOption
import com.lorvano.app.models.GameStatusResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The table of one Cuarenta game, opened by CuarentaLobbyActivity with the extra `code`. It polls
 * the game's status, shows the scores, the table and the hand, plays the selected card with the
 * table cards chosen to collect, announces rondas, and cancels, abandons or leaves the game.
 *
 * Cards are strings of rank and suit letter, e.g. "7C": ranks A, 2-7, J, Q, K and suits C, D, H, S.
 */
class CuarentaGameActivity : Activity() {

    companion object {
        private const val POLL_MS = 2000L
        /**
         * Statuses that stop polling; any other status, or none yet, keeps it going.
         */
        private val ENDED = setOf("finished", "cancelled", "abandoned")

        /** The static form of [pollGameStatus], the one CuarentaGameContinuation resumes. */
        @JvmStatic
        suspend fun pollGameStatus(activity: CuarentaGameActivity) = activity.pollGameStatus()
    }

    @JvmField
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** The game code from the lobby. */
    var code: String = ""

    @JvmField
    var gameStatus: GameStatusResponse? = null

    @JvmField
    var myPlayerNum: Int? = null

    @JvmField
    var lastMoveId: Int? = null

    /** The hand card chosen to play; null when none. */
    @JvmField
    var selectedCard: String? = null

    /** The table cards chosen to collect with the selected card. */
    @JvmField
    var collectedCards: List<String> = emptyList()

    /** True while card taps are ignored: not the player's turn, or a play is on its way. */
    @JvmField
    var busy = true

    /**
     * Set by submitAction; while true a second submit is refused and the play buttons stay hidden.
     */
    @JvmField
    var submitting = false

    lateinit var collectionOverlay: View

    private lateinit var headerText: TextView
    private lateinit var statusText: TextView
    private lateinit var lastMoveText: TextView
    private lateinit var tableCards: LinearLayout
    private lateinit var handCards: LinearLayout
    private lateinit var rondaContainer: LinearLayout
    private lateinit var collectionOptions: LinearLayout
    private lateinit var btnCollect: Button
    private lateinit var btnDrop: Button
    private lateinit var btnAbandon: Button
    private lateinit var btnCancelGame: Button
    private lateinit var loadingSpinner: ProgressBar

    /** The last move already shown in [lastMoveText]. */
    private var shownMoveId: Int? = null

    /** Hides the last move's line once it has been shown for a while. */
    val hideMoveRunnable = Runnable { lastMoveText.visibility = View.GONE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on for as long as the table is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_cuarenta_game)
        code = intent.getStringExtra("code") ?: ""

        headerText = findViewById(R.id.headerText)
        statusText = findViewById(R.id.statusText)
        lastMoveText = findViewById(R.id.lastMoveText)
        tableCards = findViewById(R.id.tableCards)
        handCards = findViewById(R.id.handCards)
        rondaContainer = findViewById(R.id.rondaContainer)
        collectionOverlay = findViewById(R.id.collectionOverlay)
        collectionOptions = findViewById(R.id.collectionOptions)
        btnCollect = findViewById(R.id.btnCollect)
        btnDrop = findViewById(R.id.btnDrop)
        btnAbandon = findViewById(R.id.btnAbandon)
        btnCancelGame = findViewById(R.id.btnCancelGame)
        loadingSpinner = findViewById(R.id.loadingSpinner)

        // Menu listener kinds by button: 0 abandon, 1 cancel game, 2 exit, 3 no collect, 4
        // collect, 5 drop.
        btnAbandon.setOnClickListener(CuarentaMenuClickListener(this, 0))
        btnCancelGame.setOnClickListener(CuarentaMenuClickListener(this, 1))
        findViewById<Button>(R.id.btnExit).setOnClickListener(CuarentaMenuClickListener(this, 2))
        findViewById<Button>(R.id.btnNoCollect).setOnClickListener(CuarentaMenuClickListener(this, 3))
        btnCollect.setOnClickListener(CuarentaMenuClickListener(this, 4))
        btnDrop.setOnClickListener(CuarentaMenuClickListener(this, 5))

        coroutineScope.launch { cuarentaGameLauncher() }
    }

    override fun onDestroy() {
        // The pending hide is removed so it does not run after the screen is destroyed.
        handler.removeCallbacks(hideMoveRunnable)
        // Cancelling the scope also stops the polling loop at its delay.
        coroutineScope.cancel()
        super.onDestroy()
    }

    /** Refreshes the status until the game has ended or the screen closes. */
    suspend fun pollGameStatus() {
        // isFinishing is checked before each refresh, so a closing screen fetches no more.
        while (!isFinishing) {
            refreshGameStatus()
            // The status just fetched decides; a null status keeps polling.
            if (ENDED.contains(gameStatus?.status ?: "")) return
            delay(POLL_MS)
        }
    }

    /** Plays the selected card, collecting [cards] from the table (none: the card is dropped). */
    fun submitAction(cards: List<String>) {
        // With no card selected nothing is sent.
        val card = selectedCard ?: return
        // Repeat taps are dropped while a play is on its way.
        if (submitting) return
        submitting = true
        busy = true
        // The overlay is hidden before the request, so no option can be chosen twice.
        collectionOverlay.visibility = View.GONE
        coroutineScope.launch { GameStatusLoader(this@CuarentaGameActivity, card, cards)() }
    }

    /** Shows the ways the selected card can collect; each one plays it at once. */
    fun renderCollectionOptions(options: List<CollectionOption>) {
        // The last status is redrawn before the options are built.
        gameStatus?.let { renderState(it) }
        collectionOptions.removeAllViews()
        for (opt in options) {
            // Consecutive cards come first, then the option's own; a null list adds none. E.g.
            // ["3C"] + ["5H", "2D"] labels "3♣  5♥  2♦".
            val cards = (opt.consecutiveAvailable ?: emptyList()) + opt.cards
            val button = Button(this)
            button.isAllCaps = false
            val label = cards.joinToString("  ") { cardLabel(it) }
            button.text = if (opt.description.isNullOrEmpty()) label else "$label · ${opt.description}"
            button.setOnClickListener(MultiActionClickListener(this, 1, opt))
            collectionOptions.addView(button)
        }
        collectionOverlay.visibility = View.VISIBLE
        // With no options nothing takes focus, though the overlay still shows.
        collectionOptions.getChildAt(0)?.requestFocus()
    }

    /** Draws scores, turn, last move, table, hand, ronda announcements and the buttons. */
    fun renderState(status: GameStatusResponse) {
        loadingSpinner.visibility = View.GONE
        // With no player number from the status or stored, the player is taken as 1.
        val me = status.myPlayerNum ?: myPlayerNum ?: 1
        // Rival name falls back to the bot's name, then to "Rival".
        val rivalName = (if (me == 1) status.player2Name else status.player1Name)
            ?: status.botName ?: "Rival"
        val myScore = if (me == 1) status.player1Score else status.player2Score
        val rivalScore = if (me == 1) status.player2Score else status.player1Score
        val myPerros = if (me == 1) status.player1Perros else status.player2Perros
        val rivalPerros = if (me == 1) status.player2Perros else status.player1Perros
        val myChicas = if (me == 1) status.player1ChicasWon else status.player2ChicasWon
        val rivalChicas = if (me == 1) status.player2ChicasWon else status.player1ChicasWon
        headerText.text = "Tú $myScore pts ($myPerros perros) · $rivalName $rivalScore pts ($rivalPerros perros)\n" +
            "${status.gameModeName ?: status.gameMode} · Chica ${status.currentChica} · chicas $myChicas-$rivalChicas de ${status.chicasToWin}"

        val playing = status.status == "playing"
        val myTurn = playing && status.isMyTurn == true
        // Taps are blocked outside the player's turn and while a play is being sent.
        busy = !myTurn || submitting
        statusText.text = when (status.status) {
            "waiting" -> "Esperando jugadores (${status.playersJoined}/${status.playersRequired}) · código $code"
            "playing" -> (if (myTurn) "Tu turno" else "Turno de $rivalName") + " · ${status.turnSecondsRemaining} s"
            "finished" -> {
                // More chicas won decides; with equal chicas the higher score does, and an equal
                // score counts as a loss.
                val won = if (myChicas != rivalChicas) myChicas > rivalChicas else myScore > rivalScore
                if (won) "Partida terminada: ¡ganaste!" else "Partida terminada: ganó $rivalName"
            }
            "cancelled" -> "Partida cancelada"
            "abandoned" -> "Partida abandonada"
            else -> status.status
        }

        val move = status.lastMove
        // Each move is described once; a later status with the same move id leaves the line as it
        // is.
        if (move != null && move.id != shownMoveId) {
            shownMoveId = move.id
            val who = if (move.playerNum == me) "Tú" else rivalName
            val parts = mutableListOf<String>()
            // A move without a played card shows its move type instead.
            if (move.cardPlayed != null) parts.add("$who jugó ${cardLabel(move.cardPlayed)}") else parts.add("$who: ${move.moveType}")
            val taken = move.cardsCollected ?: emptyList()
            if (taken.isNotEmpty()) parts.add("recogió ${taken.joinToString(" ") { cardLabel(it) }}")
            if (move.pointsEarned > 0) parts.add("+${move.pointsEarned} pts")
            if (move.wasCaida) parts.add("¡Caída!")
            if (move.wasLimpia) parts.add("¡Limpia!")
            lastMoveText.text = parts.joinToString(" · ")
            lastMoveText.visibility = View.VISIBLE
        }

        tableCards.removeAllViews()
        for (card in status.tableCards) {
            // Table cards chosen to collect are drawn marked.
            tableCards.addView(cardView(card, collectedCards.contains(card)))
        }

        // The focused hand card's tag is read before the hand is rebuilt, so focus can return to
        // the same card.
        val focusedCard = currentFocus?.tag as? String
        handCards.removeAllViews()
        val hand = status.myHand ?: emptyList()
        for (card in hand) {
            val view = cardView(card, card == selectedCard)
            view.tag = card
            view.isFocusable = true
            view.isClickable = true
            view.setOnClickListener(MultiActionClickListener(this, 0, card))
            handCards.addView(view)
        }
        // A card no longer in the hand matches no view, and focus is not restored.
        if (focusedCard != null) handCards.findViewWithTag<View>(focusedCard)?.requestFocus()

        // A ronda is three cards of one rank in the hand, announced once in the player's turn.
        rondaContainer.removeAllViews()
        if (myTurn) {
            val announced = status.announcedRondas ?: emptyList()
            // dropLast(1) removes the suit letter, so "7C" and "7H" group under "7".
            for ((rank, cards) in hand.groupBy { it.dropLast(1) }) {
                // A rank with no value gets no button.
                val value = rankValue(rank) ?: continue
                // An announced ronda may be listed by rank or by value; either hides its button.
                if (cards.size < 3 || announced.contains(rank) || announced.contains(value.toString())) continue
                val button = Button(this)
                button.isAllCaps = false
                button.text = "¡Ronda de $rank!"
                // The button passes the rank's value, e.g. 10 for K, not its letter.
                button.setOnClickListener(ActivityClickListener(this, value, 3))
                rondaContainer.addView(button)
            }
        }

        // Dropping needs the turn and a selected card; collecting also needs chosen table cards.
        val canPlay = myTurn && selectedCard != null && !submitting
        btnDrop.visibility = if (canPlay) View.VISIBLE else View.GONE
        btnCollect.visibility = if (canPlay && collectedCards.isNotEmpty()) View.VISIBLE else View.GONE
        btnAbandon.visibility = if (playing) View.VISIBLE else View.GONE
        btnCancelGame.visibility = if (status.status == "waiting") View.VISIBLE else View.GONE
    }

    /** A card face: rank and suit sign, red for diamonds and hearts; [marked] fills it yellow. */
    private fun cardView(card: String, marked: Boolean): TextView {
        val density = resources.displayMetrics.density
        val view = TextView(this)
        view.text = cardLabel(card)
        view.textSize = 20f
        view.gravity = Gravity.CENTER
        view.setTextColor(if (card.endsWith("D") || card.endsWith("H")) Color.parseColor("#C62828") else Color.parseColor("#1A1A1A"))
        view.setBackgroundResource(if (marked) R.drawable.bg_cuarenta_card_selected else R.drawable.bg_cuarenta_card)
        // 56 by 80 dp, e.g. 112 by 160 px at density 2.
        val params = LinearLayout.LayoutParams((56 * density).toInt(), (80 * density).toInt())
        params.marginEnd = (8 * density).toInt()
        view.layoutParams = params
        return view
    }

    private fun cardLabel(card: String): String {
        // A card whose last letter is no known suit is shown as it stands.
        val suit = when (card.lastOrNull()) {
            'C' -> "♣"
            'D' -> "♦"
            'H' -> "♥"
            'S' -> "♠"
            else -> return card
        }
        // E.g. "QS" becomes "Q♠".
        return card.dropLast(1) + suit
    }

    /** The value the server takes for a rank: A 1, 2 to 7, J 8, Q 9, K 10. */
    private fun rankValue(rank: String): Int? = when (rank) {
        "A" -> 1
        "J" -> 8
        "Q" -> 9
        "K" -> 10
        else -> rank.toIntOrNull()
    }
}
