/*
 * Hosts a web page over a native video player. A FrameLayout stacks a hidden PlayerView, driven by
 * an ExoPlayer, under a transparent WebView that loads the API origin. The page reaches native
 * code through two JavaScript interfaces, "NativePlayer" (WebBridge) and "BackgroundPlayer"
 * (PlayerBridge). While dpadCaptureEnabled is set, dispatchKeyEvent turns D-pad presses into
 * arrow-key names and queues them in pendingDpadKeys under that list's lock, with a running count.
 * Back navigates web history first, otherwise it asks for confirmation. The lifecycle methods
 * pause, resume and release the WebView and player.
 */
package com.lorvano.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;

import app.ui.DialogClickListener;
import app.ui.MainActivityRunnable;
import app.ui.PlayerBridge;
import app.ui.PlayerEventListener3;
import app.ui.PlayerFactory;
import app.ui.ServiceWorkerCleanupClient;
import app.ui.StreamSessionTracker;
import app.ui.WebBridge;
import com.lorvano.app.api.ApiProvider;

public final class MainActivity extends Activity {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public WebView webView;
    public PlayerView playerView;
    public ExoPlayer player;
    public FrameLayout rootLayout;
    /**
     * These fields are volatile so that a write on one thread is seen by reads on others.
     */
    public volatile boolean dpadCaptureEnabled;
    public volatile String lastDpadState = "none";
    /**
     * This list is guarded by synchronizing on itself. Any code that reads or drains it must lock
     * the same object.
     */
    public final ArrayList pendingDpadKeys = new ArrayList();
    public volatile int dpadEventCount;
    public final StreamSessionTracker lifecycleHelper = new StreamSessionTracker();
    /**
     * When set, the next onResume finishes the activity instead of resuming playback.
     */
    public boolean finishOnResume;

    // Runs the default back handling, used once exit is confirmed.
    public static void confirmExit(MainActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The whole setup sits in one try. If any step throws, the stack trace is printed and the
        // later steps are skipped. For example, a failure creating the player leaves webView null,
        // which is why the lifecycle methods null-check webView and player.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            this.rootLayout = new FrameLayout(this);
            this.rootLayout.setBackgroundColor(Color.parseColor("#0D1B2A"));

            this.playerView = new PlayerView(this);
            this.playerView.setUseController(false);
            this.playerView.setVisibility(View.GONE);
            this.playerView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The player view is added before the WebView, so it sits underneath. The WebView's
            // transparent background (color 0) lets video show through.
            this.rootLayout.addView(this.playerView);

            ExoPlayer player = PlayerFactory.createPlayer(this);
            this.playerView.setPlayer(player);
            player.addListener(new PlayerEventListener3(player, this));
            this.player = player;

            this.webView = new WebView(this);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setDomStorageEnabled(true);
            // Media on the page may autoplay without a user gesture.
            this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.webView.getSettings().setSupportZoom(false);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setDatabaseEnabled(true);
            this.webView.setBackgroundColor(0);
            this.webView.setWebViewClient(new ServiceWorkerCleanupClient());
            this.webView.setWebChromeClient(new WebChromeClient());
            // The page must use these exact names to reach the bridges.
            this.webView.addJavascriptInterface(new WebBridge(this, this), "NativePlayer");
            this.webView.addJavascriptInterface(new PlayerBridge(this), "BackgroundPlayer");
            this.webView.setFocusable(true);
            this.webView.setFocusableInTouchMode(true);
            this.webView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            this.rootLayout.addView(this.webView);
            setContentView(this.rootLayout);
            this.webView.requestFocus();

            // One-time wipe of the web cache and storage
            SharedPreferences prefs = getSharedPreferences("lorvano_app", 0);
            int cacheVersion = prefs.getInt("cache_clear_v", 0);
            // Storage is cleared only while the stored version is below 1. Storing 1 skips it on
            // later launches, and raising the threshold would make it run once more.
            if (cacheVersion < 1) {
                this.webView.clearCache(true);
                WebStorage.getInstance().deleteAllData();
                prefs.edit().putInt("cache_clear_v", 1).apply();
            }

            this.webView.loadUrl(ApiProvider.origin());
            // MainActivityRunnable, with selector 0, runs on a new background thread, not the UI
            // thread.
            new Thread(new MainActivityRunnable(this, 0)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        boolean isDpadKey = (keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
        // While capture is on, D-pad presses are queued for the web page instead of moving focus
        if (dpadCaptureEnabled && isDpadKey) {
            // Both the press and the release are consumed and recorded. For example, pressing up
            // gives "dpad:19:0", since KEYCODE_DPAD_UP is 19 and ACTION_DOWN is 0.
            lastDpadState = "dpad:" + event.getKeyCode() + ":" + event.getAction();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                String key = "";
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) key = "ArrowUp";
                else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) key = "ArrowDown";
                else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) key = "ArrowLeft";
                else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) key = "ArrowRight";
                // Only presses are queued. Pressing left adds "ArrowLeft" and raises
                // dpadEventCount by one, both under the list's lock.
                synchronized (pendingDpadKeys) {
                    pendingDpadKeys.add(key);
                    dpadEventCount++;
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            if (webView != null) webView.goBack();
        } else {
            // Choosing "Sí" hands control to DialogClickListener with selector 3. Choosing "No"
            // only closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("Salir de VistaPlay")
                    .setMessage("¿Deseas salir de la aplicación?")
                    .setPositiveButton("Sí", new DialogClickListener(this, 3))
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (finishOnResume) {
            finish();
            return;
        }
        if (webView != null) webView.onResume();
        // Playback resumes only when media items are loaded, so an idle player is not started.
        if (player != null && player.getMediaItemCount() > 0) {
            if (player != null) player.setPlayWhenReady(true);
        }
    }

    @Override
    public final void onPause() {
        if (webView != null) webView.onPause();
        if (player != null) player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // After release the player is set to null, so the null checks in onResume and onPause skip
        // it.
        lifecycleHelper.release();
        if (player != null) player.release();
        player = null;
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    /**
     * This private helper lets the static confirmExit reach the superclass back handling,
     * bypassing the confirmation override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
