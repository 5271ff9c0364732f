/*
 * Bundles several small zero-argument callbacks into one class: the integer kind picks the action,
 * and target is cast to whatever that action needs. Invoking it sends kinds 0, 1, 2, 5, 6 and 7
 * through run, returns the player of a detail screen for kinds 3 and 4, and hands every other kind
 * to getCertificates. Kind and target are fixed at construction, so a kind paired with the wrong
 * target type fails with a ClassCastException the first time it runs.
 */
package app.ui

import android.content.Intent
import com.lorvano.app.CinemaGridActivity
import com.lorvano.app.LiveTvActivity
import com.lorvano.app.PhoneGridActivity
import com.lorvano.app.PhoneMainActivity
import com.lorvano.app.PhoneMovieDetailActivity
import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.ProviderSearchActivity
import com.lorvano.app.SectionBrowseActivity
import com.lorvano.app.SeriesGridActivity
import okhttp3.internal.connection.RealConnection
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException

// Shared holder for several small callbacks; [kind] selects what runs on [target].
internal class ActionDispatcher(
    private val kind: Int,
    private val target: Any,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0, 1, 2, 5, 6, 7 -> run()
        3 -> (target as PhoneMovieDetailActivity).player
        4 -> (target as PhoneSeriesDetailActivity).player
        else -> getCertificates()
    }

    /**
     * Kind 8 returns a ready list, and kind 9 calls a supplier and turns an
     * SSLPeerUnverifiedException into an empty list. Any other kind reads the peer certificates
     * from the connection's TLS handshake.
     */
    fun getCertificates(): List<*> {
        return when {
            kind == 8 -> target as List<*>
            kind == 9 -> {
                try { (target as () -> List<*>).invoke() }
                catch (_: SSLPeerUnverifiedException) { emptyList<Any>() }
            }
            else -> (target as RealConnection).handshake()!!.peerCertificates.map { it as X509Certificate }
        }
    }

    fun run() {
        when (kind) {
            0 -> {
                val a = target as CinemaGridActivity
                // The flag works as an in-flight guard because it is set before loadPosters
                // starts, so a second call cannot request the same next page; with pageIndex 2 and
                // loadedPages 4, page 3 is loaded.
                if (!a.seriesFilterActive && a.pageIndex < a.loadedPages && !a.seriesFilterActive) {
                    a.seriesFilterActive = true; a.loadPosters(a.pageIndex + 1)
                }
            }
            // Flushes the playback tracker while the player still holds its items, then stops the
            // player and clears it.
            1 -> { val a = target as LiveTvActivity; a.playbackTracker.flush(); a.player?.stop(); a.player?.clearMediaItems() }
            2 -> { val a = target as PhoneMainActivity
                val isSerie = a.currentTab == "serie"
                a.startActivity(Intent(a, PhoneGridActivity::class.java).apply {
                    putExtra("clasico", true)
                    putExtra("title", if (isSerie) "Series" else "Películas")
                    putExtra("content_type", if (isSerie) "series" else "movie")
                })
            }
            5 -> { val a = target as ProviderSearchActivity
                if (!a.loading && a.currentPage < a.lastPage) {
                    // The query is trimmed before the next page is requested, and nothing is
                    // requested once currentPage reaches lastPage.
                    a.loading = true; val q = a.queryBuilder.toString().trim(); ProviderSearchActivity.startSearch(a, q, a.currentPage + 1)
                }
            }
            6 -> { val a = target as SectionBrowseActivity
                if (!a.isLoading && a.page < a.lastPage && !a.isLoading) {
                    a.isLoading = true; a.loadPage(a.page + 1)
                }
            }
            else -> { val a = target as SeriesGridActivity
                if (!a.loaded && a.currentPage < a.loadedPages && !a.loaded) {
                    a.loaded = true; a.loadPage(a.currentPage + 1)
                }
            }
        }
    }
}
