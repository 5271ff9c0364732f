/*
 * Reads a stored value from the WebView page's localStorage and hands it, with the captured stream
 * data, to PlayerLaunchCallback. The url, title, index, stream type and start position are fixed
 * at construction. evaluateJavascript delivers the script's result asynchronously to that
 * callback. If the WebView is null, nothing happens and no callback fires.
 */
package app.ui;

import android.webkit.WebView;

import com.lorvano.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TokenFetchRunnable implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final WebBridge owner;
    public final long startPosition;
    public final String streamType;
    public final String title;
    public final String url;

    public TokenFetchRunnable(MainActivity mainActivity, WebBridge webBridge, String url, String title, int index, String streamType, long startPosition) {
        this.activity = mainActivity;
        this.owner = webBridge;
        this.url = url;
        this.title = title;
        this.index = index;
        this.streamType = streamType;
        this.startPosition = startPosition;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentIndex = this.index;
        long position = this.startPosition;
        MainActivity mainActivity = this.activity;
        // These checks fail fast, naming the captured value, if any required reference is null;
        // title and streamType must be non-null too.
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        WebBridge webBridge = this.owner;
        Intrinsics.checkNotNullParameter(webBridge, "this$1");
        String currentUrl = this.url;
        Intrinsics.checkNotNullParameter(currentUrl, "$url");
        String currentTitle = this.title;
        Intrinsics.checkNotNullParameter(currentTitle, "$title");
        String currentStreamType = this.streamType;
        Intrinsics.checkNotNullParameter(currentStreamType, "$streamType");
        WebView webView = mainActivity.webView;
        if (webView != null) {
            // The result arrives as the JavaScript value serialised to JSON, so the callback
            // receives a quoted string, or the literal null when the key is absent, rather than
            // the raw text.
            webView.evaluateJavascript("localStorage.getItem('lorvano_token')", new PlayerLaunchCallback(webBridge, currentUrl, currentTitle, currentIndex, currentStreamType, position));
        }
    }
}
