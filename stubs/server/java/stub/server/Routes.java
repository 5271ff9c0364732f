// stubs/server: the backend's stand-in for tests and local runs.
// This file: the endpoints, paths relative to /api/ exactly as LorvaNoApi declares them.
// A later issue adds an endpoint with one line in register() and one handler below.
package stub.server;

import com.google.gson.JsonObject;

import stub.server.StubServer.Call;
import stub.server.StubServer.Halt;

final class Routes {
    private Routes() {}

    static void register(StubServer s) {
        Store st = s.store;
        s.on("POST", "auth/login-account", c -> login(st, c));
        s.on("GET", "auth/me", c -> st.accountView(c.account()));
        s.on("GET", "user/profiles", c -> st.profiles(c.account()));
        s.on("POST", "auth/verify-pin", c -> verifyPin(c));
        s.on("GET", "user/favorites/{type}/{id}", c -> favorite(st.favorites(c).contains(favKey(c.param("type"), c.param("id")))));
        s.on("POST", "user/favorites/toggle", c -> toggleFavorite(st, c));
        s.on("POST", "stream/heartbeat", c -> st.recordStream(c, "heartbeat"));
        s.on("POST", "stream/release", c -> st.recordStream(c, "release"));
        ProfileRoutes.register(s);
        CuarentaRoutes.register(s);
        ChannelRoutes.register(s);
        FootballRoutes.register(s);
        UpdateRoutes.register(s);
        CatalogueRoutes.register(s);
        SearchRoutes.register(s);
        DetailRoutes.register(s);
    }

    /** VerifyPinResponse: the account PIN; a wrong or absent one is refused with 401 (the callers treat any failure as wrong). */
    static Object verifyPin(Call c) {
        String pin = Store.str(c.account(), "pin");
        JsonObject out = new JsonObject();
        out.addProperty("success", pin != null && pin.equals(c.str("pin")));
        if (!out.get("success").getAsBoolean()) {
            out.addProperty("message", "PIN incorrecto");
            throw new Halt(401, out);
        }
        return out;
    }

    static String favKey(String type, Object id) { return type + ":" + id; }

    static JsonObject favorite(boolean on) {
        JsonObject o = new JsonObject();
        o.addProperty("is_favorite", on);
        return o;
    }

    /** FavoriteToggleRequest (favoritable_type movie|series|channel, favoritable_id) -> the state after the change. */
    static Object toggleFavorite(Store st, Call c) {
        String type = c.str("favoritable_type"), id = c.str("favoritable_id");
        if (type == null || id == null) throw Halt.error(422, "validation_failed", "Favorito no válido");
        java.util.Set<String> favs = st.favorites(c);
        String key = favKey(type, Integer.parseInt(id));
        return favorite(favs.add(key) || !favs.remove(key));
    }

    /** AccountLoginRequest -> LoginResponse; 422 missing fields, 401 wrong code/password, 403 inactive/expired. */
    static Object login(Store st, Call c) {
        String code = c.str("account_code"), password = c.str("password");
        if (code == null || code.isBlank() || password == null || password.isEmpty())
            throw Halt.error(422, "validation_failed", "Ingresa el código de cuenta y la contraseña.");
        JsonObject acc = st.accountByCode(code.trim());
        if (acc == null || !password.equals(Store.str(acc, "password")))
            throw Halt.error(401, "invalid_credentials", "Código de cuenta o contraseña incorrectos.");
        st.checkAccess(acc);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", st.issueToken(acc, c.str("device_id"), c.str("device_model")));
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", Store.TOKEN_TTL_SECONDS);
        JsonObject user = new JsonObject();
        for (String k : new String[]{"id", "name", "email"}) user.add(k, acc.get(k));
        user.add("expires_at", Store.nullable(acc, "expires_at"));
        user.add("profiles", st.profiles(acc));
        out.add("user", user);
        return out;
    }
}
