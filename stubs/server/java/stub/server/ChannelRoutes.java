// stubs/server: the backend's stand-in for tests and local runs.
// This file: live TV (channels, categories, EPG, streams, recent channels, favourite channels, Mi Lista).
// Seed keys: "channel_categories" (one is_adult), "channels" (featured: on the POPULARES list;
// available: false answers its stream with a refusal) and "epg" (per channel a programme length and
// titles; the programme now and next follow from the current time, see epg()).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.server.StubServer.Call;
import stub.server.StubServer.Halt;

final class ChannelRoutes {
    private ChannelRoutes() {}

    /** How many channels user/recent-channels keeps, newest first. */
    static final int RECENT_MAX = 20;

    static void register(StubServer s) {
        Store st = s.store;
        // Per account and profile ("accountId:profileId"): recently played channel ids and Mi Lista.
        Map<String, List<Integer>> recents = new HashMap<>();
        Map<String, Set<Integer>> listas = new HashMap<>();
        s.on("GET", "channels", c -> channels(st, c));
        s.on("GET", "channels/categories", c -> categories(st, c));
        s.on("GET", "channels/epg", c -> epg(st, c));
        s.on("GET", "channels/{id}/stream", c -> stream(st, c));
        s.on("POST", "channels/{id}/recent", c -> {
            List<Integer> ids = recents.computeIfAbsent(Store.owner(c), k -> new ArrayList<>());
            Integer id = channel(st, c).get("id").getAsInt();
            ids.remove(id);
            ids.add(0, id);
            if (ids.size() > RECENT_MAX) ids.remove(RECENT_MAX);
            return success();
        });
        s.on("GET", "user/recent-channels", c -> views(st, recents.getOrDefault(Store.owner(c), List.of())));
        s.on("GET", "featured-channels", c -> {
            c.account();
            JsonArray out = new JsonArray();
            for (JsonObject ch : visible(st, false)) if (flag(ch, "featured")) out.add(view(st, ch));
            return out;
        });
        s.on("GET", "user/favorite-channels/ids", c -> {
            JsonArray out = new JsonArray();
            for (String k : st.favorites(c)) if (k.startsWith("channel:")) out.add(Integer.parseInt(k.substring(8)));
            return out;
        });
        s.on("GET", "user/lista", c -> views(st, listas.getOrDefault(Store.owner(c), Set.of())));
        s.on("GET", "user/lista/ids", c -> {
            JsonArray out = new JsonArray();
            for (int id : listas.getOrDefault(Store.owner(c), Set.of())) out.add(id);
            return out;
        });
        s.on("POST", "user/lista/{id}/toggle", c -> {
            Set<Integer> ids = listas.computeIfAbsent(Store.owner(c), k -> new LinkedHashSet<>());
            int id = channel(st, c).get("id").getAsInt();
            JsonObject out = success();
            out.addProperty("in_lista", ids.add(id) || !ids.remove(id));
            return out;
        });
    }

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    static boolean flag(JsonObject o, String key) { return o.has(key) && o.get(key).getAsBoolean(); }

    static boolean adultCategory(Store st, Integer id) {
        for (JsonElement e : st.list("channel_categories"))
            if (id != null && e.getAsJsonObject().get("id").getAsInt() == id) return flag(e.getAsJsonObject(), "is_adult");
        return false;
    }

