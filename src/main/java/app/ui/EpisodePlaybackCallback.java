package app.ui;

import android.view.View;

import com.lorvano.app.PhoneSeriesDetailActivity;
import com.lorvano.app.models.Episode;

/**
 * mode 0 takes an Episode and plays it; any other mode takes a season number and switches to
 * player mode for that season.
 */
public final class EpisodePlaybackCallback extends i2.f_2 implements h2.l_2 {
    public final int mode;
    public final PhoneSeriesDetailActivity activity;

    public EpisodePlaybackCallback(PhoneSeriesDetailActivity phoneSeriesDetailActivity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = phoneSeriesDetailActivity;
    }

    @Override // h2.l_2
    public final Object invoke(Object value) {
        w1.g_2 unit = w1.g_2.a;
        int currentMode = this.mode;
        PhoneSeriesDetailActivity phoneSeriesDetailActivity = this.activity;
        switch (currentMode) {
            case 0: {
                Episode episode = (Episode) value;
                k1.l_2.l("episode", episode);
                int noId = PhoneSeriesDetailActivity.NO_ID;
                phoneSeriesDetailActivity.playEpisode(episode);
                return unit;
            }
            default: {
                int intValue = ((Number) value).intValue();
                int noId = PhoneSeriesDetailActivity.NO_ID;
                phoneSeriesDetailActivity.getClass();
                // Overview is hidden and the player view shown before loading, so the preview
                // poster appears in the right layout.
                phoneSeriesDetailActivity.mode = ViewMode.PLAYER;
                phoneSeriesDetailActivity.selectedSeason = intValue;
                View view = phoneSeriesDetailActivity.overviewMode;
                if (view != null) {
                    view.setVisibility(8);
                }
                View view2 = phoneSeriesDetailActivity.playerModeView;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                phoneSeriesDetailActivity.showPosterPreview();
                phoneSeriesDetailActivity.bindSeriesInfo();
                // Clearing the pending resume keeps a resume target from the previous season from
                // being applied to the new season's list.
                phoneSeriesDetailActivity.resumePending = false;
                phoneSeriesDetailActivity.pendingEpisodeId = -1;
                // Episodes for the season are loaded asynchronously in the activity's scope.
                m1.i_2.J(phoneSeriesDetailActivity.scope, new SeriesEpisodesLoader2(phoneSeriesDetailActivity, intValue, null));
                return unit;
            }
        }
    }
}
