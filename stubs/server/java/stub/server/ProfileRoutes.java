// stubs/server: the backend's stand-in for tests and local runs.
// This file: the account's profiles (create, edit, profile PIN) and the password change.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.server.StubServer.Call;
import stub.server.StubServer.Halt;

final class ProfileRoutes {
    private ProfileRoutes() {}

    static void register(StubServer s) {
        Store st = s.store;
        s.on("POST", "user/profiles", c -> create(st, c));
        s.on("PUT", "user/profiles/{id}", c -> st.profileView(update(profile(c), c)));
        s.on("POST", "user/profiles/{id}/verify-pin", c -> verifyPin(profile(c), c));
        s.on("POST", "user/profiles/{id}/set-pin", c -> setPin(profile(c), c));
        s.on("POST", "auth/change-password", c -> changePassword(c));
    }

    /** The profile {id} of the signed-in account; 404 for another account's or an unknown one. */
    static JsonObject profile(Call c) {
        for (JsonElement e : c.account().getAsJsonArray("profiles"))
            if (e.getAsJsonObject().get("id").getAsString().equals(c.param("id"))) return e.getAsJsonObject();
        throw Halt.error(404, "not_found", "Perfil no encontrado");
    }

    /** CreateProfileRequest -> UserProfile: the next id and profile_number, no PIN; 422 without a name. */
    static Object create(Store st, Call c) {
        JsonObject acc = c.account();
        int id = 0, number = 0;
        for (JsonElement a : st.list("accounts"))
            for (JsonElement p : a.getAsJsonObject().getAsJsonArray("profiles")) id = Math.max(id, p.getAsJsonObject().get("id").getAsInt());
        for (JsonElement p : acc.getAsJsonArray("profiles")) number = Math.max(number, p.getAsJsonObject().get("profile_number").getAsInt());
        JsonObject p = new JsonObject();
        p.addProperty("id", id + 1);
        p.addProperty("profile_number", number + 1);
        p.addProperty("avatar", "green");
        p.addProperty("is_kids", false);
        update(p, c);
        acc.getAsJsonArray("profiles").add(p);
        return st.profileView(p);
    }

    /** UpdateProfileRequest: name, avatar and is_kids when sent; emoji as sent (absent clears it, as the app sends every field). */
    static JsonObject update(JsonObject p, Call c) {
        String name = c.str("name");
        if (name != null && name.isBlank() || name == null && !p.has("name"))
            throw Halt.error(422, "validation_failed", "El nombre del perfil es obligatorio");
        if (name != null) p.addProperty("name", name.trim());
        if (c.str("avatar") != null) p.addProperty("avatar", c.str("avatar"));
        if (c.str("is_kids") != null) p.addProperty("is_kids", Boolean.parseBoolean(c.str("is_kids")));
        p.addProperty("emoji", c.str("emoji"));
        return p;
    }

    /** VerifyProfilePinRequest -> {verified}; a wrong PIN is refused with 403 (the app treats any failure as wrong). */
    static Object verifyPin(JsonObject p, Call c) {
        String pin = Store.str(p, "pin");
        JsonObject out = new JsonObject();
        out.addProperty("verified", pin == null || pin.equals(c.str("pin")));
        if (!out.get("verified").getAsBoolean()) {
            out.addProperty("message", "PIN incorrecto");
            throw new Halt(403, out);
        }
        return out;
    }

    /** SetProfilePinRequest: four digits set the PIN, null removes it; 422 otherwise. */
    static Object setPin(JsonObject p, Call c) {
        String pin = c.str("pin");
        if (pin != null && !pin.matches("\\d{4}")) throw Halt.error(422, "validation_failed", "El PIN debe tener 4 dígitos");
        p.addProperty("pin", pin);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("has_pin", pin != null);
        return out;
    }

    /** {current_password, new_password}: 422 for a wrong current password or a new one under 6 characters. */
    static Object changePassword(Call c) {
        JsonObject acc = c.account();
        String current = c.str("current_password"), next = c.str("new_password");
        if (current == null || !current.equals(Store.str(acc, "password")))
            throw Halt.error(422, "invalid_password", "La contraseña actual es incorrecta");
        if (next == null || next.length() < 6)
            throw Halt.error(422, "validation_failed", "La nueva contraseña debe tener al menos 6 caracteres");
        acc.addProperty("password", next);
        JsonObject out = new JsonObject();
        out.addProperty("message", "Contraseña actualizada");
        return out;
    }
}
