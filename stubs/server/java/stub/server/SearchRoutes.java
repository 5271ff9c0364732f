// stubs/server: the backend's stand-in for tests and local runs.
// This file: the unified search (GET search?q=&context=) over the seed's channels, movies and series,
// through CatalogueRoutes' and ChannelRoutes' lookups and views.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.server.StubServer.Call;

final class SearchRoutes {
    private SearchRoutes() {}

    /** At most this many results of each kind. */
    static final int LIMIT = 20;

    static void register(StubServer s) {
        s.on("GET", "search", c -> search(s.store, c));
    }

    /**
     * SearchResponse {channels, movies, series}. q: in the title (any case and accents) or a
     * provider's name; absent or blank, the context's most popular titles (the TV search's initial
     * list). context: the section the search comes from: "cinema" movies only, "serie" series only,
     * "anime", "ninos" and "novelas" the categories their homes show (seed catalogue.homes); any other
     * (or none: the phone search, the live TV) everything, and only then channels (never adult ones).
     */
    static JsonObject search(Store st, Call c) {
        CatalogueRoutes cat = CatalogueRoutes.of(st);
        cat.profileOf(c);
        String q = c.query("q") == null ? "" : c.query("q").trim(), context = c.query("context");
        JsonObject homes = st.seed.getAsJsonObject("catalogue").getAsJsonObject("homes");
        Set<Integer> movieCats = null, seriesCats = null;
        boolean channels = false;
        switch (context == null ? "" : context) {
            case "cinema" -> seriesCats = Set.of();
            case "serie" -> movieCats = Set.of();
            case "anime" -> {
                movieCats = ids(homes, "japoneses_movie_category_id", "animacion_latina_movie_category_id");
                seriesCats = ids(homes, "japoneses_series_category_id", "animacion_latina_series_category_id");
            }
            case "ninos" -> {
                movieCats = ids(homes, "infantil_movie_category_id", "disney_movie_category_id");
                seriesCats = ids(homes, "infantil_series_category_id");
            }
            case "novelas" -> {
                movieCats = Set.of();
                seriesCats = ids(homes, "novelas_category_ids");
            }
            default -> channels = true;
        }
        JsonObject out = new JsonObject();
        JsonArray found = new JsonArray();
        if (channels) for (JsonObject ch : ChannelRoutes.visible(st, false))
            if (found.size() < LIMIT && CatalogueRoutes.fold(Store.str(ch, "name")).contains(CatalogueRoutes.fold(q))) found.add(ChannelRoutes.view(st, ch));
        out.add("channels", found);
        out.add("movies", titles(cat, "movie", movieCats, q));
        out.add("series", titles(cat, "series", seriesCats, q));
        return out;
    }

    private static Set<Integer> ids(JsonObject homes, String... keys) {
        Set<Integer> out = new HashSet<>();
        for (String k : keys)
            if (homes.get(k).isJsonArray()) homes.getAsJsonArray(k).forEach(e -> out.add(e.getAsInt()));
            else out.add(homes.get(k).getAsInt());
        return out;
    }

    /** The titles of type in cats (null: all) that match q, the most popular first. */
    private static JsonArray titles(CatalogueRoutes cat, String type, Set<Integer> cats, String q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : cat.items(type))
            if ((cats == null || cats.contains(o.get("category_id").getAsInt())) && (q.isEmpty() || cat.matches(o, q))) list.add(o);
        list.sort(Comparator.comparingDouble((JsonObject o) -> o.get("popularity").getAsDouble()).reversed());
        return cat.views(list, type, LIMIT);
    }
}
