/*
 * Plays a media URL through IjkMediaPlayer on a SurfaceView and lists the tracks it finds. Each
 * play call discards the current native player, builds a new one with fixed decoder, buffering and
 * network options, and prepares it asynchronously. PlayerSurfaceCallback, registered in the
 * constructor, sets surfaceReady, attaches the display and starts pendingUrl once a surface
 * exists. getTracks and isPlaying read whichever player is current and return an empty list or
 * false when there is none.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaFormat;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public final class VideoPlayer {
    public final Context context;
    public Function2 errorCallback;
    /**
     * pendingUrl is read and cleared by the surface callback; play itself checks neither it nor
     * surfaceReady.
     */
    public String pendingUrl;
    public IjkMediaPlayer mediaPlayer;
    public boolean surfaceReady;
    public final String userAgent;
    public final SurfaceView surfaceView;
    public Function0 startCallback;
    public Function0 completionCallback;

    public Function2 bufferingCallback;

    public VideoPlayer(Context context, SurfaceView surfaceView) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.surfaceView = surfaceView;
        // This fixed user agent is sent as a format option on every play.
        this.userAgent = "Dalvik/2.1.0";
        try {
            // Native library load failures are swallowed, so construction still succeeds when
            // loading fails.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable th) {
        }
        surfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this));
    }

    /**
     * Lists tracks of type i, keeping each track's index in the full list, and returns an empty
     * list if track info can't be read. With tracks video, audio, audio and selected track 2,
     * asking for audio gives options 1 and 2, only 2 marked selected.
     */
    public final List getTracks(int i) {
        IjkMediaPlayer p = this.mediaPlayer;
        if (p == null) return CollectionsKt.emptyList();

        IjkTrackInfo[] infos;
        try { infos = p.getTrackInfo(); } catch (Throwable th) { infos = null; }
        if (infos == null) return CollectionsKt.emptyList();

        int selected;
        // If the selected track can't be read, -1 matches no index and no option is marked
        // selected.
        try { selected = p.getSelectedTrack(i); } catch (Throwable th2) { selected = -1; }

        ArrayList ret = new ArrayList();
        int length = infos.length;
        for (int idx = 0; idx < length; idx++) {
            IjkTrackInfo info = infos[idx];
            if (info.getTrackType() == i) {
                IMediaFormat format = info.getFormat();
                String lang = info.getLanguage();
                String langClean = lang != null && !StringsKt.isBlank(lang) ? lang : null;
                String title = format != null ? format.getString("title") : null;
                TrackOption opt = new TrackOption(idx, langClean, title, info.getInfoInline(), idx == selected, i);
                ret.add(opt);
            }
        }
        return ret;
    }

    public final boolean isPlaying() {
        IjkMediaPlayer p = this.mediaPlayer;
        return p != null && p.isPlaying();
    }

    /**
     * Stops, detaches and releases in that order, swallowing any failure, and clears mediaPlayer
     * even when a step throws.
     */
    public void releasePlayer() {
        try {
            IjkMediaPlayer p = this.mediaPlayer;
            if (p != null) p.stop();
            p = this.mediaPlayer;
            if (p != null) p.setDisplay(null);
            p = this.mediaPlayer;
            if (p != null) p.release();
        } catch (Throwable th) {}
        this.mediaPlayer = null;
    }

    public void play(String mediaUrl) {
        try {
            // The old player is released first, so each VideoPlayer holds at most one native
            // player.
            releasePlayer();
            IjkMediaPlayer player = new IjkMediaPlayer();
            // Category 4 holds player options, 1 format and network options, and 2 codec options,
            // following IjkMediaPlayer's option categories.
            player.setOption(4, "mediacodec", 1L);
            player.setOption(4, "mediacodec-auto-rotate", 1L);
            player.setOption(4, "mediacodec-handle-resolution-change", 1L);
            player.setOption(4, "mediacodec-all-videos", 1L);
            player.setOption(4, "mediacodec-hevc", 1L);
            player.setOption(4, "mediacodec-avc", 1L);
            player.setOption(4, "opensles", 0L);
            player.setOption(4, "framedrop", 5L);
            player.setOption(4, "start-on-prepared", 1L);
            player.setOption(4, "enable-accurate-seek", 1L);
            player.setOption(4, "soundtouch", 1L);
            player.setOption(4, "packet-buffering", 1L);
            player.setOption(4, "max-buffer-size", 15L * 1024 * 1024); // 15 MB
            player.setOption(4, "min-frames", 100L);
            player.setOption(4, "max_cached_duration", 3000L);
            player.setOption(4, "infbuf", 0L);
            player.setOption(1, "reconnect", 1L);
            player.setOption(1, "reconnect_streamed", 1L);
            player.setOption(1, "reconnect_delay_max", 5L);
            player.setOption(1, "http-detect-range-support", 0L);
            // FFmpeg reads this timeout in microseconds, so it is 30 seconds.
            player.setOption(1, "timeout", 30000000L);
            player.setOption(1, "user_agent", this.userAgent);
            player.setOption(1, "fflags", "nobuffer");
            player.setOption(1, "flush_packets", 1L);
            player.setOption(2, "skip_loop_filter", 48L);
            player.setOption(2, "skip_frame", 0L);
            player.setOnPreparedListener(new PlayerListener(this));
            player.setOnErrorListener(new PlayerListener(this));
            player.setOnCompletionListener(new PlayerListener(this));
            player.setOnBufferingUpdateListener(new PlayerListener(this));
            player.setOnInfoListener(new PlayerListener(this));
            // The display is set from the holder even if no surface exists yet; surfaceCreated
            // sets it again once one does.
            player.setDisplay(this.surfaceView.getHolder());
            player.setDataSource(this.context, Uri.parse(mediaUrl));
            player.prepareAsync();
            // mediaPlayer is assigned only after prepareAsync returns, so a failure during setup
            // leaves it null and rethrows the throwable unchanged.
            this.mediaPlayer = player;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
