/*
 * After each page load, runs script in the WebView that unregisters every service worker
 * registration the page can see, if the browser exposes service workers.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ServiceWorkerCleanupClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (webView != null) {
            webView.evaluateJavascript("if ('serviceWorker' in navigator) {\n    navigator.serviceWorker.getRegistrations().then(function(regs) {\n        for (var i = 0; i < regs.length; i++) {\n            regs[i].unregister();\n        }\n    });\n}", null);
        }
    }
}
