/*
 * When invoked as a no-argument Kotlin callback, asks the IjkMediaPlayer inside a VideoPlayer to
 * switch to a track index.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class SelectTrackAction extends Lambda implements Function0 {
    public final VideoPlayer holder;
    public final int trackIndex;

    public SelectTrackAction(VideoPlayer videoPlayer, int trackIndex) {
        super(0);
        this.holder = videoPlayer;
        this.trackIndex = trackIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int index = this.trackIndex;
        VideoPlayer videoPlayer = this.holder;
        videoPlayer.getClass();
        // Any Throwable from selectTrack is swallowed and a null mediaPlayer skips the call, so
        // only the null check on the holder via getClass can throw.
        try {
            IjkMediaPlayer ijkMediaPlayer = videoPlayer.mediaPlayer;
            if (ijkMediaPlayer != null) {
                ijkMediaPlayer.selectTrack(index);
            }
        } catch (Throwable ignored) {
        }
        return Unit.INSTANCE;
    }
}
