package app.ui

import com.lorvano.app.SeriesDetailActivity
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.WatchProgressResponse

// Internal funcs for SeriesDetailActivity
internal suspend fun SeriesWatchProgressFetcher( activity: SeriesDetailActivity ): WatchProgressResponse =
        ApiProvider.lorvaNoApi().getWatchProgress(
            "series",
            activity.seriesId
        )
