/*
 * Receives the result of a WebView JavaScript evaluation and then launches PlayerActivity with the
 * stream details captured at construction. The result is a JSON-encoded value, so a stored string
 * arrives wrapped in quotes and a missing item arrives as the text "null". The unwrapped token
 * goes out as the "jwt" extra, together with the API base URL.
 */
package app.ui;

import android.content.Intent;
import android.webkit.ValueCallback;

import com.lorvano.app.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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
        Intrinsics.checkNotNullParameter(bridge, "this$0");
        Intrinsics.checkNotNullParameter(this.url, "$url");
        Intrinsics.checkNotNullParameter(this.title, "$title");
        Intrinsics.checkNotNullParameter(this.streamType, "$streamType");
        // Uses the bridge's activity as both the context and the launcher.
        Intent intent = new Intent(bridge.activity, PlayerActivity.class);
        intent.putExtra("url", this.url);
        intent.putExtra("title", this.title);
        intent.putExtra("stream_id", this.streamId);
        intent.putExtra("stream_type", this.streamType);
        intent.putExtra("start_position", this.startPosition);
        String rawJwt = null;
        String it = (String) value;
        if (it != null) {
            // The value is trimmed and removeSurrounding removes its wrapping. A result that is empty or the text
            // "null" is treated as having no token.
            String v = StringsKt.trim(it).toString();
            String unwrapped = StringsKt.removeSurrounding(v, "\"");
            // Examples: "\"abc\"" gives the token abc; "null" or "\"\"" give no token.
            if (unwrapped.length() > 0 && !Intrinsics.areEqual(unwrapped, "null")) {
                rawJwt = unwrapped;
            }
        }
        String jwtValue = rawJwt;
        // With no token, "jwt" is sent as an empty string rather than left out.
        intent.putExtra("jwt", jwtValue != null ? jwtValue : "");
        // The base URL is read when the callback fires, not when the callback is built.
        intent.putExtra("api_base_url", com.lorvano.app.api.ApiProvider.origin());
        bridge.activity.startActivity(intent);
    }

    public final int streamId;
    public final String streamType;
    public final long startPosition;
}
