package app.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lorvano.app.MainActivity;

public final class WebBridge {
    public final Activity activity;
    public final MainActivity mainActivity;

    public WebBridge(MainActivity mainActivity, Activity activity) {
        k1.l_2.l("activity", activity);
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @JavascriptInterface
    public final void openSection(String type) {
        k1.l_2.l("type", type);
        this.activity.runOnUiThread(new androidx.emoji2.text.m_2(this.mainActivity, type, this, 9));
    }

    @JavascriptInterface
    public final void play(String url, String title, int streamId, String streamType) {
        k1.l_2.l("url", url);
        k1.l_2.l("title", title);
        k1.l_2.l("streamType", streamType);
        // Both runnables are posted to the same UI queue, so the type-3 MainActivityRunnable
        // always runs before the token fetch.
        this.activity.runOnUiThread(new MainActivityRunnable(this.mainActivity, 3));
        // play is playAt with a start position of 0.
        this.activity.runOnUiThread(new TokenFetchRunnable(this.mainActivity, this, url, title, streamId, streamType, 0L));
    }

    @JavascriptInterface
    public final void playAt(String url, String title, int streamId, String streamType, long startPosOverride) {
        k1.l_2.l("url", url);
        k1.l_2.l("title", title);
        k1.l_2.l("streamType", streamType);
        this.activity.runOnUiThread(new MainActivityRunnable(this.mainActivity, 3));
        this.activity.runOnUiThread(new TokenFetchRunnable(this.mainActivity, this, url, title, streamId, streamType, startPosOverride));
    }
}