    /** The active seed channels; those of an adult category only with includeAdult. */
    static List<JsonObject> visible(Store st, boolean includeAdult) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("channels")) {
            JsonObject ch = e.getAsJsonObject();
            if (flag(ch, "is_active") && (includeAdult || !adultCategory(st, catId(ch)))) out.add(ch);
        }
        return out;
    }

    static Integer catId(JsonObject ch) {
        JsonElement e = ch.get("category_id");
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static boolean includeAdult(Call c) { return "1".equals(c.query("include_adult")); }

    /** The seed channel of the {id} path segment; 404 when there is none. */
    static JsonObject channel(Store st, Call c) {
        String id = c.param("id");
        for (JsonElement e : st.list("channels"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw Halt.error(404, "not_found", "Canal no encontrado");
    }

    /** A channel as the Channel model reads it, with its category (ChannelCategory). */
    static JsonObject view(Store st, JsonObject ch) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "logo_url", "category_id", "xtream_stream_id", "is_active"}) o.add(k, Store.nullable(ch, k));
        for (JsonElement e : st.list("channel_categories"))
            if (catId(ch) != null && e.getAsJsonObject().get("id").getAsInt() == catId(ch)) o.add("category", e);
        return o;
    }

    static JsonArray views(Store st, Iterable<Integer> ids) {
        JsonArray out = new JsonArray();
        for (int id : ids)
            for (JsonElement e : st.list("channels"))
                if (e.getAsJsonObject().get("id").getAsInt() == id) out.add(view(st, e.getAsJsonObject()));
        return out;
    }

    /** Paginated<Channel>: per_page (default 50), page, category_id, search (in the name, any case), include_adult. */
    static Object channels(Store st, Call c) {
        c.account();
        Integer category = CatalogueRoutes.intQuery(c, "category_id", null);
        String search = c.query("search") == null ? "" : c.query("search").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonObject ch : visible(st, includeAdult(c)))
            if ((category == null || category.equals(catId(ch))) && Store.str(ch, "name").toLowerCase().contains(search)) found.add(view(st, ch));
        return CatalogueRoutes.page(c, found, 50);
    }

    /**
     * [ChannelCategory] with channels_count. The adult category (is_adult) is always listed: the
     * screens lock it behind the account PIN and then load its channels with include_adult=1.
     */
    static Object categories(Store st, Call c) {
        c.account();
        List<JsonObject> channels = visible(st, true);
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("channel_categories")) {
            JsonObject cat = e.getAsJsonObject().deepCopy();
            cat.addProperty("channels_count", channels.stream().filter(ch -> cat.get("id").getAsInt() == (catId(ch) == null ? -1 : catId(ch))).count());
            out.add(cat);
        }
        return out;
    }

    /**
     * ids=3,7,12 -> {"3": {current, next}, ...} (ChannelEpg). Each seed channel's day is cut into
     * programmes of "minutes" length counted from the epoch; the one holding now is current, the
     * following one next, their titles taken in turn from "titles". start/end in epoch seconds.
     */
    static Object epg(Store st, Call c) {
        c.account();
        JsonObject out = new JsonObject();
        String ids = c.query("ids");
        if (ids == null || ids.isBlank()) return out;
        long now = System.currentTimeMillis() / 1000;
        for (String id : ids.split(","))
            for (JsonElement e : st.list("epg")) {
                JsonObject plan = e.getAsJsonObject();
                if (!plan.get("channel_id").getAsString().equals(id.trim())) continue;
                long len = plan.get("minutes").getAsLong() * 60, slot = now / len;
                JsonObject epg = new JsonObject();
                epg.add("current", programme(plan, slot, len));
                epg.add("next", programme(plan, slot + 1, len));
                out.add(id.trim(), epg);
            }
        return out;
    }

    static JsonObject programme(JsonObject plan, long slot, long len) {
        JsonArray titles = plan.getAsJsonArray("titles");
        JsonObject p = new JsonObject();
        p.add("title", titles.get((int) (slot % titles.size())));
        p.addProperty("start", slot * len);
        p.addProperty("end", (slot + 1) * len);
        p.add("description", Store.nullable(plan, "description"));
        return p;
    }

    /**
     * StreamResponse of any channel (live TV, events, search): its stream URL, stream_id = the
     * channel id (what heartbeat/release then carry), stream_type "live". A channel marked
     * available: false, or inactive, is refused as the models read it: 200 with success false.
     */
    static Object stream(Store st, Call c) {
        c.account();
        JsonObject ch = channel(st, c);
        return DetailRoutes.stream(flag(ch, "is_active") && DetailRoutes.available(ch), ch, "live");
    }
}
