// stubs/server: the backend's stand-in for tests and local runs.
// This file: a plain stand-in for the web portal that MainActivity loads from the origin ("/"). Not the
// portal: a few links that call the app's bridges as a portal page would (NativePlayer = WebBridge,
// BackgroundPlayer = PlayerBridge), after a sign-in through auth/login-account whose token the page keeps
// in localStorage under "lorvano_token", where the app's bridges read it.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class PortalRoutes {
    private PortalRoutes() {}

    static final String PAGE = """
        <!doctype html><html><head><meta charset="utf-8"><title>Portal</title></head><body>
        <form onsubmit="signIn(this); return false"><input name="code" placeholder="LV1001">
        <input name="password" type="password"><button>Entrar</button> <span id="msg"></span></form>
        <p><a href="#" onclick="NativePlayer.openSection('cinema')">Cine</a> <a href="#" onclick="NativePlayer.openSection('serie')">Series</a>
        <a href="#" onclick="NativePlayer.openSection('especial')">Especial</a> <a href="#" onclick="NativePlayer.openSection('evento')">Eventos</a>
        <a href="#" onclick="NativePlayer.openSection('vivo')">En vivo</a> <a href="#" onclick="NativePlayer.openSection('deportes')">Deportes</a></p>
        <p><a href="#" onclick="NativePlayer.play(STREAM, 'Demo', 1, 'movie')">Ver</a> <a href="#" onclick="NativePlayer.playAt(STREAM, 'Demo', 1, 'movie', 60000)">Seguir viendo</a></p>
        <p><a href="#" onclick="background()">Fondo</a> <a href="#" onclick="BackgroundPlayer.setFullscreen(true)">Pantalla completa</a>
        <a href="#" onclick="BackgroundPlayer.stop(); BackgroundPlayer.resetPlayerBounds(); BackgroundPlayer.setFullscreen(false)">Parar</a>
        v<span id="version"></span> <span id="state"></span> <span id="keys"></span></p>
        <script>
        var STREAM = location.origin + '/media/live.ts';
        function signIn(f) {
          fetch('/api/auth/login-account', {method: 'POST', headers: {'Content-Type': 'application/json'},
            body: JSON.stringify({account_code: f.code.value, password: f.password.value})})
            .then(function (r) { return r.json(); }).then(function (j) {
              if (j.access_token) localStorage.setItem('lorvano_token', j.access_token);
              document.getElementById('msg').textContent = j.access_token ? 'OK' : j.message; });
        }
        function background() {
          BackgroundPlayer.setStreamMeta(1, 'channel', localStorage.getItem('lorvano_token') || '');
          BackgroundPlayer.setPlayerBounds(0, 0, 640, 360); BackgroundPlayer.setVolume(1); BackgroundPlayer.play(STREAM);
        }
        window.onBackgroundPlayerState = function (s) { document.getElementById('state').textContent = s; };
        if (window.BackgroundPlayer) {
          document.getElementById('version').textContent = BackgroundPlayer.getVersionCode();
          setInterval(function () { var k = JSON.parse(BackgroundPlayer.pollKeys()); if (k.length) document.getElementById('keys').textContent = k.join(' '); }, 200);
        }
        </script></body></html>
        """;

    /** The page at "/" (text/html). */
    static void serve(HttpExchange ex) throws IOException {
        byte[] out = PAGE.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (var body = ex.getResponseBody()) { body.write(out); }
    }
}
