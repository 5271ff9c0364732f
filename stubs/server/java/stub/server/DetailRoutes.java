// stubs/server: the backend's stand-in for tests and local runs.
// This file: the detail screens' endpoints over the seed's catalogue (CatalogueRoutes): a movie with
// its extras and stream, a series with its seasons, a season's episodes and an episode's stream. A
// title marked "available": false in the seed is refused its stream as the models read it (200,
// success false); an id the catalogue lacks answers 404.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import stub.server.StubServer.Call;
import stub.server.StubServer.Halt;

final class DetailRoutes {
    private DetailRoutes() {}

    static void register(StubServer s) {
        s.on("GET", "movies/{id}", c -> movie(s, c));
        s.on("GET", "movies/{id}/tmdb-extras", c -> extras(s, c));
        s.on("GET", "movies/{id}/stream", c -> { JsonObject m = found(s, c, "movie"); return stream(available(m), m, "movie"); });
        s.on("GET", "series/{id}", c -> series(s, c));
        s.on("GET", "series/{id}/seasons/{season}", c -> episodes(season(found(s, c, "series"), c.param("season"))));
        s.on("GET", "series/{id}/seasons/{s}/episodes/{e}/stream", c -> {
            JsonObject series = found(s, c, "series"), season = season(series, c.param("s"));
            if (season != null) for (JsonElement e : season.getAsJsonArray("episodes"))
                if (e.getAsJsonObject().get("episode_number").getAsString().equals(c.param("e"))) return stream(available(series), e.getAsJsonObject(), "series");
            throw Halt.error(404, "not_found", "Episodio no encontrado");
        });
    }

    /** The seed item of the path's id, for a signed-in call; 404 when the catalogue lacks it. */
    private static JsonObject found(StubServer s, Call c, String type) {
        CatalogueRoutes cat = CatalogueRoutes.of(s.store);
        cat.profileOf(c);
        JsonObject o;
        try { o = cat.item(type, Integer.parseInt(c.param("id"))); }
        catch (NumberFormatException e) { o = null; }
        if (o == null) throw Halt.error(404, "not_found", type.equals("movie") ? "Película no encontrada" : "Serie no encontrada");
        return o;
    }

    /** MovieDetail: the card's fields plus duration and container_extension. */
    private static JsonObject movie(StubServer s, Call c) {
        JsonObject o = found(s, c, "movie"), v = CatalogueRoutes.of(s.store).view(o, "movie");
        v.remove("type");
        v.add("duration", Store.nullable(o, "duration"));
        v.add("container_extension", Store.nullable(o, "container_extension"));
        return v;
    }

    /** MovieExtras: cast (CastMember, filled in at start), director, similar (SeriesItems of the seed's ids). */
    private static JsonObject extras(StubServer s, Call c) {
        JsonObject o = found(s, c, "movie"), out = new JsonObject();
        CatalogueRoutes cat = CatalogueRoutes.of(s.store);
        out.add("cast", o.has("cast") ? o.get("cast") : new JsonArray());
        out.add("director", Store.nullable(o, "director"));
        JsonArray similar = new JsonArray();
        if (o.has("similar")) for (JsonElement id : o.getAsJsonArray("similar")) {
            JsonObject m = cat.item("movie", id.getAsInt());
            if (m != null) similar.add(cat.view(m, "movie"));
        }
        out.add("similar", similar);
        return out;
    }

    /** SeriesDetailResponse: the series card and its seasons with their episode counts. */
    private static JsonObject series(StubServer s, Call c) {
        JsonObject o = found(s, c, "series"), out = new JsonObject();
        out.add("series", CatalogueRoutes.of(s.store).view(o, "series"));
        JsonArray seasons = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("seasons")) {
            JsonObject season = new JsonObject();
            season.add("season_number", e.getAsJsonObject().get("season_number"));
            season.addProperty("episodes_count", e.getAsJsonObject().getAsJsonArray("episodes").size());
            seasons.add(season);
        }
        out.add("seasons", seasons);
        return out;
    }

    /** The series' season of that number, or null (a season the series lacks has no episodes). */
    private static JsonObject season(JsonObject series, String number) {
        for (JsonElement e : series.getAsJsonArray("seasons"))
            if (e.getAsJsonObject().get("season_number").getAsString().equals(number)) return e.getAsJsonObject();
        return null;
    }

    /** [Episode] of a season (the stream URL stays for the stream endpoint). */
    private static JsonArray episodes(JsonObject season) {
        JsonArray out = new JsonArray();
        if (season != null) for (JsonElement e : season.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject().deepCopy();
            ep.remove("stream_url");
            out.add(ep);
        }
        return out;
    }

    /** A title or channel is available unless the seed marks it "available": false. */
    static boolean available(JsonObject o) { return !(o.has("available") && !o.get("available").getAsBoolean()); }

    /**
     * StreamResponse of a movie, an episode or a channel ([source], whose stream URL it hands out;
     * stream_id = its id, what heartbeat/release then carry); a refusal (not [ok]) is 200 with success false.
     */
    static JsonObject stream(boolean ok, JsonObject source, String streamType) {
        JsonObject out = new JsonObject();
        out.addProperty("success", ok);
        out.add("stream_url", ok ? source.get("stream_url") : JsonNull.INSTANCE);
        out.add("stream_id", source.get("id"));
        out.addProperty("stream_type", streamType);
        out.addProperty("use_vlc", false);
        if (!ok) out.addProperty("message", "Stream no disponible");
        return out;
    }
}
