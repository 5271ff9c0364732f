/*
 * Models one game status payload as Gson reads it, each @SerializedName binding a snake_case JSON
 * key to a camelCase property. Per-player counters such as score, perros, the at-38 flags and
 * chicas won arrive as parallel player1 and player2 pairs. The my-prefixed and opponent fields,
 * the hand lists and lastMove are typed nullable, so a payload lacking those keys still maps and
 * leaves them null.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * A property can be renamed freely as long as its annotation keeps the JSON key; lastBotAction
 * stays an untyped map, so Gson fills it with generic JSON values, numbers arriving as Double
 * rather than Int.
 */
data class GameStatusResponse(
    val status: String,
    @SerializedName("table_cards") val tableCards: List<String>,
    @SerializedName("last_played_card") val lastPlayedCard: String?,
    @SerializedName("player1_score") val player1Score: Int,
    @SerializedName("player2_score") val player2Score: Int,
    @SerializedName("player1_perros") val player1Perros: Int,
    @SerializedName("player2_perros") val player2Perros: Int,
    @SerializedName("player1_at_38") val player1At38: Boolean,
    @SerializedName("player2_at_38") val player2At38: Boolean,
    @SerializedName("current_chica") val currentChica: Int,
    @SerializedName("player1_chicas_won") val player1ChicasWon: Int,
    @SerializedName("player2_chicas_won") val player2ChicasWon: Int,
    @SerializedName("player1_name") val player1Name: String?,
    @SerializedName("player2_name") val player2Name: String?,
    @SerializedName("winner_id") val winnerId: Int?,
    @SerializedName("is_bot_game") val isBotGame: Boolean,
    @SerializedName("bot_name") val botName: String?,
    @SerializedName("game_mode") val gameMode: String,
    @SerializedName("game_mode_name") val gameModeName: String?,
    @SerializedName("game_type") val gameType: String,
    @SerializedName("chicas_to_win") val chicasToWin: Int,
    @SerializedName("total_chicas") val totalChicas: Int,
    @SerializedName("players_joined") val playersJoined: Int,
    @SerializedName("players_required") val playersRequired: Int,
    @SerializedName("announced_rondas") val announcedRondas: List<String>?,
    @SerializedName("turn_seconds_remaining") val turnSecondsRemaining: Int,
    @SerializedName("last_bot_action") val lastBotAction: Map<String, Any>?,
    @SerializedName("my_hand") val myHand: List<String>?,
    @SerializedName("is_my_turn") val isMyTurn: Boolean?,
    @SerializedName("my_player_num") val myPlayerNum: Int?,
    @SerializedName("my_collected_count") val myCollectedCount: Int?,
    @SerializedName("opponent_hand_count") val opponentHandCount: Int?,
    @SerializedName("opponent_collected_count") val opponentCollectedCount: Int?,
    @SerializedName("last_move") val lastMove: LastMoveInfo?
)
