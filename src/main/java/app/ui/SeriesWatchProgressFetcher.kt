package app.ui

import com.lorvano.app.SeriesDetailActivity
import com.lorvano.app.api.ApiProvider

// Internal funcs for SeriesDetailActivity
internal suspend fun SeriesWatchProgressFetcher( activity: SeriesDetailActivity ): WatchProgressResponse =
        ApiProvider.lorvaNoApi().getWatchProgress(
            contentType = "series",
            contentId = activity.seriesId
        )
