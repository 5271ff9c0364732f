// stubs/server: the backend's stand-in for tests and local runs.
// This file: the catalogue of seed.json ("catalogue", "sections", "trailers"): movies and series
// filtered, sorted and paged, categories, collections, the browse answers of the TV homes, the
// backend sections, and the user's state over it: favourite items, watch progress (user/history),
// continue watching, watched and recommendations, per account and profile, in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stub.server.StubServer.Call;
import stub.server.StubServer.Halt;

/**
 * Seed shapes: each movie and series carries the fields of SeriesItem/MovieDetail plus provider,
 * collection_id, popularity, release_date, created_at (arrival), stream_url, cast, director and
 * similar (ids); cast entries name a person of "people" and a character, and a series' seasons list
 * episode titles: at start {@link #expand} makes them full CastMember and Episode objects (episode
 * id = series id * 100 + season * 10 + episode), so the detail endpoints read them as they stand.
 */
final class CatalogueRoutes {
    private final Store st;
    private final JsonObject cat;
    /** Watch progress per "account:profile": "type:id" -> the last save, the latest last. */
    private final Map<String, LinkedHashMap<String, JsonObject>> progress = new HashMap<>();
    /** The profile each session last named; the player's raw history POST sends no X-Profile-Id. */
    private final Map<String, Integer> sessionProfile = new HashMap<>();

    private CatalogueRoutes(Store st) {
        this.st = st;
        this.cat = st.seed.getAsJsonObject("catalogue");
        expand();
    }

    /** Each server's instance, so that other routes reuse its lookups, views and filters: CatalogueRoutes.of(s.store). */
    private static final Map<Store, CatalogueRoutes> INSTANCES = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    static CatalogueRoutes of(Store st) { return INSTANCES.get(st); }

    static void register(StubServer s) {
        CatalogueRoutes routes = new CatalogueRoutes(s.store);
        INSTANCES.put(s.store, routes);
        routes.bind(s);
    }

    private void bind(StubServer s) {
        s.on("GET", "movies", c -> page(c, filter(c, "movie"), "movie"));
        s.on("GET", "series", c -> page(c, filter(c, "series"), "series"));
        s.on("GET", "movies/categories", c -> categories(c, "movie"));
        s.on("GET", "series/categories", c -> categories(c, "series"));
        s.on("GET", "movies/collections", c -> collections(c, intQuery(c, "limit", 20)));
        s.on("GET", "movies/browse", c -> browse(c, "movie"));
        s.on("GET", "series/browse", c -> browse(c, "series"));
        s.on("GET", "movies/anime-browse", this::animeBrowse);
        s.on("GET", "movies/ninos-browse", this::ninosBrowse);
        s.on("GET", "movies/especial-browse", this::especialBrowse);
        s.on("GET", "series/novelas-browse", this::novelasBrowse);
        s.on("GET", "sections", this::sections);
        s.on("GET", "sections/{slug}/content", this::sectionContent);
        s.on("GET", "trailers", c -> st.list("trailers"));
        s.on("GET", "user/favorite-items", this::favoriteItems);
        s.on("GET", "user/recommendations", this::recommendations);
        s.on("POST", "user/history", this::saveProgress);
        s.on("GET", "user/watch-progress/{type}/{id}", this::watchProgress);
        s.on("GET", "user/continue-watching", c -> history(c, false));
        s.on("GET", "user/watched", c -> history(c, true));
    }

    // ── Seed access ──────────────────────────────────────────────────────────

