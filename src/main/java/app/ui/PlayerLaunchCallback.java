package app.ui;

import android.content.Intent;
import android.webkit.ValueCallback;

import com.lorvano.app.PlayerActivity;

/**
 * Receives the result of a script evaluation in the WebView and starts PlayerActivity with the
 * stream details plus the token it read.
 */
public final class PlayerLaunchCallback implements ValueCallback {
    public final WebBridge bridge;
    public final String url;
    public final String title;

    public PlayerLaunchCallback(WebBridge bridge, String url, String title, int streamId, String streamType, long startPosition) {
        this.bridge = bridge;
        this.url = url;
        this.title = title;
        this.streamId = streamId;
        this.streamType = streamType;
        this.startPosition = startPosition;
    }

    @Override
    public final void onReceiveValue(Object value) {
        WebBridge bridge = this.bridge;
        k1.l_2.l("this$0", bridge);
        k1.l_2.l("$url", this.url);
        k1.l_2.l("$title", this.title);
        k1.l_2.l("$streamType", this.streamType);
        Intent intent = new Intent(bridge.activity, PlayerActivity.class);
        intent.putExtra("url", this.url);
        intent.putExtra("title", this.title);
        intent.putExtra("stream_id", this.streamId);
        intent.putExtra("stream_type", this.streamType);
        intent.putExtra("start_position", this.startPosition);
        String rawJwt = null;
        String it = (String) value;
        if (it != null) {
            // The value is trimmed and y0 removes its wrapping. A result that is empty or the text
            // "null" is treated as having no token.
            String v = o2.j_2.M0(it).toString();
            String unwrapped = o2.j_2.y0(v);
            if (unwrapped.length() > 0 && !k1.l_2.b(unwrapped, "null")) {
                rawJwt = unwrapped;
            }
        }
        String jwtValue = rawJwt;
        // When there is no token, an empty string is sent rather than leaving the extra out.
        intent.putExtra("jwt", jwtValue != null ? jwtValue : "");
        intent.putExtra("api_base_url", "https://media-api.example");
        bridge.activity.startActivity(intent);
    }

    public final int streamId;
    public final String streamType;
    public final long startPosition;
}
