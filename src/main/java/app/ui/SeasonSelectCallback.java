/*
 * Kotlin one-argument callback bound to a SeriesDetailActivity, whose behaviour depends on the
 * mode code. Modes 0 and 1 receive a season number and route it through handleSeason, which
 * branches on the same mode. Mode 0 opens the season detail and mode 1 switches the inline season.
 * Any other mode receives an Episode and starts its playback.
 */
package app.ui;

import android.widget.TextView;

import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.models.Episode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeasonSelectCallback extends Lambda implements Function1 {
    public final int mode;
    public final SeriesDetailActivity activity;

    public SeasonSelectCallback(SeriesDetailActivity seriesDetailActivity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = seriesDetailActivity;
    }

    public final void handleSeason(int season) {
        int currentMode = this.mode;
        SeriesDetailActivity seriesDetailActivity = this.activity;
        switch (currentMode) {
            case 0:
                SeriesDetailActivity.showSeasonDetail(seriesDetailActivity, season);
                return;
            default:
                // Re-selecting the current season does nothing; e.g. with season 2 shown, picking
                // 2 is ignored, while picking 3 stops playback, stores 3, relabels to "Temporada
                // 3" and loads that season's episodes.
                if (season != seriesDetailActivity.selectedSeason) {
                    // Playback of the old season's episode is stopped before the season state
                    // changes.
                    seriesDetailActivity.stopInlinePlayback();
                    seriesDetailActivity.selectedSeason = season;
                    TextView textView = seriesDetailActivity.detailSeasonLabel;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("detailSeasonLabel");
                        throw null;
                    }
                    textView.setText("Temporada " + season);
                    seriesDetailActivity.loadEpisodes(season);
                    return;
                }
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int currentMode = this.mode;
        SeriesDetailActivity seriesDetailActivity = this.activity;
        switch (currentMode) {
            case 0:
                handleSeason(((Number) value).intValue());
                return unit;
            case 1:
                handleSeason(((Number) value).intValue());
                return unit;
            default:
                // Modes other than 0 and 1 cast the argument to Episode, so a number arriving here
                // would fail the cast.
                Episode episode = (Episode) value;
                Intrinsics.checkNotNullParameter(episode, "episode");
                seriesDetailActivity.playEpisode(episode);
                return unit;
        }
    }
}
