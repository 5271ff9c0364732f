/*
 * Fetches EPG entries off the main thread, merges them into the activity's map by integer channel
 * id, then refreshes the channel list and restores focus. EpgFetchTask wraps this loader as a
 * block the activity can launch.
 */
package app.ui

import com.lorvano.app.LiveTvActivity
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The EPG load as LiveTvActivity launches it (`EpgFetchTask(this, ids)`). */
fun EpgFetchTask(activity: LiveTvActivity, query: String): suspend CoroutineScope.() -> Unit = { liveTvEpgLoader(activity, query) }

suspend fun liveTvEpgLoader(activity: LiveTvActivity, query: String) {
    try {
        val response = withContext(Dispatchers.IO) { getChannelsEpg(query) }
        // Keys that are not integers, such as "abc", are dropped, while "12" is stored under 12.
        response.forEach { (key, epg) -> key.toIntOrNull()?.let { id ->
            activity.epgByChannelId[id] = epg }
        }
        val focused = activity.currentFocus
        val focusPos = if (focused != null && activity.isInsideChannelList(focused, activity.channelList)) activity.channelList.getChildAdapterPosition(focused) else -1
        val adapter = activity.channelListAdapter
        val epgMap = activity.epgByChannelId
        // The adapter gets a copy, so later writes to epgByChannelId don't change its map.
        val newMap = when { epgMap.isEmpty() -> emptyMap()
            epgMap.size == 1 -> Collections.singletonMap(epgMap.entries.first().key,
                epgMap.entries.first().value)
            else -> LinkedHashMap(epgMap)
        }
        adapter.epgByChannel = newMap
        adapter.notifyDataSetChanged()
        // The focus position was read before the refresh; -1 means focus was outside the list.
        if (focusPos >= 0) activity.channelList.post(ScrollFocusRunnable(activity, focusPos, 3))
        activity.currentChannel?.let { activity.showMiniChannel(it) }
    } catch (_: Exception) {
    }
}
