/*
 * Forwards ijk media player events to optional callbacks stored on a VideoPlayer: prepared goes to
 * startCallback, completion to completionCallback, error to errorCallback and info to
 * bufferingCallback. Each callback is read when its event arrives, so a callback set or cleared
 * after registration takes effect on the next event. A null callback drops the event.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlayerListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener {
    public final VideoPlayer videoPlayer;

    public PlayerListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener
    public final void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        Intrinsics.checkNotNullParameter(this.videoPlayer, "this$0");
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        VideoPlayer videoPlayer = this.videoPlayer;
        Intrinsics.checkNotNullParameter(videoPlayer, "this$0");
        Function0 callback = videoPlayer.completionCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Reports every error as handled by returning true, whether or not a callback exists. The what
     * and extra codes reach the callback unchanged.
     */
    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
    public final boolean onError(IMediaPlayer iMediaPlayer, int i, int i2) {
        VideoPlayer videoPlayer = this.videoPlayer;
        Intrinsics.checkNotNullParameter(videoPlayer, "this$0");
        Function2 callback = videoPlayer.errorCallback;
        if (callback != null) {
            callback.invoke(i, i2);
            return true;
        }
        return true;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {
        VideoPlayer videoPlayer = this.videoPlayer;
        Intrinsics.checkNotNullParameter(videoPlayer, "this$0");
        Function2 callback = videoPlayer.bufferingCallback;
        if (callback == null) {
            return false;
        }
        callback.invoke(i, i2);
        return false;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        VideoPlayer videoPlayer = this.videoPlayer;
        Intrinsics.checkNotNullParameter(videoPlayer, "this$0");
        Function0 callback = videoPlayer.startCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
