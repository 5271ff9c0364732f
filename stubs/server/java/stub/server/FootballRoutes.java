// stubs/server: the backend's stand-in for tests and local runs.
// This file: football events (leagues, the days with fixtures, fixtures grouped by league with the
// channels that carry them). Seed key "leagues": each league with "channels" (ids of the seed
// channels; their streams are channels/{id}/stream) and "fixtures", each dated by "day" (0 = today,
// 1 = tomorrow, -1 = yesterday) and "time", so the seed never goes stale.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import stub.server.StubServer.Call;

final class FootballRoutes {
    private FootballRoutes() {}

    /** Statuses of a fixture being played (is_live). */
    static final Set<String> LIVE = Set.of("1H", "HT", "2H", "ET", "P");

    static void register(StubServer s) {
        Store st = s.store;
        s.on("GET", "football/leagues", c -> {
            c.account();
            JsonArray out = new JsonArray();
            for (JsonObject l : leagues(st, null)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "api_league_id", "name", "country", "logo_url"}) o.add(k, Store.nullable(l, k));
                out.add(o);
            }
            return out;
        });
        s.on("GET", "football/dates", c -> {
            c.account();
            TreeMap<String, Integer> days = new TreeMap<>();
            for (JsonObject l : leagues(st, c.query("country")))
                for (JsonElement f : l.getAsJsonArray("fixtures")) days.merge(date(f.getAsJsonObject()), 1, Integer::sum);
            JsonArray out = new JsonArray();
            days.forEach((d, n) -> {
                JsonObject o = new JsonObject();
                o.addProperty("date", d);
                o.addProperty("count", n);
                out.add(o);
            });
            return out;
        });
        s.on("GET", "football/fixtures", c -> fixtures(st, c));
    }

    /** The seed leagues, of one country (any case) when given. */
    static List<JsonObject> leagues(Store st, String country) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("leagues"))
            if (country == null || country.equalsIgnoreCase(Store.str(e.getAsJsonObject(), "country"))) out.add(e.getAsJsonObject());
        return out;
    }

    static String date(JsonObject f) { return LocalDate.now().plusDays(f.get("day").getAsLong()).toString(); }

    /**
     * [FootballLeagueGroup]: date (yyyy-MM-dd), league_id (the api_league_id), country, each
     * optional; a league with no fixture left after the filters is not listed.
     */
    static Object fixtures(Store st, Call c) {
        c.account();
        String date = c.query("date");
        Integer leagueId = CatalogueRoutes.intQuery(c, "league_id", null);
        JsonArray out = new JsonArray();
        for (JsonObject l : leagues(st, c.query("country"))) {
            if (leagueId != null && leagueId != l.get("api_league_id").getAsInt()) continue;
            JsonArray fixtures = new JsonArray();
            for (JsonElement e : l.getAsJsonArray("fixtures"))
                if (date == null || date.equals(date(e.getAsJsonObject()))) fixtures.add(fixture(e.getAsJsonObject()));
            if (fixtures.isEmpty()) continue;
            JsonObject league = new JsonObject(), group = new JsonObject();
            for (String k : new String[]{"id", "name", "country"}) league.add(k, l.get(k));
            league.add("logo", Store.nullable(l, "logo_url"));
            group.add("league", league);
            group.add("channels", ChannelRoutes.views(st, CatalogueRoutes.ids(l, "channels")));
            group.add("fixtures", fixtures);
            out.add(group);
        }
        return out;
    }

    /** A fixture as FootballFixtureItem reads it: kick-off from its day and time, is_live from its status. */
    static JsonObject fixture(JsonObject f) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "home_team", "away_team", "home_logo", "away_logo", "home_goals", "away_goals", "status", "elapsed", "venue", "round"})
            o.add(k, Store.nullable(f, k));
        String date = date(f), time = Store.str(f, "time");
        o.addProperty("kick_off", date + "T" + time + ":00");
        o.addProperty("kick_off_time", time);
        o.addProperty("kick_off_date", date);
        o.addProperty("is_live", LIVE.contains(Store.str(f, "status")));
        return o;
    }
}
