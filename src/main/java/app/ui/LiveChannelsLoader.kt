/*
 * Loads all channels, the visible category list and the user's favorite ids concurrently and
 * stores them on the activity. It then refreshes the activity's adapters and reveals the content.
 * Any failure shows a toast but still hides the loading overlay.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import com.lorvano.app.PhoneLiveTvActivity
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun kotlinx.coroutines.CoroutineScope.loadLiveChannels(activity: PhoneLiveTvActivity) {
    try {
        // The inner scope waits for all three jobs; if one fails, the others are cancelled and the
        // exception reaches the catch below.
        coroutineScope {
            val allJob = async(Dispatchers.IO) { FetchPaginatedData()() }
            val prefs = activity.getSharedPreferences("lorvano", Context.MODE_PRIVATE)
            val adultUnlocked = prefs.getBoolean("adult_unlocked", false)
            val visibleJob = async(Dispatchers.IO) { ChannelCategoriesLoader2(adultUnlocked)() }
            val favJob = async(Dispatchers.IO) { ApiProvider.api.getUserListaIds() }

            activity.allChannels = allJob.await()
            activity.visibleChannels = visibleJob.await()
            activity.favoriteIds = favJob.await().toMutableSet()
        }

        // Channels without a category are counted under 0, so categories 3, 3 and null give {3=2,
        // 0=1}.
        val countsMap = activity.allChannels.groupBy { it.categoryId ?: 0 }
            .mapValues { it.value.size }

        activity.categoryAdapter?.apply {
            categories = activity.visibleChannels
            counts = countsMap
            notifyDataSetChanged()
            // Set after the full refresh, with position 1 then redrawn on its own.
            favoriteCount = activity.favoriteIds.size
            notifyItemChanged(1)
        }

        activity.channelAdapter?.apply {
            favoriteIds = activity.favoriteIds
            notifyDataSetChanged()
        }

        activity.filterChannels(null)
        activity.contentReady = true
        activity.loadingOverlay?.visibility = android.view.View.GONE
        activity.mainContent?.visibility = android.view.View.VISIBLE
    } catch (_: Exception) {
        Toast.makeText(activity, "Error cargando canales", Toast.LENGTH_SHORT).show()
        activity.loadingOverlay?.visibility = android.view.View.GONE
        activity.mainContent?.visibility = android.view.View.VISIBLE
    }
}
