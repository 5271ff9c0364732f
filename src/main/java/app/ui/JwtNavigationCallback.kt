/*
 * Receives a JWT read from a WebView, installs it as the API token, tears down the host activity's
 * playback, and opens a browse screen for a section type. The token is set and saved before the
 * new activity starts, and playback is stopped before leaving.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.ValueCallback
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.CinemaBrowseActivity
import com.lorvano.app.EspecialBrowseActivity
import com.lorvano.app.EventBrowseActivity
import com.lorvano.app.LiveTvActivity
import com.lorvano.app.MainActivity
import com.lorvano.app.SectionBrowseActivity
import com.lorvano.app.SeriesBrowseActivity

class JwtNavigationCallback(
    private val activity: MainActivity,
    private val type: String,
    private val navigationHost: WebBridge
) : ValueCallback<String> {

    override fun onReceiveValue(jwt: String?) {
        // evaluateJavascript delivers JSON-encoded results, so a string arrives quoted and a JS
        // null arrives as the text null. Example: "abc" becomes abc, while null or an empty value
        // becomes a Kotlin null.
        val token = jwt?.trim()?.removeSurrounding("\"")?.let { if (it == "null" || it.isEmpty()) null else it }
        // A missing token still resets the API token to the empty string, but only a non-empty
        // token is persisted under jwt.
        ApiProvider.setToken(token ?: "")
        if (!token.isNullOrEmpty()) {
            activity.getSharedPreferences("lorvano_app", Context.MODE_PRIVATE).edit()
                .putString("jwt", token).apply()
        }

        // The player is released and nulled so later code finds no player. The JavaScript below
        // pauses every page media element and clears its src.
        activity.finishOnResume = true
        activity.player?.stop()
        activity.player?.clearMediaItems()
        activity.player?.release()
        activity.player = null
        activity.playerView?.visibility = View.GONE
        activity.lifecycleHelper.stop()
        activity.webView?.evaluateJavascript(
            "document.querySelectorAll('video,audio').forEach(function(e){e.pause();e.src='';});",
            null
        )

        // Navigation starts from the bridge's activity, not from the activity whose player was
        // just torn down.
        val host = navigationHost.activity
        // Known types map to dedicated screens. Any other type falls back to SectionBrowseActivity
        // with the type as slug and a capitalised title, so kids gives the title Kids.
        val targetCls = when (type) {
            "cinema"    -> CinemaBrowseActivity::class.java
            "serie"     -> SeriesBrowseActivity::class.java
            "especial"  -> EspecialBrowseActivity::class.java
            "evento"    -> EventBrowseActivity::class.java
            "vivo"      -> LiveTvActivity::class.java
            else        -> null
        }
        host.startActivity(targetCls?.let { Intent(host, it) } ?: Intent(host, SectionBrowseActivity::class.java).apply {
            putExtra("slug", this@JwtNavigationCallback.type)
            putExtra(
                "title",
                this@JwtNavigationCallback.type.replaceFirstChar { it.uppercase() }
            )
        })
    }
}
