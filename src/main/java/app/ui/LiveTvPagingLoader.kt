package app.ui

import com.lorvano.app.LiveTvActivity
import com.lorvano.app.models.Channel
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.api.LorvaNoApi

/**
 * Carga todos los canales IPTV usando paginación.
 */
suspend fun LiveTvPagingLoader(activity: LiveTvActivity): List<Channel> {
    val allChannels = mutableListOf<Channel>()
    var page = 1
    val maxPages = 10
    do {
        val response = fetchLiveChannelPage(
            api = ApiProvider.getApi(),
            limit = 500,
            page = page,
            showAdult = if (activity.adultUnlocked) 1 else 0
        )
        allChannels.addAll(response.data)
        page++
    } while (response.lastPage >= page && page <= maxPages)
    return allChannels
}

/** One page of channels: getChannels(per_page, page, no category, no search, include_adult). */
private suspend fun fetchLiveChannelPage(api: LorvaNoApi, limit: Int, page: Int, showAdult: Int) =
    api.getChannels(limit, page, null, null, showAdult)