    List<JsonObject> items(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray(type.equals("movie") ? "movies" : "series")) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject item(String type, int id) {
        for (JsonObject o : items(type)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    private JsonArray categories(String type) { return cat.getAsJsonArray(type.equals("movie") ? "movie_categories" : "series_categories"); }

    /** The titles of type in category id, in seed order. */
    private List<JsonObject> inCategory(String type, int id) { return select(type, o -> Integer.valueOf(id).equals(num(o, "category_id"))); }

    private JsonObject category(String type, Integer id) {
        for (JsonElement e : categories(type))
            if (id != null && e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private int home(String key) { return cat.getAsJsonObject("homes").get(key).getAsInt(); }

    private static Integer num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static Set<Integer> ids(JsonObject o, String key) {
        Set<Integer> out = new LinkedHashSet<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsInt());
        return out;
    }

    /** Cast entries take their person's name and picture; each season's episode titles become Episode objects (and a stream_url). */
    private void expand() {
        Map<Integer, JsonObject> people = new HashMap<>();
        for (JsonElement e : cat.getAsJsonArray("people")) people.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonObject m : items("movie"))
            for (JsonElement e : m.getAsJsonArray("cast")) {
                JsonObject person = people.get(e.getAsJsonObject().get("id").getAsInt());
                e.getAsJsonObject().add("name", person.get("name"));
                e.getAsJsonObject().add("profile_url", person.get("profile_url"));
            }
        for (JsonObject s : items("series")) {
            int sid = s.get("id").getAsInt();
            for (JsonElement se : s.getAsJsonArray("seasons")) {
                int season = se.getAsJsonObject().get("season_number").getAsInt();
                JsonArray full = new JsonArray();
                int n = 0;
                for (JsonElement t : se.getAsJsonObject().getAsJsonArray("episodes")) {
                    int id = sid * 100 + season * 10 + ++n;
                    JsonObject ep = new JsonObject();
                    ep.addProperty("id", id);
                    ep.addProperty("series_id", sid);
                    ep.addProperty("season_number", season);
                    ep.addProperty("episode_number", n);
                    ep.addProperty("title", t.getAsString());
                    ep.addProperty("plot", Store.str(s, "name") + ", temporada " + season + ", episodio " + n + ".");
                    ep.addProperty("duration", 40 + n);
                    ep.add("poster_url", s.get("backdrop_url"));
                    ep.addProperty("xtream_stream_id", id);
                    ep.addProperty("container_extension", "mp4");
                    ep.addProperty("stream_url", st.origin + "/media/episode.mp4?episode=" + id);
                    full.add(ep);
                }
                se.getAsJsonObject().add("episodes", full);
            }
        }
    }

    // ── Views (the JSON the app's models read) ────────────────────────────────

    /** SeriesItem (movies too): the fields the rows, grids and hero read, with its type. */
    JsonObject view(JsonObject o, String type) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "poster_url", "backdrop_url", "rating", "genre", "year", "plot", "category_id"})
            v.add(k, Store.nullable(o, k));
        JsonObject c = category(type, num(o, "category_id"));
        v.add("category", c == null ? JsonNull.INSTANCE : categoryView(c, type));
        v.addProperty("type", type);
        return v;
    }

    /** NinosItem: the kids and anime homes' card, content_type movie or series. */
    JsonObject ninosView(JsonObject o, String type) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "poster_url", "backdrop_url", "year", "rating"}) v.add(k, Store.nullable(o, k));
        v.add("tmdb_popularity", Store.nullable(o, "popularity"));
        v.addProperty("content_type", type);
        return v;
    }

    private JsonObject categoryView(JsonObject c, String type) {
        JsonObject v = new JsonObject();
        v.add("id", c.get("id"));
        v.add("name", c.get("name"));
        v.addProperty("type", type);
        v.addProperty("movies_count", inCategory(type, c.get("id").getAsInt()).size());
        return v;
    }

    JsonArray views(List<JsonObject> list, String type, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list.subList(0, Math.min(limit, list.size()))) out.add(view(o, type));
        return out;
    }

    // ── movies, series: filters, order, pages ────────────────────────────────

    static Integer intQuery(Call c, String name, Integer fallback) {
        String v = c.query(name);
        if (v == null || v.isEmpty()) return fallback;
        try { return Integer.parseInt(v); }
        catch (NumberFormatException e) { throw Halt.error(422, "validation_failed", name + " debe ser un número"); }
    }

    private static Double doubleQuery(Call c, String name) {
        String v = c.query(name);
        if (v == null || v.isEmpty()) return null;
        try { return Double.parseDouble(v); }
        catch (NumberFormatException e) { throw Halt.error(422, "validation_failed", name + " debe ser un número"); }
    }

    /** The initial of a title for the letter filters: A–Z without accents, "symbol" for anything else. */
    static String initial(String name) {
        String n = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase();
        char ch = n.isEmpty() ? ' ' : n.charAt(0);
        return ch >= 'A' && ch <= 'Z' ? String.valueOf(ch) : "symbol";
    }

    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    private static Integer datePart(JsonObject o, String key, int part) {
        String d = Store.str(o, key);
        return d == null ? null : Integer.parseInt(d.substring(part == 0 ? 0 : 5, part == 0 ? 4 : 7));
    }

    /** Every query parameter of LorvaNoApi.getMovies/getSeries, applied as the backend does. */
    List<JsonObject> filter(Call c, String type) {
        profileOf(c);
        Integer category = intQuery(c, "category_id", null), collection = intQuery(c, "collection_id", null);
        Integer minPopularity = intQuery(c, "min_popularity", null);
        Integer releaseYear = intQuery(c, "release_year", null), releaseMonth = intQuery(c, "release_month", null);
        Integer arrivalYear = intQuery(c, "arrival_year", null), arrivalMonth = intQuery(c, "arrival_month", null);
        Double minRating = doubleQuery(c, "min_rating"), maxRating = doubleQuery(c, "max_rating");
        String search = c.query("search"), provider = c.query("watch_provider");
        String from = c.query("letter_from"), to = c.query("letter_to");
        if (to == null || to.isEmpty()) to = from;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items(type)) {
            if (category != null && !category.equals(num(o, "category_id"))) continue;
            if (collection != null && !collection.equals(num(o, "collection_id"))) continue;
            if (provider != null && !provider.equals(Store.str(o, "provider"))) continue;
            if (minPopularity != null && dbl(o, "popularity") < minPopularity) continue;
            if (minRating != null && dbl(o, "rating") < minRating) continue;
            if (maxRating != null && dbl(o, "rating") > maxRating) continue;
            if (releaseYear != null && !releaseYear.equals(datePart(o, "release_date", 0))) continue;
            if (releaseMonth != null && !releaseMonth.equals(datePart(o, "release_date", 1))) continue;
            if (arrivalYear != null && !arrivalYear.equals(datePart(o, "created_at", 0))) continue;
            if (arrivalMonth != null && !arrivalMonth.equals(datePart(o, "created_at", 1))) continue;
            if (from != null && !from.isEmpty()) {
                String i = initial(Store.str(o, "name"));
                if (from.equals("symbol") ? !i.equals("symbol")
                        : i.equals("symbol") || i.compareTo(from.toUpperCase()) < 0 || i.compareTo(to.toUpperCase()) > 0) continue;
            }
            if (search != null && !search.isBlank() && !matches(o, search)) continue;
            out.add(o);
        }
        sort(out, c.query("sort_by"), c.query("sort_direction"));
        return out;
    }

    /** Search text in the title, or a provider's key or label (the search screens send provider names). */
    boolean matches(JsonObject o, String search) {
        String q = fold(search.trim());
        if (fold(Store.str(o, "name")).contains(q)) return true;
        String key = Store.str(o, "provider");
        if (key == null) return false;
        for (JsonElement p : cat.getAsJsonArray("providers"))
            if (key.equals(Store.str(p.getAsJsonObject(), "key")) && (fold(key).equals(q) || fold(Store.str(p.getAsJsonObject(), "label")).equals(q)))
                return true;
        return false;
    }

    /** sort_by created_at|tmdb_popularity|popularity|rating|name, sort_direction asc|desc (desc, or asc for name); none: by id. */
    private static void sort(List<JsonObject> list, String by, String direction) {
        if (by == null || by.isEmpty()) return;
        Comparator<JsonObject> cmp = switch (by) {
            case "created_at" -> Comparator.comparing(o -> Store.str(o, "created_at"));
            case "tmdb_popularity", "popularity" -> Comparator.comparingDouble(o -> dbl(o, "popularity"));
            case "rating" -> Comparator.comparingDouble(o -> dbl(o, "rating"));
            case "name" -> Comparator.comparing(o -> fold(Store.str(o, "name")));
            default -> throw Halt.error(422, "validation_failed", "sort_by no válido");
        };
        String dir = direction != null ? direction : by.equals("name") ? "asc" : "desc";
        if (!dir.equals("asc") && !dir.equals("desc")) throw Halt.error(422, "validation_failed", "sort_direction no válido");
        list.sort(dir.equals("asc") ? cmp : cmp.reversed());
    }

    /** PaginatedResponse: per_page (default 20) items of page (default 1). */
    JsonObject page(Call c, List<JsonObject> all, String type) {
        return page(c, views(all, type, all.size()), 20);
    }

    static JsonObject page(Call c, JsonArray all, int defaultPerPage) {
        int perPage = intQuery(c, "per_page", defaultPerPage), page = intQuery(c, "page", 1);
        if (perPage < 1 || page < 1) throw Halt.error(422, "validation_failed", "per_page y page deben ser mayores que 0");
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < all.size() && data.size() < perPage; i++) data.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("current_page", page);
        out.addProperty("last_page", Math.max(1, (all.size() + perPage - 1) / perPage));
        out.addProperty("per_page", perPage);
        out.addProperty("total", all.size());
        return out;
    }

    private JsonArray categories(Call c, String type) {
        c.account();
        JsonArray out = new JsonArray();
        for (JsonElement e : categories(type))
            out.add(categoryView(e.getAsJsonObject(), type));
        return out;
    }

    /** CollectionRow: each collection with its movies in release order. */
    private JsonArray collections(Call c, int limit) {
        c.account();
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("collections")) {
            if (out.size() >= limit) break;
            JsonObject col = e.getAsJsonObject(), v = new JsonObject();
            int id = col.get("id").getAsInt();
            List<JsonObject> movies = select("movie", o -> Integer.valueOf(id).equals(num(o, "collection_id")));
            movies.sort(Comparator.comparing(o -> Store.str(o, "release_date")));
            v.add("id", col.get("id"));
            v.add("name", col.get("name"));
            v.addProperty("movie_count", movies.size());
            v.add("backdrop_url", Store.nullable(col, "backdrop_url"));
            v.add("movies", views(movies, "movie", movies.size()));
            out.add(v);
        }
        return out;
    }

    private List<JsonObject> select(String type, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items(type)) if (keep.test(o)) out.add(o);
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String by) {
        List<JsonObject> out = new ArrayList<>(list);
        sort(out, by, null);
        return out;
    }

    // ── The browse answers of the homes ──────────────────────────────────────

    private static JsonObject row(String id, String name, String type, Integer categoryId, String provider, JsonArray items) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("name", name);
        r.addProperty("type", type);
        r.addProperty("category_id", categoryId);
        r.addProperty("provider", provider);
        r.add("items", items);
        return r;
    }

    /**
     * MovieBrowseResponse / SeriesBrowseResponse: the featured items, then rows "new" (latest
     * arrivals), "top_rated" (rating 7+), "popular", one "provider" row per provider and one
     * "category" row per category (for movies only those of homes.movie_browse_category_ids: the
     * Cine home adds the others itself).
     */
    private JsonObject browse(Call c, String type) {
        profileOf(c);
        List<JsonObject> all = items(type);
        JsonObject out = new JsonObject();
        out.add("featured", views(select(type, o -> o.has("featured") && o.get("featured").getAsBoolean()), type, 10));
        JsonArray rows = new JsonArray();
        rows.add(row("new", "Recién llegadas", "new", null, null, views(sorted(all, "created_at"), type, 10)));
        rows.add(row("top_rated", "Mejor valoradas", "top_rated", null, null,
                views(sorted(select(type, o -> dbl(o, "rating") >= 7.0), "rating"), type, 10)));
        rows.add(row("popular", "Populares", "popular", null, null, views(sorted(all, "popularity"), type, 10)));
        for (JsonElement e : cat.getAsJsonArray("providers")) {
            String key = Store.str(e.getAsJsonObject(), "key");
            List<JsonObject> list = select(type, o -> key.equals(Store.str(o, "provider")));
            if (!list.isEmpty()) rows.add(row("provider_" + key, Store.str(e.getAsJsonObject(), "label"), "provider", null, key, views(list, type, 10)));
        }
        Set<Integer> shown = ids(cat.getAsJsonObject("homes"), "movie_browse_category_ids");
        for (JsonElement e : categories(type)) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            List<JsonObject> list = inCategory(type, id);
            if (!list.isEmpty() && (type.equals("series") || shown.contains(id)))
                rows.add(row("category_" + id, Store.str(e.getAsJsonObject(), "name"), "category", id, null, views(list, type, 10)));
        }
        out.add("rows", rows);
        return out;
    }

    /** Movies of one category and series of another as NinosItems, by popularity. */
    private JsonArray ninosItems(Integer movieCategory, Integer seriesCategory) {
        List<JsonObject> cards = new ArrayList<>();
        for (String type : new String[]{"movie", "series"}) {
            Integer category = type.equals("movie") ? movieCategory : seriesCategory;
            for (JsonObject o : items(type)) if (category != null && category.equals(num(o, "category_id"))) cards.add(ninosView(o, type));
        }
        cards.sort(Comparator.comparingDouble((JsonObject v) -> dbl(v, "tmdb_popularity")).reversed());
        JsonArray out = new JsonArray();
        cards.forEach(out::add);
        return out;
    }

    private static JsonObject ninosSection(String name, String icon, JsonArray items) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("icon", icon);
        s.add("items", items);
        return s;
    }

    private static JsonArray concat(JsonArray a, JsonArray b) {
        JsonArray out = a.deepCopy();
        out.addAll(b);
        return out;
    }

    /** AnimeBrowseResponse: sections (all anime, then the Japanese series), japoneses, animacion_latina, their category ids. */
    private JsonObject animeBrowse(Call c) {
        profileOf(c);
        JsonObject out = new JsonObject();
        JsonArray jp = ninosItems(home("japoneses_movie_category_id"), home("japoneses_series_category_id"));
        JsonArray latin = ninosItems(home("animacion_latina_movie_category_id"), home("animacion_latina_series_category_id"));
        JsonArray sections = new JsonArray();
        sections.add(ninosSection("Lo más visto del anime", "🔥", concat(jp, latin)));
        sections.add(ninosSection("Series anime", "📺", ninosItems(null, home("japoneses_series_category_id"))));
        out.add("sections", sections);
        out.add("japoneses", jp);
        out.addProperty("japoneses_movie_category_id", home("japoneses_movie_category_id"));
        out.addProperty("japoneses_series_category_id", home("japoneses_series_category_id"));
        out.add("animacion_latina", latin);
        out.addProperty("animacion_latina_movie_category_id", home("animacion_latina_movie_category_id"));
        out.addProperty("animacion_latina_series_category_id", home("animacion_latina_series_category_id"));
        return out;
    }

    /** NinosBrowseResponse: sections (kids movies, kids series), infantiles, disney, their category ids. */
    private JsonObject ninosBrowse(Call c) {
        profileOf(c);
        JsonObject out = new JsonObject();
        JsonArray sections = new JsonArray();
        sections.add(ninosSection("Películas para niños", "🎈", ninosItems(home("infantil_movie_category_id"), null)));
        sections.add(ninosSection("Series para niños", "📺", ninosItems(null, home("infantil_series_category_id"))));
        out.add("sections", sections);
        out.add("infantiles", ninosItems(home("infantil_movie_category_id"), home("infantil_series_category_id")));
        out.addProperty("infantil_movie_category_id", home("infantil_movie_category_id"));
        out.addProperty("infantil_series_category_id", home("infantil_series_category_id"));
        out.add("disney", ninosItems(home("disney_movie_category_id"), null));
        out.addProperty("disney_movie_category_id", home("disney_movie_category_id"));
        return out;
    }

    /** NovelasBrowseResponse: one row per novelas category (homes.novelas_category_ids), the newest first. */
    private JsonObject novelasBrowse(Call c) {
        profileOf(c);
        JsonArray rows = new JsonArray();
        for (int id : new java.util.TreeSet<>(ids(cat.getAsJsonObject("homes"), "novelas_category_ids"))) {
            List<JsonObject> list = sorted(inCategory("series", id), "created_at");
            JsonObject r = new JsonObject();
            r.add("name", category("series", id).get("name"));
            r.addProperty("category_id", id);
            r.addProperty("total", list.size());
            r.add("items", views(list, "series", 10));
            rows.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("rows", rows);
        return out;
    }

    /** EspecialBrowseResponse: provider tiles with their counts, documentary movies, the documentary category ids, collections. */
    private JsonObject especialBrowse(Call c) {
        profileOf(c);
        JsonObject out = new JsonObject();
        JsonArray providers = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("providers")) {
            JsonObject p = e.getAsJsonObject(), v = new JsonObject();
            String key = Store.str(p, "key");
            for (String k : new String[]{"key", "label", "color", "backdrop_url"}) v.add(k, Store.nullable(p, k));
            v.addProperty("count", select("movie", o -> key.equals(Store.str(o, "provider"))).size());
            v.addProperty("series_count", select("series", o -> key.equals(Store.str(o, "provider"))).size());
            providers.add(v);
        }
        out.add("providers", providers);
        int docMovies = home("doc_movie_category_id"), docSeries = home("doc_series_category_id");
        // Movies only: the home opens every documentary card as a movie; its series are behind "Ver todo".
        out.add("documentales", views(inCategory("movie", docMovies), "movie", 20));
        out.addProperty("doc_movie_category_id", docMovies);
        out.addProperty("doc_series_category_id", docSeries);
        out.add("collections", collections(c, 20));
        return out;
    }

    // ── Backend sections ─────────────────────────────────────────────────────

    private JsonObject sectionView(JsonObject s) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "slug", "content_type"}) v.add(k, s.get(k));
        v.addProperty("content_count", sectionItems(s, "movie").size() + sectionItems(s, "series").size() + ids(s, "channel_ids").size());
        v.add("parent_id", Store.nullable(s, "parent_id"));
        return v;
    }

    /** A section's movies (all_movies, or movie_category_ids) or series (series_category_ids), by name. */
    private List<JsonObject> sectionItems(JsonObject s, String type) {
        boolean all = type.equals("movie") && s.has("all_movies") && s.get("all_movies").getAsBoolean();
        Set<Integer> cats = ids(s, type.equals("movie") ? "movie_category_ids" : "series_category_ids");
        return sorted(select(type, o -> all || cats.contains(num(o, "category_id"))), "name");
    }

    private JsonArray sections(Call c) {
        profileOf(c);
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("sections")) out.add(sectionView(e.getAsJsonObject()));
        return out;
    }

    /** SectionContentResponse: the section and a page (per_page, page, search) of each kind it holds; kinds it lacks are null. */
    private JsonObject sectionContent(Call c) {
        profileOf(c);
        JsonObject s = null;
        for (JsonElement e : st.list("sections")) if (c.param("slug").equals(Store.str(e.getAsJsonObject(), "slug"))) s = e.getAsJsonObject();
        if (s == null) throw Halt.error(404, "not_found", "Sección no encontrada");
        String search = c.query("search");
        JsonObject content = new JsonObject();
        for (String type : new String[]{"movie", "series"}) {
            List<JsonObject> list = sectionItems(s, type);
            list.removeIf(o -> search != null && !search.isBlank() && !fold(Store.str(o, "name")).contains(fold(search.trim())));
            content.add(type.equals("movie") ? "movies" : "series", list.isEmpty() && search == null ? JsonNull.INSTANCE : page(c, list, type));
        }
        // Channels (the live-TV seed's "channels") by id, in the section's order.
        JsonArray channels = new JsonArray();
        for (int id : ids(s, "channel_ids"))
            for (JsonElement e : st.seed.has("channels") ? st.list("channels") : new JsonArray())
                if (e.getAsJsonObject().get("id").getAsInt() == id) channels.add(ChannelRoutes.view(st, e.getAsJsonObject()));
        content.add("channels", channels.isEmpty() ? JsonNull.INSTANCE : page(c, channels, 20));
        JsonObject out = new JsonObject();
        out.add("section", sectionView(s));
        out.add("content", content);
        return out;
    }

    // ── The user's favourites, progress and what follows from them ───────────

    /** The call's profile: X-Profile-Id, else the one its session named last (remembered here). */
    int profileOf(Call c) {
        c.account();
        if (c.header("X-Profile-Id") != null) sessionProfile.put(c.token(), c.profileId());
        return sessionProfile.getOrDefault(c.token(), 0);
    }

    private LinkedHashMap<String, JsonObject> progress(Call c) {
        int profile = profileOf(c);
        return progress.computeIfAbsent(c.account().get("id").getAsInt() + ":" + profile, k -> new LinkedHashMap<>());
    }

    /** FavoriteItemsResponse from Store.favorites ("movie:ID", "series:ID"), the latest added first. */
    private JsonObject favoriteItems(Call c) {
        profileOf(c);
        JsonArray movies = new JsonArray(), series = new JsonArray();
        List<String> keys = new ArrayList<>(st.favorites(c));
        Collections.reverse(keys);
        for (String k : keys) {
            String[] p = k.split(":");
            JsonObject o = p[0].equals("movie") || p[0].equals("series") ? item(p[0], Integer.parseInt(p[1])) : null;
            if (o != null) (p[0].equals("movie") ? movies : series).add(view(o, p[0]));
        }
        JsonObject out = new JsonObject();
        out.add("movies", movies);
        out.add("series", series);
        return out;
    }

    /** WatchProgressBody -> {"success": true}; the title must exist. */
    private JsonObject saveProgress(Call c) {
        String type = c.str("watchable_type"), id = c.str("watchable_id"), seconds = c.str("progress_seconds");
        if (type == null || id == null || seconds == null || !(type.equals("movie") || type.equals("series")))
            throw Halt.error(422, "validation_failed", "Progreso no válido");
        int itemId = (int) Double.parseDouble(id);
        if (item(type, itemId) == null) throw Halt.error(404, "not_found", "Contenido no encontrado");
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("id", itemId);
        r.addProperty("progress_seconds", (int) Double.parseDouble(seconds));
        r.addProperty("completed", Boolean.parseBoolean(c.str("completed")));
        r.add("episode_season", Store.nullable(c.body(), "episode_season"));
        r.add("episode_number", Store.nullable(c.body(), "episode_number"));
        r.addProperty("watched_at", Store.isoNow());
        LinkedHashMap<String, JsonObject> mine = progress(c);
        mine.remove(type + ":" + itemId);
        mine.put(type + ":" + itemId, r);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }

    /** WatchProgressResponse: the last save of the title (0 seconds when none). */
    private JsonObject watchProgress(Call c) {
        JsonObject r = progress(c).get(c.param("type") + ":" + c.param("id"));
        JsonObject out = new JsonObject();
        out.addProperty("progress_seconds", r == null ? 0 : r.get("progress_seconds").getAsInt());
        out.add("episode_season", r == null ? JsonNull.INSTANCE : r.get("episode_season"));
        out.add("episode_number", r == null ? JsonNull.INSTANCE : r.get("episode_number"));
        return out;
    }

    /** ContinueWatchingItems, the latest first: unfinished ones (continue-watching) or finished ones (watched). */
    private JsonArray history(Call c, boolean completed) {
        List<JsonObject> records = new ArrayList<>(progress(c).values());
        Collections.reverse(records);
        JsonArray out = new JsonArray();
        for (JsonObject r : records) {
            if (r.get("completed").getAsBoolean() != completed || (!completed && r.get("progress_seconds").getAsInt() <= 0)) continue;
            String type = Store.str(r, "type");
            JsonObject o = item(type, r.get("id").getAsInt()), v = new JsonObject();
            for (String k : new String[]{"id", "name", "poster_url", "backdrop_url"}) v.add(k, Store.nullable(o, k));
            v.addProperty("type", type);
            v.add("progress_seconds", r.get("progress_seconds"));
            v.add("watchable_id", r.get("id"));
            v.addProperty("watchable_type", type);
            v.add("watched_at", r.get("watched_at"));
            out.add(v);
        }
        return out;
    }

    /**
     * RecommendationItems: titles of the categories this profile watched or marked favourite that it
     * has neither watched nor marked, by popularity; with no such history, the most popular. At most
     * 10 movies and 10 series.
     */
    private JsonArray recommendations(Call c) {
        Set<String> seen = new HashSet<>(progress(c).keySet());
        seen.addAll(st.favorites(c));
        JsonArray out = new JsonArray();
        for (String type : new String[]{"movie", "series"}) {
            Set<Integer> cats = new HashSet<>();
            for (String k : seen) {
                JsonObject o = k.startsWith(type + ":") ? item(type, Integer.parseInt(k.substring(type.length() + 1))) : null;
                if (o != null) cats.add(num(o, "category_id"));
            }
            List<JsonObject> list = sorted(select(type, o -> !seen.contains(type + ":" + o.get("id").getAsInt())
                    && (cats.isEmpty() || cats.contains(num(o, "category_id")))), "popularity");
            for (JsonObject o : list.subList(0, Math.min(10, list.size()))) {
                JsonObject v = new JsonObject();
                for (String k : new String[]{"id", "name", "poster_url", "backdrop_url", "rating", "genre", "year"}) v.add(k, Store.nullable(o, k));
                v.addProperty("type", type);
                out.add(v);
            }
        }
        return out;
    }
}
