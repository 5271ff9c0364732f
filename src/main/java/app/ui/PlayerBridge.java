/*
 * Exposes MainActivity's native player to JavaScript in a WebView through @JavascriptInterface
 * methods. These run on the WebView's bridge thread, not the UI thread. Player and layout work is
 * therefore posted with runOnUiThread, while getCurrentPosition waits on a FutureTask for the UI
 * thread's answer. D-pad keys queue up in the activity's pendingDpadKeys, which pollKeys drains
 * and getDebugInfo counts while holding the list's own lock.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import androidx.media3.common.Player;

import com.lorvano.app.api.ApiProvider;
import app.tasks.DispatchTask;
import com.lorvano.app.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerBridge {
    public final MainActivity activity;

    public PlayerBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @JavascriptInterface
    public final long getCurrentPosition() {
        // Reads the position on the UI thread; with no player the page gets 0 ms.
        FutureTask<Long> task = new FutureTask<>(() -> {
            Player player = this.activity.player;
            if (player == null) {
                return 0L;
            }
            return player.getCurrentPosition();
        });
        this.activity.runOnUiThread(task);
        try {
            // get blocks the bridge thread until the UI thread has run the task.
            return task.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers up the stack still see it, then reports 0.
            Thread.currentThread().interrupt();
            return 0L;
        } catch (ExecutionException e) {
            return 0L;
        }
    }

    @JavascriptInterface
    public final String getDebugInfo() {
        int size;
        MainActivity mainActivity = this.activity;
        synchronized (mainActivity.pendingDpadKeys) {
            size = mainActivity.pendingDpadKeys.size();
        }
        // Builds JSON by hand, e.g. {"fs":true,"key":"UP","q":2,"total":17}; the key state is
        // placed inside the quotes exactly as given.
        return "{\"fs\":" + mainActivity.dpadCaptureEnabled + ",\"key\":\"" + mainActivity.lastDpadState + "\",\"q\":" + size + ",\"total\":" + mainActivity.dpadEventCount + "}";
    }

    @JavascriptInterface
    public final int getVersionCode() {
        return 44;
    }

    @JavascriptInterface
    public final boolean isAvailable() {
        return true;
    }

    @JavascriptInterface
    public final void play(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        MainActivity mainActivity = this.activity;
        // Once finishOnResume is set, play requests from the page are dropped.
        if (mainActivity.finishOnResume) {
            return;
        }
        mainActivity.runOnUiThread(new DispatchTask(mainActivity, 8, url));
    }

    @JavascriptInterface
    public final String pollKeys() {
        MainActivity mainActivity = this.activity;
        // Holding the queue's lock for both the read and the clear means no key can be added
        // between the join and the clear and then be lost.
        synchronized (mainActivity.pendingDpadKeys) {
            if (!mainActivity.pendingDpadKeys.isEmpty()) {
                // A limit of -1 means no truncation, so every queued key is emitted, each
                // formatted by ValueFormatter.quoter.
                String keys = "[" + CollectionsKt.joinToString(mainActivity.pendingDpadKeys, ",", "", "", -1, "...", ValueFormatter.quoter) + "]";
                mainActivity.pendingDpadKeys.clear();
                return keys;
            }
            return "[]";
        }
    }

    @JavascriptInterface
    public final void resetPlayerBounds() {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new MainActivityRunnable(mainActivity, 1));
    }

    @JavascriptInterface
    public final void setFullscreen(boolean fullscreen) {
        // Written directly from the bridge thread without posting to the UI thread; getDebugInfo
        // reports this flag as fs.
        this.activity.dpadCaptureEnabled = fullscreen;
    }

    @JavascriptInterface
    public final void setPlayerBounds(int x, int y, int width, int height) {
        MainActivity mainActivity = this.activity;
        // The runnable receives width and height before x and y.
        mainActivity.runOnUiThread(new PlayerLayoutRunnable(mainActivity, width, height, x, y, 1));
    }

    @JavascriptInterface
    public final void setStreamMeta(int streamId, String streamType, String jwt) {
        Intrinsics.checkNotNullParameter(streamType, "streamType");
        Intrinsics.checkNotNullParameter(jwt, "jwt");
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        // The token is stored through ApiProvider before lifecycleHelper.begin runs for this
        // stream.
        ApiProvider.setToken(jwt);
        mainActivity.lifecycleHelper.begin(streamId, streamType);
    }

    @JavascriptInterface
    public final void setVolume(float volume) {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new VolumeRunnable(mainActivity, volume));
    }

    @JavascriptInterface
    public final void stop() {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new MainActivityRunnable(mainActivity, 2));
    }
}
