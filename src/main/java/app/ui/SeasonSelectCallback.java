package app.ui;

import android.widget.TextView;

import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.models.Episode;

/**
 * mode 0 and 1 take a season number, any other mode takes an Episode to play.
 */
public final class SeasonSelectCallback extends i2.f_2 implements h2.l_2 {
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
                // mode 0 hands the choice to the activity's own selectSeason.
                SeriesDetailActivity.selectSeason(seriesDetailActivity, season);
                return;
            default:
                // Selecting the season already shown does nothing, so inline playback is not
                // stopped and episodes are not reloaded needlessly.
                if (season != seriesDetailActivity.selectedSeason) {
                    // Inline playback is stopped before the season changes, so the old episode
                    // does not keep playing over the new list.
                    seriesDetailActivity.stopInlinePlayback();
                    seriesDetailActivity.selectedSeason = season;
                    TextView textView = seriesDetailActivity.detailSeasonLabel;
                    if (textView == null) {
                        // Throws when the label view was never bound.
                        k1.l_2.P("detailSeasonLabel");
                        throw null;
                    }
                    textView.setText("Temporada " + season);
                    seriesDetailActivity.loadEpisodes(season);
                    return;
                }
                return;
        }
    }

    @Override // h2.l_2
    public final Object invoke(Object value) {
        w1.g_2 unit = w1.g_2.a;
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
                Episode episode = (Episode) value;
                k1.l_2.l("episode", episode);
                int defaultId = SeriesDetailActivity.DEFAULT_ID;
                seriesDetailActivity.playEpisode(episode);
                return unit;
        }
    }
}
