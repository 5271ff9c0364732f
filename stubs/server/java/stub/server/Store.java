// stubs/server: the backend's stand-in for tests and local runs.
// This file: the data of seed.json and the state of the calls (sessions, changes), all in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    /** Session lifetime, sent as expires_in. */
    public static final int TOKEN_TTL_SECONDS = 30 * 24 * 3600;

    public record Session(int accountId, Instant issued, String deviceId, String deviceModel) {}

    public final JsonObject seed;
    public final String origin;
    public final Map<String, Session> sessions = new HashMap<>();
    /** Favourites per account and profile ("accountId:profileId"), each "type:id" (movie, series, channel), in the order added. */
    public final Map<String, Set<String>> favorites = new HashMap<>();
    /** Paths (as registered, e.g. "movies/categories") whose routes answer 500 while listed: a test's failing fetch (StubServer checks it). */
    public final Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A heartbeat or release of a playing stream, as the app sent it. */
    public record StreamEvent(String token, String kind, int streamId, String streamType, Instant at) {}
    public final List<StreamEvent> streamEvents = java.util.Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();

    private Store(JsonObject seed, String origin) { this.seed = seed; this.origin = origin; }

    /** Reads the seed: system property stub.seed (a path), else ./stubs/server/seed.json, else /seed.json on the classpath. */
    static Store load(String origin) throws IOException {
        String prop = System.getProperty("stub.seed");
        Path file = Path.of(prop != null ? prop : "stubs/server/seed.json");
        String text;
        if (Files.isRegularFile(file)) text = Files.readString(file, StandardCharsets.UTF_8);
        else try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not found (" + file.toAbsolutePath() + " or classpath /seed.json)");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject seed = JsonParser.parseString(text.replace("${ORIGIN}", origin)).getAsJsonObject();
        expiriesFromToday(seed);
        return new Store(seed, origin);
    }

    /** An account's "expires_in_days": N becomes expires_at at the start (UTC) of the N-th day from today: 0 = expires today. */
    static void expiriesFromToday(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("expires_in_days"))
                a.addProperty("expires_at", Instant.now().truncatedTo(ChronoUnit.DAYS).plus(a.get("expires_in_days").getAsLong(), ChronoUnit.DAYS).toString());
        }
    }

    public JsonArray list(String key) { return seed.getAsJsonArray(key); }

    /** Any letter case: the app's TV keyboard types only small letters. */
    public JsonObject accountByCode(String code) {
        for (JsonElement e : list("accounts")) if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "account_code"))) return e.getAsJsonObject();
        return null;
    }

    public JsonObject accountById(int id) {
        for (JsonElement e : list("accounts")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    public String issueToken(JsonObject account, String deviceId, String deviceModel) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        sessions.put(token, new Session(account.get("id").getAsInt(), Instant.now(), deviceId, deviceModel));
        account.addProperty("last_login_at", isoNow());
        return token;
    }

    /** The account of a live session, or null (unknown, absent or outlived token). */
    public JsonObject accountForToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        if (s.issued.plusSeconds(TOKEN_TTL_SECONDS).isBefore(Instant.now())) { sessions.remove(token); return null; }
        return accountById(s.accountId);
    }

    /** 403 account_inactive for an inactive account, 403 subscription_expired once the day of expires_at is past (UTC). */
    public void checkAccess(JsonObject account) {
        if (!"active".equals(str(account, "status")))
            throw StubServer.Halt.error(403, "account_inactive", "Cuenta inactiva. Contacta al administrador.");
        String exp = str(account, "expires_at");
        if (exp != null && Instant.parse(exp).isBefore(Instant.now().truncatedTo(ChronoUnit.DAYS))) {
            JsonObject body = new JsonObject();
            body.addProperty("error", "subscription_expired");
            body.addProperty("message", "Tu suscripción ha vencido. Contacta a tu vendedor para renovarla.");
            body.addProperty("expires_at", exp);
            body.add("reseller_contact", account.get("reseller_contact"));
            throw new StubServer.Halt(403, body);
        }
    }

    /** The account as the app's UserAccount model reads it. */
    public JsonObject accountView(JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("id", a.get("id"));
        for (String k : new String[]{"name", "email", "account_code"}) o.add(k, a.get(k));
        o.addProperty("is_active", "active".equals(str(a, "status")));
        o.addProperty("is_admin", a.has("is_admin") && a.get("is_admin").getAsBoolean());
        for (String k : new String[]{"last_login_at", "created_at"}) o.add(k, nullable(a, k));
        o.addProperty("has_pin", str(a, "pin") != null);
        for (String k : new String[]{"expires_at", "max_connections", "reseller_contact"}) o.add(k, nullable(a, k));
        o.add("profiles", profiles(a));
        return o;
    }

    /** The account's profiles (UserProfile model), by profile_number. */
    public JsonArray profiles(JsonObject account) {
        List<JsonObject> ps = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("profiles")) ps.add(e.getAsJsonObject());
        ps.sort(Comparator.comparingInt(p -> p.get("profile_number").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject p : ps) out.add(profileView(p));
        return out;
    }

    public JsonObject profileView(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "profile_number", "avatar"}) o.add(k, p.get(k));
        o.add("emoji", nullable(p, "emoji"));
        o.addProperty("is_kids", p.has("is_kids") && p.get("is_kids").getAsBoolean());
        o.addProperty("has_pin", str(p, "pin") != null);
        return o;
    }

    /** The signed-in account and chosen profile of a call, "accountId:profileId": whose favourites, lists and seats they are. */
    public static String owner(StubServer.Call c) { return c.account().get("id").getAsInt() + ":" + c.profileId(); }

    /** The favourites of the call's account and profile (signed-in calls only). */
    public Set<String> favorites(StubServer.Call c) {
        return favorites.computeIfAbsent(owner(c), k -> new LinkedHashSet<>());
    }

    /** Records stream/heartbeat and stream/release ({stream_id, stream_type}) per session; answers an empty object. */
    public JsonObject recordStream(StubServer.Call c, String kind) {
        c.account();
        String id = c.str("stream_id");
        if (id == null) throw StubServer.Halt.error(422, "validation_failed", "stream_id requerido");
        streamEvents.add(new StreamEvent(c.token(), kind, (int) Double.parseDouble(id), c.str("stream_type"), Instant.now()));
        return new JsonObject();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonElement nullable(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null ? com.google.gson.JsonNull.INSTANCE : e;
    }

    public static String isoNow() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }
}
