// stubs/server: the backend's stand-in for tests and local runs.
// This file: the app's update at start (app-version), answered from the seed's "app_version".
package stub.server;

final class UpdateRoutes {
    private UpdateRoutes() {}

    /** AppVersionResponse (version_code, version_name, apk_url, force_update), asked before sign-in: no token needed. */
    static void register(StubServer s) {
        s.on("GET", "app-version", c -> s.store.seed.getAsJsonObject("app_version").deepCopy());
    }
}
