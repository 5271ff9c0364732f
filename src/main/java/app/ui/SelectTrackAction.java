package app.ui;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Switches the IjkMediaPlayer to the track at trackIndex.
 */
public final class SelectTrackAction extends i2.f_2 implements h2.a {
    public final VideoPlayer holder;
    public final int trackIndex;

    public SelectTrackAction(VideoPlayer videoPlayer, int trackIndex) {
        super(0);
        this.holder = videoPlayer;
        this.trackIndex = trackIndex;
    }

    @Override // h2.a
    public final Object a() {
        int index = this.trackIndex;
        VideoPlayer videoPlayer = this.holder;
        videoPlayer.getClass();
        try {
            IjkMediaPlayer ijkMediaPlayer = videoPlayer.mediaPlayer;
            if (ijkMediaPlayer != null) {
                ijkMediaPlayer.selectTrack(index);
            }
        } catch (Throwable ignored) {
        }
        return w1.g_2.a;
    }
}
