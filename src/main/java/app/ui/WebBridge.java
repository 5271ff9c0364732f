/*
 * Methods exposed to JavaScript in the main activity's WebView. Calls arrive on a WebView thread,
 * so each method moves its work to the UI thread with runOnUiThread. openSection reads the stored
 * token from localStorage and hands it to JwtNavigationCallback. play and playAt first post
 * MainActivityRunnable with type 3, then TokenFetchRunnable carrying the stream and a start
 * position.
 */
package app.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lorvano.app.MainActivity;

public final class WebBridge {
    /**
     * The activity used to reach the UI thread.
     */
    public final Activity activity;
    public final MainActivity mainActivity;

    public WebBridge(MainActivity mainActivity, Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @JavascriptInterface
    public final void openSection(String type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        // If webView is null when the runnable runs, the request is dropped silently.
        this.activity.runOnUiThread(() -> { if (this.mainActivity.webView != null) this.mainActivity.webView.evaluateJavascript("localStorage.getItem('lorvano_token')", new JwtNavigationCallback(this.mainActivity, type, this)); });
    }

    @JavascriptInterface
    public final void play(String url, String title, int streamId, String streamType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamType, "streamType");
        this.activity.runOnUiThread(new MainActivityRunnable(this.mainActivity, 3));
        // Both runnables are posted in order and run in that order on the UI thread; play always
        // starts at position 0.
        this.activity.runOnUiThread(new TokenFetchRunnable(this.mainActivity, this, url, title, streamId, streamType, 0L));
    }

    @JavascriptInterface
    public final void playAt(String url, String title, int streamId, String streamType, long startPosOverride) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamType, "streamType");
        this.activity.runOnUiThread(new MainActivityRunnable(this.mainActivity, 3));
        // Same as play, but it starts at the caller's position.
        this.activity.runOnUiThread(new TokenFetchRunnable(this.mainActivity, this, url, title, streamId, streamType, startPosOverride));
    }
}
