// stubs/server: the backend's stand-in for tests and local runs.
// This file: the card game Cuarenta (games/cuarenta/*), a plain stand-in and not the real game
// server: each game's seats, a dealt hand per seat, the table and the turn, in memory per server.
// The real scoring rules are the server's and are not rebuilt; here a collection that takes the card
// just dropped (caída) or clears the table (limpia) scores 2, a ronda 4, and a chica ends at 40
// points or when the deck runs out. A bot game's bot answers with a card of its own once it has
// "thought" for BOT_THINK_MS, at the next status call.
// Cards are rank + suit letter ("7C"): ranks A, 2-7, J, Q, K (values 1-10), suits C, D, H, S.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stub.server.StubServer.Call;
import stub.server.StubServer.Halt;

final class CuarentaRoutes {
    static final String BOT_NAME = "Bot Cuarentero";
    static final long BOT_THINK_MS = 1500;
    static final int HAND = 5, TURN_SECONDS = 30, CHICA_POINTS = 40;
    static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "J", "Q", "K"};

    /** One seat: a player (account:profile, or "bot") and the hand dealt to it. */
    static final class Seat {
        final String key, name;
        final List<String> hand = new ArrayList<>();
        Seat(String key, String name) { this.key = key; this.name = name; }
    }

    static final class Game {
        String code, mode, type, status = "waiting";
        boolean bot;
        final List<Seat> seats = new ArrayList<>();
        List<String> deck = new ArrayList<>();
        final List<String> table = new ArrayList<>(), rondas = new ArrayList<>();
        final List<JsonObject> moves = new ArrayList<>();
        /** Per side (1 and 2; 2v2 seats alternate sides). */
        final int[] score = new int[3], collected = new int[3], chicas = new int[3];
        int turn, chica = 1;
        long turnStarted;
        String lastPlayed;
        JsonObject lastBot;

        int required() { return "2v2".equals(type) ? 4 : 2; }
        int toWin() { return "single".equals(mode) ? 1 : 2; }
    }

    private final Map<String, Game> games = new LinkedHashMap<>();
    private final Random random = new Random(40);

    static void register(StubServer s) {
        CuarentaRoutes r = new CuarentaRoutes();
        s.on("GET", "games/cuarenta/my-games", r::myGames);
        s.on("POST", "games/cuarenta/join", r::join);
        s.on("POST", "games/cuarenta/create", r::create);
        s.on("POST", "games/cuarenta/create-bot", r::createBot);
        s.on("POST", "games/cuarenta/{code}/cancel", r::cancel);
        s.on("POST", "games/cuarenta/{code}/abandon", r::abandon);
        s.on("GET", "games/cuarenta/{code}/status", r::status);
        s.on("POST", "games/cuarenta/{code}/ronda", r::ronda);
        s.on("POST", "games/cuarenta/{code}/options", r::options);
        s.on("POST", "games/cuarenta/{code}/play", r::play);
    }

    // ── the player of a call: the account and its chosen profile (Store.owner) ──
    static String name(Call c) {
        for (JsonElement p : c.account().getAsJsonArray("profiles"))
            if (p.getAsJsonObject().get("id").getAsInt() == c.profileId()) return Store.str(p.getAsJsonObject(), "name");
        return Store.str(c.account(), "name");
    }

    static int side(int seat) { return seat % 2 + 1; }

    static int seatOf(Game g, String key) {
        for (int i = 0; i < g.seats.size(); i++) if (g.seats.get(i).key.equals(key)) return i;
        return -1;
    }

    Game game(Call c) {
        Game g = games.get(c.param("code"));
        if (g == null) throw Halt.error(404, "not_found", "Partida no encontrada");
        return g;
    }

    /** The call's seat in the game; 403 for one who does not play in it. */
    int mySeat(Game g, Call c) {
        int seat = seatOf(g, Store.owner(c));
        if (seat < 0) throw Halt.error(403, "not_a_player", "No participas en esta partida");
        return seat;
    }

    // ── lobby ──
    Object create(Call c) {
        String mode = c.str("game_mode"), type = c.str("game_type");
        if (!"best_of_3".equals(mode) && !"single".equals(mode)) throw Halt.error(422, "validation_failed", "Modo de juego no válido");
        if (!"1v1".equals(type) && !"2v2".equals(type)) throw Halt.error(422, "validation_failed", "Tipo de partida no válido");
        Game g = newGame(c, mode, type);
        JsonObject out = ok(g);
        out.addProperty("game_type", type);
        return out;
    }

    Object createBot(Call c) {
        String mode = c.str("game_mode");
        if (!"best_of_3".equals(mode) && !"single".equals(mode)) throw Halt.error(422, "validation_failed", "Modo de juego no válido");
        Game g = newGame(c, mode, "1v1");
        g.bot = true;
        g.seats.add(new Seat("bot", BOT_NAME));
        start(g);
        JsonObject out = ok(g);
        out.addProperty("bot_name", BOT_NAME);
        return out;
    }

    Game newGame(Call c, String mode, String type) {
        Game g = new Game();
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            g.code = code.toString();
        } while (games.containsKey(g.code));
        g.mode = mode;
        g.type = type;
        g.seats.add(new Seat(Store.owner(c), name(c)));
        games.put(g.code, g);
        return g;
    }

    /** JoinGameRequest {code}: a seat in a waiting game (the game starts once full); a player of it resumes it. */
    Object join(Call c) {
        String code = c.str("code");
        if (code == null || code.isBlank()) throw Halt.error(422, "validation_failed", "Ingresa el código de la partida");
        Game g = games.get(code.trim().toUpperCase());
        if (g == null) throw Halt.error(404, "not_found", "Partida no encontrada");
        if (seatOf(g, Store.owner(c)) < 0) {
            if (!"waiting".equals(g.status)) throw Halt.error(409, "not_joinable", "La partida ya no admite jugadores");
            g.seats.add(new Seat(Store.owner(c), name(c)));
            if (g.seats.size() == g.required()) start(g);
        }
        JsonObject out = ok(g);
        out.addProperty("status", g.status);
        return out;
    }

    /** My games still waiting or in play, the newest first. */
    Object myGames(Call c) {
        String me = Store.owner(c);
        List<Game> newest = new ArrayList<>(games.values());
        Collections.reverse(newest);
        JsonArray list = new JsonArray();
        for (Game g : newest) {
            if (seatOf(g, me) < 0 || !("waiting".equals(g.status) || "playing".equals(g.status))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("code", g.code);
            o.addProperty("status", g.status);
            o.addProperty("game_type", g.type);
            o.addProperty("is_bot_game", g.bot);
            o.addProperty("player1_name", sideName(g, 1));
            o.addProperty("player2_name", sideName(g, 2));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("games", list);
        return out;
    }

    Object cancel(Call c) {
        Game g = game(c);
        if (mySeat(g, c) != 0) throw Halt.error(403, "forbidden", "Solo quien creó la partida puede cancelarla");
        if (!"waiting".equals(g.status)) throw Halt.error(409, "not_waiting", "Solo se cancela una partida en espera");
        g.status = "cancelled";
        return done("Partida cancelada");
    }

    Object abandon(Call c) {
        Game g = game(c);
        int seat = mySeat(g, c);
        if (!"playing".equals(g.status)) throw Halt.error(409, "not_playing", "La partida no está en juego");
        g.status = "abandoned";
        g.chicas[3 - side(seat)] = g.toWin();
        return done("Abandonaste la partida");
    }

    // ── the table ──
    Object status(Call c) {
        Game g = game(c);
        int seat = mySeat(g, c);
        botTurn(g);
        JsonObject o = new JsonObject();
        o.addProperty("status", g.status);
        o.add("table_cards", cards(g.table));
        o.addProperty("last_played_card", g.lastPlayed);
        for (int s = 1; s <= 2; s++) {
            o.addProperty("player" + s + "_score", g.score[s]);
            o.addProperty("player" + s + "_perros", 0);
            o.addProperty("player" + s + "_at_38", g.score[s] >= 38);
            o.addProperty("player" + s + "_chicas_won", g.chicas[s]);
            o.addProperty("player" + s + "_name", sideName(g, s));
        }
        o.addProperty("current_chica", g.chica);
        o.add("winner_id", null);
        o.addProperty("is_bot_game", g.bot);
        o.addProperty("bot_name", g.bot ? BOT_NAME : null);
        o.addProperty("game_mode", g.mode);
        o.addProperty("game_mode_name", g.toWin() == 1 ? "Partida única" : "Mejor de 3");
        o.addProperty("game_type", g.type);
        o.addProperty("chicas_to_win", g.toWin());
        o.addProperty("total_chicas", 2 * g.toWin() - 1);
        o.addProperty("players_joined", g.seats.size());
        o.addProperty("players_required", g.required());
        o.add("announced_rondas", cards(g.rondas));
        long left = TURN_SECONDS - (System.currentTimeMillis() - g.turnStarted) / 1000;
        o.addProperty("turn_seconds_remaining", "playing".equals(g.status) ? Math.max(0, left) : 0);
        o.add("last_bot_action", g.lastBot);
        int mine = side(seat), theirs = 3 - mine, theirCards = 0;
        for (int i = 0; i < g.seats.size(); i++) if (side(i) == theirs) theirCards += g.seats.get(i).hand.size();
        o.add("my_hand", cards(g.seats.get(seat).hand));
        o.addProperty("is_my_turn", "playing".equals(g.status) && g.turn == seat);
        o.addProperty("my_player_num", mine);
        o.addProperty("my_collected_count", g.collected[mine]);
        o.addProperty("opponent_hand_count", theirCards);
        o.addProperty("opponent_collected_count", g.collected[theirs]);
        o.add("last_move", g.moves.isEmpty() ? null : g.moves.get(g.moves.size() - 1));
        return o;
    }

    /** CollectionOptionsRequest {card}: the ways a card of my hand can collect from the table. */
    Object options(Call c) {
        Game g = game(c);
        String card = c.str("card");
        if (card == null || !g.seats.get(mySeat(g, c)).hand.contains(card))
            throw Halt.error(400, "invalid_card", "Esa carta no está en tu mano");
        JsonArray options = new JsonArray();
        for (List<String>[] opt : collections(g.table, card)) {
            JsonObject o = new JsonObject();
            o.add("cards", cards(opt[0]));
            o.add("consecutive_available", opt[1].isEmpty() ? null : cards(opt[1]));
            o.addProperty("description", opt[0].size() == 1 ? "Pareja" : "Suma");
            options.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("options", options);
        out.addProperty("can_caida", g.lastPlayed != null && rank(g.lastPlayed).equals(rank(card)));
        out.add("table_cards", cards(g.table));
        return out;
    }

    /** PlayCardRequest {card, cards_to_collect}: a card of my hand on my turn, collecting one of its options or nothing. */
    Object play(Call c) {
        Game g = game(c);
        int seat = mySeat(g, c);
        if (!"playing".equals(g.status)) throw Halt.error(409, "not_playing", "La partida no está en juego");
        if (g.turn != seat) throw Halt.error(409, "not_your_turn", "No es tu turno");
        String card = c.str("card");
        if (card == null || !g.seats.get(seat).hand.contains(card)) throw Halt.error(400, "invalid_card", "Esa carta no está en tu mano");
        List<String> take = new ArrayList<>();
        JsonElement e = c.body().get("cards_to_collect");
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) take.add(x.getAsString());
        if (!take.isEmpty() && !allowed(g.table, card, take)) throw Halt.error(400, "invalid_collection", "No puedes recoger esas cartas");
        JsonObject move = playCard(g, seat, card, take);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        for (String k : new String[]{"points_earned", "was_caida", "was_limpia", "cards_collected"}) out.add(k, move.get(k));
        return out;
    }

    /** RondaRequest {card_value}: three (or four: double) cards of that value in my hand, announced once a deal. */
    Object ronda(Call c) {
        Game g = game(c);
        int seat = mySeat(g, c);
        JsonElement e = c.body().get("card_value");
        if (e == null || e.isJsonNull()) throw Halt.error(422, "validation_failed", "Falta el valor de la carta");
        int value = e.getAsInt();
        if (!"playing".equals(g.status) || g.turn != seat) throw Halt.error(409, "not_your_turn", "No es tu turno");
        int count = 0;
        for (String card : g.seats.get(seat).hand) if (value(card) == value) count++;
        if (count < 3) throw Halt.error(400, "no_ronda", "No tienes ronda de esa carta");
        if (g.rondas.contains(String.valueOf(value))) throw Halt.error(409, "already_announced", "Esa ronda ya fue cantada");
        g.rondas.add(String.valueOf(value));
        int points = count == 4 ? 8 : 4;
        g.score[side(seat)] += points;
        g.moves.add(move(g, "ronda", null, new ArrayList<>(), points, false, false, side(seat)));
        endChicaAt40(g, side(seat));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("points_earned", points);
        out.addProperty("is_double", count == 4);
        return out;
    }

    // ── the game's course ──
    void start(Game g) {
        g.status = "playing";
        g.deck = new ArrayList<>();
        for (String suit : new String[]{"C", "D", "H", "S"}) for (String rank : RANKS) g.deck.add(rank + suit);
        Collections.shuffle(g.deck, random);
        g.table.clear();
        g.lastPlayed = null;
        deal(g);
        g.turn = 0;
        g.turnStarted = System.currentTimeMillis();
    }

    void deal(Game g) {
        for (Seat s : g.seats) for (int i = 0; i < HAND; i++) s.hand.add(g.deck.remove(0));
        g.rondas.clear();
    }

    JsonObject playCard(Game g, int seat, String card, List<String> take) {
        int side = side(seat);
        g.seats.get(seat).hand.remove(card);
        boolean caida = !take.isEmpty() && take.contains(g.lastPlayed) && rank(g.lastPlayed).equals(rank(card));
        boolean limpia = !take.isEmpty() && g.table.size() == take.size();
        int points = (caida ? 2 : 0) + (limpia ? 2 : 0);
        if (take.isEmpty()) g.table.add(card);
        g.table.removeAll(take);
        g.lastPlayed = take.isEmpty() ? card : null;
        if (!take.isEmpty()) g.collected[side] += take.size() + 1;
        g.score[side] += points;
        JsonObject move = move(g, take.isEmpty() ? "drop" : "collect", card, take, points, caida, limpia, side);
        g.moves.add(move);
        g.turn = (seat + 1) % g.seats.size();
        g.turnStarted = System.currentTimeMillis();
        if (!endChicaAt40(g, side) && g.seats.stream().allMatch(s -> s.hand.isEmpty())) {
            if (g.deck.size() >= HAND * g.seats.size()) deal(g);
            else endChica(g, g.score[1] >= g.score[2] ? 1 : 2);
        }
        return move;
    }

    boolean endChicaAt40(Game g, int side) {
        if (g.score[side] < CHICA_POINTS) return false;
        endChica(g, side);
        return true;
    }

    /** The chica goes to [side]; the game ends once a side has the chicas it needs, else a new chica is dealt. */
    void endChica(Game g, int side) {
        g.chicas[side]++;
        for (Seat s : g.seats) s.hand.clear();
        if (g.chicas[side] >= g.toWin()) { g.status = "finished"; return; }
        g.chica++;
        g.score[1] = g.score[2] = 0;
        start(g);
    }

    /** The bot's answer once its think time has passed: the first card that collects, else its first card. */
    void botTurn(Game g) {
        if (!g.bot || !"playing".equals(g.status) || !"bot".equals(g.seats.get(g.turn).key)) return;
        if (System.currentTimeMillis() - g.turnStarted < BOT_THINK_MS) return;
        List<String> hand = g.seats.get(g.turn).hand;
        String card = hand.get(0);
        List<String> take = new ArrayList<>();
        for (String h : hand) {
            List<List<String>[]> opts = collections(g.table, h);
            if (opts.isEmpty()) continue;
            card = h;
            take.addAll(opts.get(0)[0]);
            take.addAll(opts.get(0)[1]);
            break;
        }
        JsonObject action = new JsonObject();
        action.addProperty("card", card);
        action.add("cards_collected", cards(take));
        playCard(g, g.turn, card, take);
        g.lastBot = action;
    }

    // ── collections: a card takes a table card of its rank, or two numeric cards summing to it, plus the run above ──
    @SuppressWarnings("unchecked")
    static List<List<String>[]> collections(List<String> table, String card) {
        int v = value(card);
        List<List<String>[]> out = new ArrayList<>();
        for (String t : table) if (value(t) == v) out.add(new List[]{List.of(t), run(table, v)});
        if (v <= 7) for (int i = 0; i < table.size(); i++) for (int j = i + 1; j < table.size(); j++)
            if (value(table.get(i)) + value(table.get(j)) == v) out.add(new List[]{List.of(table.get(i), table.get(j)), run(table, v)});
        return out;
    }

    /** The table cards of the values just above v, one each, as far as they run on. */
    static List<String> run(List<String> table, int v) {
        List<String> out = new ArrayList<>();
        for (int w = v + 1; w <= 10; w++) {
            String found = null;
            for (String t : table) if (value(t) == w) { found = t; break; }
            if (found == null) break;
            out.add(found);
        }
        return out;
    }

    /** An option's cards, alone or with its run. */
    static boolean allowed(List<String> table, String card, List<String> take) {
        for (List<String>[] opt : collections(table, card)) {
            List<String> all = new ArrayList<>(opt[0]);
            all.addAll(opt[1]);
            if (new HashSet<>(take).equals(new HashSet<>(opt[0])) || new HashSet<>(take).equals(new HashSet<>(all))) return true;
        }
        return false;
    }

    static String rank(String card) { return card.substring(0, card.length() - 1); }

    static int value(String card) { return List.of(RANKS).indexOf(rank(card)) + 1; }

    // ── JSON ──
    static JsonObject move(Game g, String type, String card, List<String> take, int points, boolean caida, boolean limpia, int side) {
        JsonObject m = new JsonObject();
        m.addProperty("id", g.moves.size() + 1);
        m.addProperty("move_type", type);
        m.addProperty("card_played", card);
        m.add("cards_collected", cards(take));
        m.addProperty("points_earned", points);
        m.addProperty("was_caida", caida);
        m.addProperty("was_limpia", limpia);
        m.addProperty("player_num", side);
        return m;
    }

    /** The names of a side's seats ("Ana", or "Ana y Luis" in 2v2); null while the side has none. */
    static String sideName(Game g, int side) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < g.seats.size(); i++) if (side(i) == side) names.add(g.seats.get(i).name);
        return names.isEmpty() ? null : String.join(" y ", names);
    }

    static JsonArray cards(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static JsonObject ok(Game g) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("code", g.code);
        return out;
    }

    static JsonObject done(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", message);
        return out;
    }
}
