// Stand-in for IjkPlayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java), which no Maven
// repository serves. It has the members the app calls and keeps their state, but it has no native
// decoder: prepareAsync() reports an error to the OnErrorListener (on the main thread, as IjkPlayer
// does), so the app's own fallback to LibVLC takes over.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {
    /** IMediaPlayer.MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO of IjkPlayer. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;

    private static boolean librariesLoaded;
    private static String profileLibrary;

    private final Map<String, Object> options = new HashMap<>();
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnInfoListener onInfoListener;
    private SurfaceHolder display;
    private Uri dataSource;
    private boolean playing;
    private long positionMs;
    private int selectedTrack = -1;
    private boolean released;

    /**
     * Loads no native library and ignores the loader, unlike IjkPlayer, whose first call loads its
     * native libraries; here only the flag is set.
     */
    public static void loadLibrariesOnce(Object libLoader) {
        librariesLoaded = true;
    }

    public static void native_profileBegin(String libName) {
        profileLibrary = libName;
    }

    /**
     * The options are only kept in a map. No stream is ever opened, so none of them takes effect,
     * unlike IjkPlayer, which hands them to its native player.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setDataSource(Context context, Uri uri) {
        dataSource = uri;
    }

    /** No decoder here: the error is reported as IjkPlayer reports a stream it cannot open. */
    public void prepareAsync() {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            OnErrorListener listener = onErrorListener;
            if (!released && listener != null) {
                listener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
            }
        });
    }

    public void start() {
        playing = !released && dataSource != null;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        positionMs = 0L;
    }

    public void release() {
        released = true;
        playing = false;
        display = null;
        onPreparedListener = null;
        onErrorListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onInfoListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        positionMs = Math.max(0L, msec);
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /** Unknown until a stream is opened, which this stand-in never does. */
    public long getDuration() {
        return 0L;
    }

    /** The tracks of the opened stream: none, since no stream is opened. */
    public IjkTrackInfo[] getTrackInfo() {
        return new IjkTrackInfo[0];
    }

    public int getSelectedTrack(int trackType) {
        return selectedTrack;
    }

    public void selectTrack(int track) {
        selectedTrack = track;
    }

    public void deselectTrack(int track) {
        if (selectedTrack == track) {
            selectedTrack = -1;
        }
    }
}
