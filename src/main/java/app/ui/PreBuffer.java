/*
 * Keeps at most one warmed-up ExoPlayer in static state, so a later playback screen can start from
 * a player that is already prepared. startPreBuffer builds the player, prepares it paused, and
 * arms a 60 s timer that releases it if nobody claims it. prepareEpisode and prepareMovie clear
 * the old state, record the type and id, and launch their preparation work as a coroutine.
 * takePlayer hands the player over only when type and id match, and reset cancels the job, the
 * timer and the player together.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class PreBuffer {
    /**
     * Owned here until takePlayer hands it out or reset releases it.
     */
    public static ExoPlayer player;
    public static Job prepareJob;
    public static final CoroutineScope scope;
    public static String url;
    /**
     * Bound to the main looper, so the release timer fires on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String label = "";
    public static String type = "";
    public static int sourceId = 0;
    public static int mediaId = 0;
    /**
     * A single shared instance, so removeCallbacks can cancel the timer posted earlier.
     */
    public static final Runnable releaseTask = PreBuffer::reset;

    static {
        CoroutineDispatcher dispatcherHolder = Dispatchers.getDefault();
        MainCoroutineDispatcher homeCoroutineContext = Dispatchers.getMain();
        // The scope uses the main dispatcher, so launched preparation work starts on the main
        // thread.
        scope = CoroutineScopeKt.CoroutineScope(homeCoroutineContext);
    }

    public static final void startPreBuffer(Context context, String str, int i, String str2) {
        url = str;
        sourceId = i;
        label = str2;
        // The application context keeps the player from referencing the calling activity.
        Context applicationContext = context.getApplicationContext();
        ExoPlayer exoPlayerCreatePlayer = PlayerFactory.createPlayer(applicationContext);
        exoPlayerCreatePlayer.setMediaItem(MediaItem.fromUri(str));
        // Prepared but paused, so loading starts without playback.
        exoPlayerCreatePlayer.setPlayWhenReady(false);
        exoPlayerCreatePlayer.prepare();
        player = exoPlayerCreatePlayer;
        // Restarts the timer, so an unclaimed player is released 60 s after the latest start.
        mainHandler.removeCallbacks(releaseTask);
        mainHandler.postDelayed(releaseTask, 60000L);
        Log.d("PreBuffer", "Pre-buffering started: ".concat(str));
    }

    public static void prepareEpisode(Activity activity, int tmdbId, int season, int episode, int targetTab) {
        // Clears any previous job, player and timer before the new preparation starts.
        reset();
        type = "episode";
        mediaId = targetTab;
        Log.d("PreBuffer", "Preparing episode s" + season + "e" + episode + " of series " + tmdbId);
        // The job is stored so a later reset can cancel it.
        prepareJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PreBufferEpisodeKt.preBufferEpisode(activity, tmdbId, season, episode, c));
    }

    public static void prepareMovie(Activity activity, int tmdbId) {
        reset();
        type = "movie";
        mediaId = tmdbId;
        Log.d("PreBuffer", "Preparing movie " + tmdbId);
        prepareJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new PreBufferMovie(activity, tmdbId).invoke(c));
    }

    /**
     * Returns every field to the empty state; with nothing prepared each step does nothing, so it
     * can run repeatedly, including from the release timer.
     */
    public static void reset() {
        Job job = prepareJob;
        if (job != null) {
            job.cancel(null);
        }
        prepareJob = null;
        mainHandler.removeCallbacks(releaseTask);
        Player player2 = player;
        if (player2 != null) {
            player2.release();
        }
        player = null;
        url = null;
        sourceId = 0;
        label = "";
        type = "";
        mediaId = 0;
    }

    public static ExoPlayer takePlayer(int tmdbId, String str) {
        // A mismatch in type or id, or no player, returns null and leaves the prepared player in
        // place.
        if (!Objects.equals(type, str) || mediaId != tmdbId || player == null) {
            return null;
        }
        // From here on the caller owns the player and must release it; the timer is cancelled so
        // it cannot release the player, and clearing the field makes a second call return null.
        mainHandler.removeCallbacks(releaseTask);
        ExoPlayer exoPlayer = player;
        player = null;
        Log.d("PreBuffer", "Player taken for " + str + " " + tmdbId);
        return exoPlayer;
    }
}
