/*
 * Plays a stream through one of three engines held in public fields, and the useIjk and useVlc
 * flags decide which engine the keys, overlays, progress saving and episode changes talk to.
 * onCreate reads the intent extras, binds the views and starts ExoPlayer; initIjkPlayer and
 * switchToVlc replace the engine, and playVlcWhenReady holds LibVLC back until the surface has a
 * width. Five main-looper handlers carry the delayed and repeating work, and stopLoops empties all
 * of them before the engines are released. Teardown runs through finishPlayback or onDestroy, and
 * the released flag keeps the second of these from saving progress again. In learning mode,
 * subtitle cues drive a loop on subtitleHandler, and word lookups are ordered by the shared
 * wordRequestId counter.
 */
package com.lorvano.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import app.tasks.DispatchTask;
import app.ui.DeferredRowAction;
import app.ui.DelegatingLambda;
import app.ui.DialogClickListener;
import app.ui.EpisodeListTypeToken;
import app.ui.IconFadeTask;
import app.ui.ItemsDialogClickListener;
import app.ui.LearningSubtitleLoader2Kt;
import app.ui.LearningWordCardLoader;
import app.ui.MultiActionClickListener;
import app.ui.PlayerActionRunnable;
import app.ui.PlayerCallback;
import app.ui.PlayerClickListener;
import app.ui.PlayerControls;
import app.ui.PlayerControlsVisibilityListener;
import app.ui.PlayerEventListener4;
import app.ui.PlayerFactory;
import app.ui.PlayerFallbackAction;
import app.ui.PlayerScrubListener;
import app.ui.PlayerTask;
import app.ui.PlayerUpdater;
import app.ui.SeekBarListener;
import app.ui.SelectTrackAction;
import app.ui.StreamSessionTracker;
import app.ui.SubtitleCue;
import app.ui.SubtitleLoaderKt;
import app.ui.SubtitleLookup;
import app.ui.TimeBarBubbleUpdater;
import app.ui.TouchToggleListener;
import app.ui.TrackOption;
import app.ui.TranslationFocusListener;
import app.ui.VideoPlayer;
import app.ui.WatchHistoryPoster;
import app.ui.WordClickListener;

import com.google.gson.Gson;
import com.lorvano.app.api.ApiProvider;
import com.lorvano.app.models.Episode;
import com.lorvano.app.models.LearningSubtitleResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

/**
 * Full-screen player for movies, episodes, channels and events. ExoPlayer plays the `url` extra
 * (or the detail screen's player when `use_shared_player` is set, handed back on Back); when
 * ExoPlayer fails on every alternative extension the IjkPlayer path takes over, and when IjkPlayer
 * fails, LibVLC. Watch progress goes to `<api_base_url>/api/user/history`, the stream session is
 * kept alive and released by a StreamSessionTracker, and the episodes of `episodes_json` follow
 * one another with a countdown panel near the end. The helpers of `app.ui` read and write the
 * public fields below directly.
 */
public final class PlayerActivity extends Activity {
    private static final String TAG = "PlayerActivity";
    /** IjkPlayer's track types for audio and timed text. */
    private static final int IJK_TRACK_AUDIO = 2;
    private static final int IJK_TRACK_TEXT = 3;
    /**
     * One timeout is shared by the ExoPlayer controller, the overlay runnables posted in onCreate
     * and the auto-hide of the IjkPlayer and LibVLC controls.
     */
    private static final long CONTROLS_TIMEOUT_MS = 5000L;
    /**
     * Length of one D-pad left or right press on the IjkPlayer path; repeated presses add up
     * before a single seek runs.
     */
    private static final long SEEK_STEP_MS = 10000L;

    // engines
    public ExoPlayer exoPlayer;
    /**
     * Non-null only while the IjkPlayer path is in use; releaseIjk detaches its callbacks and sets
     * it back to null.
     */
    public VideoPlayer ijkPlayer;
    public MediaPlayer vlcPlayer;
    public LibVLC libVlc;
    /**
     * When both flags are set, useVlc wins everywhere it is checked: showControls, onKeyDown,
     * saveWatchProgress and playEpisodeStream.
     */
    public boolean useIjk;
    /**
     * Set by switchToVlc and never cleared in this class, so later episodes keep playing on
     * LibVLC.
     */
    public boolean useVlc;
    /**
     * Process-wide singleton, fetched in onCreate.
     */
    public DefaultBandwidthMeter bandwidthMeter;
    public PlayerEventListener4 playerListener;
    public PlayerControls playerControls;

    // views
    public FrameLayout rootLayout;
    public PlayerView playerView;
    public SurfaceView ijkSurface;
    public View ijkLoading;
    public TextView titleView;
    public View audioBar;
    public View audioButton;
    public View subtitleButton;
    public View nextEpisodeButton;
    public View downloadButton;
    public TextView loadingLabel;
    public TextView loadingText;
    public TextView seekTimeLabel;
    public View ijkControls;
    public TextView ijkPlayPause;
    public TextView playPauseIcon;
    public SeekBar seekBar;
    public TextView seekTimeView;
    public TextView durationView;
    public View loadNextButton;
    public ViewGroup learningPanel;
    public View subtitleBox;
    public TextView subtitleLineView;
    public TextView translationView;
    public View wordPanel;
    public LinearLayout wordRow;
    public TextView transWord;
    public TextView transMain;
    public TextView transType;
    public TextView transContext;
    public TextView transExplain;

    // handlers and their loops
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public final Handler autoHideHandler = new Handler(Looper.getMainLooper());
    public final Handler seekHandler = new Handler(Looper.getMainLooper());
    public final Handler nextEpisodeHandler = new Handler(Looper.getMainLooper());
    public final Handler subtitleHandler = new Handler(Looper.getMainLooper());
    /**
     * bitrateUpdater starts on autoHideHandler in onCreate, subtitleUpdater on subtitleHandler
     * once cues arrive, and nextEpisodeRunnable on nextEpisodeHandler one second after a stream
     * starts.
     */
    public final Runnable bitrateUpdater = new PlayerUpdater(0, this);
    public final Runnable ijkProgressUpdater = new PlayerUpdater(1, this);
    public final Runnable subtitleUpdater = new PlayerUpdater(2, this);
    public final Runnable nextEpisodeRunnable = new PlayerUpdater(3, this);
    /**
     * showControls posts this again on every call, so the timeout counts from the latest
     * interaction.
     */
    public final Runnable hideControlsRunnable = new PlayerActionRunnable(3, this);
    /**
     * Posted on seekHandler 800 ms after the last D-pad seek press.
     */
    public final Runnable ijkSeekRunnable = new PlayerActionRunnable(2, this);
    /**
     * The SupervisorJob means a failed subtitle or word-card load does not cancel the others;
     * onDestroy cancels the scope.
     */
    public final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));

    // state
    public boolean controlsVisible;
    /**
     * Raised once teardown begins; playVlcWhenReady and playEpisodeStream check it so late
     * callbacks stop before touching released engines.
     */
    public boolean released;
    /**
     * Keeps loadNextEpisode from starting a second fetch; cleared when the stream arrives or the
     * episode is skipped.
     */
    public boolean loadingNext;
    /**
     * While set, every initExoPlayer call also loads the learning subtitles.
     */
    public boolean learningMode;
    /**
     * Both panel flags are reset for each new episode in playEpisodeStream.
     */
    public boolean learningPanelShown;
    public boolean learningPanelDismissed;
    /** Seconds left on the next-episode countdown. */
    public int maxRetries;
    /** Index into supportedExtensions of the next alternative URL ExoPlayer tries. */
    public int resumeSeekPending;
    /** Target of an IjkPlayer seek that is still on its way; -1 when none. */
    public long pendingSeekMs = -1L;
    /** Wall-clock time of the first READY; 0 until then. */
    public long lastPosition;
    /**
     * Milliseconds from the start_position extra, used for the resume seek of each engine; zeroed
     * on an episode change so the next episode starts at the beginning.
     */
    public long startPosition;
    /**
     * The first initExoPlayer call consumes this flag by clearing it, so every later call builds a
     * fresh player.
     */
    public boolean useSharedPlayer;
    /**
     * Arrays.asList gives a fixed-size list: set works, but add and remove throw.
     */
    public List<String> supportedExtensions = Arrays.asList("mp4", "mkv", "ts");
    /**
     * Both cue lists stay empty until onSubtitlesLoaded replaces them.
     */
    public List<SubtitleCue> englishTracks = Collections.emptyList();
    public List<SubtitleCue> spanishTracks = Collections.emptyList();
    /**
     * A counter shared by all word lookups; each loadTranslation call increments it and keeps the
     * new value as its own id.
     */
    public final Ref.IntRef wordRequestId = new Ref.IntRef();

    // the content
    public String currentUrl;
    public String title;
    public int streamId;
    /**
     * Never null: a missing extra becomes the empty string, and an episode change falls back to
     * "series".
     */
    public String streamType = "";
    public String contentType;
    public int contentId;
    public String jwt;
    public String apiBaseUrl;
    public int seriesId;
    public String seriesName;
    public List<Episode> episodes = new ArrayList<>();
    /**
     * -1 means there is no position in the episode list, and hasNextEpisode is then false.
     */
    public int currentEpisodeIndex = -1;
    /**
     * begin runs for each stream id, flush in finishPlayback and shutdown in onDestroy.
     */
    public final StreamSessionTracker playbackTracker = new StreamSessionTracker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        Intent intent = getIntent();
        currentUrl = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        streamId = intent.getIntExtra("stream_id", 0);
        String type = intent.getStringExtra("stream_type");
        streamType = type != null ? type : "";
        contentType = intent.getStringExtra("content_type");
        contentId = intent.getIntExtra("content_id", 0);
        jwt = intent.getStringExtra("jwt");
        apiBaseUrl = intent.getStringExtra("api_base_url");
        // Without an api_base_url extra, the API origin is used.
        if (apiBaseUrl == null) {
            apiBaseUrl = ApiProvider.origin();
        }
        startPosition = intent.getLongExtra("start_position", 0L);
        useSharedPlayer = intent.getBooleanExtra("use_shared_player", false);
        seriesId = intent.getIntExtra("series_id", 0);
        seriesName = intent.getStringExtra("series_name");
        String episodesJson = intent.getStringExtra("episodes_json");
        if (episodesJson != null) {
            // Gson needs the TypeToken's generic type to build a List<Episode>; a JSON text of
            // null yields null, which keeps the empty list.
            List<Episode> list = new Gson().fromJson(episodesJson, new EpisodeListTypeToken().getType());
            if (list != null) {
                // Copied into an ArrayList, so the list is mutable whatever type Gson returned.
                episodes = new ArrayList<>(list);
            }
        }
        currentEpisodeIndex = intent.getIntExtra("current_episode_index", -1);

        // Views have to be bound before titleView, the buttons or any engine is used below.
        bindViews();
        titleView.setText(title != null ? title : "");
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        autoHideHandler.post(bitrateUpdater);
        // Only a positive stream id opens a session; 0 is the value when the extra is missing.
        if (streamId > 0) {
            playbackTracker.begin(streamId, streamType);
        }
        // The countdown check first runs one second in, and only when a later episode exists.
        if (hasNextEpisode()) {
            nextEpisodeHandler.postDelayed(nextEpisodeRunnable, 1000L);
        }
        // The overlays show with the title and go once the controller hides them, or after 5 s.
        controlsHandler.postDelayed(new PlayerActionRunnable(0, this), CONTROLS_TIMEOUT_MS);
        controlsHandler.postDelayed(new PlayerActionRunnable(1, this), CONTROLS_TIMEOUT_MS);
        // With no URL there is nothing to play, so the error dialog shows and no engine is built;
        // onDestroy later clears the loops posted above.
        if (currentUrl == null || currentUrl.isEmpty()) {
            showPlaybackError();
            return;
        }
        initExoPlayer(currentUrl);
    }

    /**
     * Looks up every view by id and wires the buttons; it must run after setContentView and before
     * any view field is read.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.playerRoot);
        playerView = findViewById(R.id.playerView);
        ijkSurface = findViewById(R.id.ijkSurface);
        ijkLoading = findViewById(R.id.playerLoading);
        playPauseIcon = findViewById(R.id.playPauseIcon);
        titleView = findViewById(R.id.playerTitle);
        audioBar = findViewById(R.id.audioBar);
        audioButton = findViewById(R.id.btnAudio);
        subtitleButton = findViewById(R.id.btnSubtitles);
        nextEpisodeButton = findViewById(R.id.btnNextEpisode);
        downloadButton = findViewById(R.id.downloadButton);
        loadingLabel = findViewById(R.id.bitrateLabel);
        seekTimeLabel = findViewById(R.id.seekTimeLabel);
        ijkControls = findViewById(R.id.ijkControls);
        ijkPlayPause = findViewById(R.id.ijkPlayPause);
        seekTimeView = findViewById(R.id.seekTimeView);
        seekBar = findViewById(R.id.ijkSeekBar);
        durationView = findViewById(R.id.durationView);
        subtitleBox = findViewById(R.id.subtitleBox);
        subtitleLineView = findViewById(R.id.subtitleLine);
        translationView = findViewById(R.id.translationLine);
        wordPanel = findViewById(R.id.wordPanel);
        wordRow = findViewById(R.id.wordRow);
        transWord = findViewById(R.id.transWord);
        transMain = findViewById(R.id.transMain);
        transType = findViewById(R.id.transType);
        transContext = findViewById(R.id.transContext);
        transExplain = findViewById(R.id.transExplain);

        audioButton.setOnClickListener(new PlayerClickListener(2, this));
        subtitleButton.setOnClickListener(new PlayerClickListener(3, this));
        findViewById(R.id.btnRestart).setOnClickListener(new PlayerClickListener(4, this));
        nextEpisodeButton.setOnClickListener(new PlayerClickListener(5, this));
        // The next-episode button shows only when a later episode exists; playEpisodeStream checks
        // this again after each change.
        nextEpisodeButton.setVisibility(hasNextEpisode() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnExit).setOnClickListener(new PlayerClickListener(8, this));
        ijkPlayPause.setOnClickListener(new PlayerClickListener(6, this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(0, this));
        subtitleLineView.setOnClickListener(new MultiActionClickListener(subtitleLineView, 8, this));

        // The controller hides after the same timeout as the overlays.
        playerView.setControllerShowTimeoutMs((int) CONTROLS_TIMEOUT_MS);
        playerView.setControllerVisibilityListener(new PlayerControlsVisibilityListener(this));
        // The media3 time bar is looked up inside PlayerView's controller layout; the instanceof
        // check skips it when that id holds another view or none.
        View timeBar = playerView.findViewById(androidx.media3.ui.R.id.exo_progress);
        if (timeBar instanceof DefaultTimeBar) {
            ((DefaultTimeBar) timeBar).addListener(new PlayerScrubListener(this));
        }
        if (DeviceMode.INSTANCE.isPhone(this)) {
            // On a touch screen the player gets the touch overlay instead of the TV controller.
            playerView.setUseController(false);
            // PlayerControls is attached to rootLayout, and TouchToggleListener forwards touches
            // on the PlayerView to it.
            playerControls = new PlayerControls(this, rootLayout, new PlayerTask(1, this), new DelegatingLambda(3, this));
            playerView.setOnTouchListener(new TouchToggleListener(playerControls));
        }
    }

    // ── ExoPlayer ────────────────────────────────────────────────────────────────────────────

    /**
     * Plays url with ExoPlayer. The first call takes over the detail screen's player when
     * use_shared_player is set and one is parked; otherwise (and on every retry) a new player is
     * built.
     */
    public void initExoPlayer(String url) {
        // currentUrl always names what the engine being started plays.
        currentUrl = url;
        // The previous player loses its listener before release, so none of its last events reach
        // the listener of the new attempt.
        ExoPlayer old = exoPlayer;
        if (old != null) {
            if (playerListener != null) {
                old.removeListener(playerListener);
            }
            old.release();
            exoPlayer = null;
        }
        ExoPlayer shared = SharedPlayerHolder.player;
        // Only the first call may take the parked player, and only if one is parked.
        boolean takeShared = useSharedPlayer && shared != null;
        useSharedPlayer = false;
        ExoPlayer player;
        if (takeShared) {
            player = shared;
            // The parked player is ours now; Back parks it there again.
            SharedPlayerHolder.INSTANCE.clear();
        } else {
            player = PlayerFactory.createPlayer(this);
        }
        exoPlayer = player;
        // A fresh listener is made for each player; releaseEngines and switchToVlc remove it
        // through this field.
        playerListener = new PlayerEventListener4(this);
        player.addListener(playerListener);
        playerView.setVisibility(View.VISIBLE);
        playerView.setPlayer(player);
        // Only a new player gets the media item, prepare and the resume seek; a taken-over player
        // keeps its item and position.
        if (!takeShared) {
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
            if (startPosition > 0) {
                player.seekTo(startPosition);
            }
        } else if (player.getPlayerError() != null) {
            // A preview that failed on the detail screen is prepared again, so that its error
            // reaches this player's listener and the fallback.
            player.prepare();
        }
        // Playback starts once the player is ready, for a new player and a taken-over one alike.
        player.setPlayWhenReady(true);
        // A taken-over player may already be READY when it arrives, so the loading view is hidden
        // and the start time stored here directly.
        if (takeShared && player.getPlaybackState() == ExoPlayer.STATE_READY) {
            hideLoading();
            lastPosition = System.currentTimeMillis();
        }
        // Focus goes to the PlayerView so that D-pad keys reach its controller.
        playerView.requestFocus();
        if (learningMode) {
            loadLearningSubtitles();
        }
    }

    /** Shows the subtitle button only when the stream has text tracks. */
    public void updateSubtitleButton(Tracks tracks) {
        boolean hasText = false;
        // Any group of text type is enough, even when none of its tracks is supported.
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                hasText = true;
            }
        }
        subtitleButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }

    /** Logs the audio tracks the device cannot decode, so a silent stream can be told apart. */
    public static void checkAudioTracks(Tracks tracks) {
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() != C.TRACK_TYPE_AUDIO) {
                continue;
            }
            // group.length is the number of tracks in the group; each unsupported one logs its
            // MIME type and language.
            for (int i = 0; i < group.length; i++) {
                if (!group.isTrackSupported(i)) {
                    Format format = group.getTrackFormat(i);
                    Log.w(TAG, "Pista de audio no soportada: " + format.sampleMimeType + " (" + format.language + ")");
                }
            }
        }
    }

    /** The URL with its file extension (before any query) replaced by ext. */
    public static String replaceExtension(PlayerActivity activity, String url, String ext) {
        if (url == null) {
            return null;
        }
        // Only the part before '?' is searched, so a dot in the query cannot be taken for the
        // extension.
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        String rest = query >= 0 ? url.substring(query) : "";
        int dot = path.lastIndexOf('.');
        // A last dot at or before the last slash is in a directory name, or there is no dot at
        // all, so the URL is returned unchanged: "/v.x/movie" has no extension.
        if (dot <= path.lastIndexOf('/')) {
            return url;
        }
        // Everything up to and including the dot is kept: "/v/movie.mkv?t=1" with "mp4" becomes
        // "/v/movie.mp4?t=1".
        return path.substring(0, dot + 1) + ext + rest;
    }

    /** Spanish name of a track language ("en" → "Inglés"), or null when the track has none. */
    public static String languageName(String code) {
        // "und" is the code for an undetermined language and is treated the same as no language.
        if (code == null || code.isEmpty() || code.equals("und")) {
            return null;
        }
        // The display name is asked for in Spanish; for a code Java does not know it may come back
        // empty or as the code itself.
        String name = new Locale(code).getDisplayLanguage(new Locale("es"));
        // In either case the raw code is shown rather than nothing.
        if (name.isEmpty() || name.equalsIgnoreCase(code)) {
            return code;
        }
        // The first letter is upper-cased under Spanish rules: "inglés" becomes "Inglés".
        return name.substring(0, 1).toUpperCase(new Locale("es")) + name.substring(1);
    }

    /** Milliseconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatTime(long millis) {
        // Negative input is clamped to 0, and the part below one second is dropped.
        long totalSeconds = Math.max(0L, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Worked: 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "1:02:05"; 65,000 ms
        // gives "1:05". Locale.ROOT keeps the digits ASCII.
        return hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }

    /** The scrub preview bubble: the time, placed over the time bar once laid out. */
    public static void showSeekTime(PlayerActivity activity, long position) {
        TextView label = activity.seekTimeLabel;
        if (label == null) {
            return;
        }
        // Empties seekHandler of everything queued, including a delayed IjkPlayer seek.
        activity.seekHandler.removeCallbacksAndMessages(null);
        label.setText(formatTime(position));
        label.setVisibility(View.VISIBLE);
        View bar = activity.playerView != null ? activity.playerView.findViewById(androidx.media3.ui.R.id.exo_progress) : null;
        if (bar instanceof DefaultTimeBar) {
            // The bubble is positioned only when the time bar is a DefaultTimeBar; with any other
            // view it shows the text where it already is.
            label.post(new TimeBarBubbleUpdater((DefaultTimeBar) bar, activity, position, label));
        }
    }

    /**
     * A static bridge for code that holds only the activity.
     */
    public static void hideLoading(PlayerActivity activity) {
        activity.hideLoading();
    }

    /**
     * The one loading view serves all three engines and the episode changes.
     */
    public void hideLoading() {
        if (ijkLoading != null) {
            ijkLoading.setVisibility(View.GONE);
        }
    }

    // ── IjkPlayer ────────────────────────────────────────────────────────────────────────────

    /** Plays url with IjkPlayer on the surface view; its failure moves on to LibVLC. */
    public void initIjkPlayer(String url) {
        currentUrl = url;
        // The previous IjkPlayer, if any, is released before the new one is built, so two never
        // share the surface from here.
        releaseIjk();
        VideoPlayer player = new VideoPlayer(this, ijkSurface);
        // The callbacks are set before play is called, so the player's first events already reach
        // them.
        player.errorCallback = new PlayerFallbackAction(this, url);
        player.startCallback = new DeferredRowAction(this, 1, player);
        player.completionCallback = new PlayerTask(0, this);
        player.bufferingCallback = new PlayerCallback(this, 1);
        ijkPlayer = player;
        // The resume position waits in pendingSeekMs; it is -1 when playback starts from zero.
        pendingSeekMs = startPosition > 0 ? startPosition : -1L;
        if (player.surfaceReady) {
            player.play(url);
        } else {
            // surfaceCreated plays it once the surface exists.
            player.pendingUrl = url;
        }
        // The controls show at once, which also starts the progress loop when the IjkPlayer path
        // is flagged.
        showControls();
    }

    public void releaseIjk() {
        // The progress loop stops before the player goes away.
        controlsHandler.removeCallbacks(ijkProgressUpdater);
        VideoPlayer player = ijkPlayer;
        if (player != null) {
            // The callbacks are detached before releasePlayer, so events raised during release no
            // longer reach this activity.
            player.errorCallback = null;
            player.startCallback = null;
            player.completionCallback = null;
            player.bufferingCallback = null;
            player.releasePlayer();
        }
        ijkPlayer = null;
    }

    /** Audio and subtitle buttons for the tracks IjkPlayer found. */
    public void updateTrackButtons() {
        VideoPlayer player = ijkPlayer;
        if (player == null) {
            return;
        }
        // Each button shows only when at least one track of its type exists.
        audioButton.setVisibility(player.getTracks(IJK_TRACK_AUDIO).isEmpty() ? View.GONE : View.VISIBLE);
        subtitleButton.setVisibility(player.getTracks(IJK_TRACK_TEXT).isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** IjkPlayer's own track dialog: audio tracks, or subtitles with "Desactivados" first. */
    public void showTrackDialog(boolean isSubs) {
        VideoPlayer player = ijkPlayer;
        if (player == null) {
            return;
        }
        List tracks = player.getTracks(isSubs ? IJK_TRACK_TEXT : IJK_TRACK_AUDIO);
        ArrayList<Pair> items = new ArrayList<>();
        if (isSubs) {
            // The off entry gets the marker only when no subtitle track is selected.
            boolean anySelected = false;
            for (Object o : tracks) {
                anySelected |= ((TrackOption) o).selected;
            }
            items.add(new Pair(anySelected ? "   Desactivados" : "\u25cf Desactivados", new DeferredRowAction(tracks, 2, player)));
        }
        for (Object o : tracks) {
            TrackOption option = (TrackOption) o;
            String name = languageName(option.language);
            if (name == null) {
                // A track with neither language nor title is numbered from items.size(): the first
                // unnamed audio track in an empty list is "Audio 1", and the first subtitle is
                // "Subtitulo 1" because the off row already counts. Named rows count toward the
                // number too.
                name = option.title != null ? option.title : (isSubs ? "Subtitulo " : "Audio ") + (items.size() + (isSubs ? 0 : 1));
            }
            // The action keeps option.globalIndex rather than the row position, because the
            // subtitle list has the off row in front.
            items.add(new Pair((option.selected ? "\u25cf " : "   ") + name, new SelectTrackAction(player, option.globalIndex)));
        }
        // No dialog when there is nothing to choose: no audio tracks, or only the off row for
        // subtitles.
        if (items.size() <= (isSubs ? 1 : 0)) {
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = (String) items.get(i).getFirst();
        }
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(isSubs ? "Subtitulos" : "Audio")
                .setItems(labels, new ItemsDialogClickListener(isSubs ? 1 : 0, items))
                .show();
        // Showing the controls again restarts their hide timer.
        showControls();
    }

    // ── LibVLC ───────────────────────────────────────────────────────────────────────────────

    /** Last engine: LibVLC on the surface view, once the surface has its size. */
    public void switchToVlc(String url) {
        currentUrl = url;
        // useVlc is raised first, so from here on showControls, the keys, progress saving and
        // episode changes treat LibVLC as the engine.
        useVlc = true;
        ExoPlayer exo = exoPlayer;
        if (exo != null) {
            if (playerListener != null) {
                exo.removeListener(playerListener);
            }
            // ExoPlayer is detached from the view before it is released.
            playerView.setPlayer(null);
            exo.release();
        }
        exoPlayer = null;
        playerListener = null;
        releaseIjk();
        hideControls();
        // LibVLC draws on the same SurfaceView as IjkPlayer, so the PlayerView hides and the
        // surface shows together with the loading view.
        playerView.setVisibility(View.GONE);
        ijkSurface.setVisibility(View.VISIBLE);
        ijkLoading.setVisibility(View.VISIBLE);
        ijkSurface.setOnClickListener(new PlayerClickListener(10, this));
        rootLayout.setOnClickListener(new PlayerClickListener(11, this));
        // The start goes through a posted DispatchTask, so it runs after the visibility changes
        // above have been handled.
        controlsHandler.post(new DispatchTask(this, 12, url));
    }

    /** Waits up to `retries` times 100 ms for the surface to be laid out, then starts LibVLC. */
    public void playVlcWhenReady(int retries, String url) {
        // A late retry after teardown does nothing.
        if (released) {
            return;
        }
        // Width 0 means the surface is not laid out yet: with retries at 20, this waits up to
        // about 2 s and then tries anyway.
        if (ijkSurface.getWidth() == 0 && retries > 0) {
            controlsHandler.postDelayed(() -> playVlcWhenReady(retries - 1, url), 100L);
            return;
        }
        if (!vlcLibrariesLoad()) {
            showPlaybackError();
            return;
        }
        try {
            // Any previous LibVLC instance is released first, so a retry never leaves two
            // instances.
            releaseVlc();
            ArrayList<String> options = new ArrayList<>();
            // Asks LibVLC for a 3000 ms network buffer.
            options.add("--network-caching=3000");
            libVlc = new LibVLC(this, options);
            MediaPlayer player = new MediaPlayer(libVlc);
            vlcPlayer = player;
            IVLCVout vout = player.getVLCVout();
            vout.setVideoView(ijkSurface);
            // The window size comes from the laid-out surface, which is what the width wait above
            // is for.
            vout.setWindowSize(ijkSurface.getWidth(), ijkSurface.getHeight());
            vout.attachViews();
            // Each event is posted to controlsHandler, so onVlcEvent always runs on the main
            // thread.
            player.setEventListener(event -> controlsHandler.post(() -> onVlcEvent(event.type)));
            Media media = new Media(libVlc, Uri.parse(url));
            player.setMedia(media);
            // The player keeps its own reference to the media, so this one is released right after
            // setMedia.
            media.release();
            player.play();
            // The resume seek is issued after play.
            if (startPosition > 0) {
                player.setTime(startPosition);
            }
        } catch (Throwable t) {
            Log.w(TAG, "LibVLC no pudo reproducir: " + t);
            releaseVlc();
            showPlaybackError();
        }
    }

    /**
     * LibVLC ends the whole process (System.exit) when its native libraries fail to load, so they
     * are loaded here first, in its order, and a failure only ends this playback.
     */
    private static boolean vlcLibrariesLoad() {
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("vlc");
            System.loadLibrary("vlcjni");
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.w(TAG, "LibVLC no disponible: " + e);
            return false;
        }
    }

    private void onVlcEvent(int type) {
        if (type == MediaPlayer.Event.Playing) {
            hideLoading();
            // Only the first Playing event of a stream records the start time; later Playing
            // events, after buffering for example, keep it.
            if (lastPosition == 0L) {
                lastPosition = System.currentTimeMillis();
            }
        } else if (type == MediaPlayer.Event.EndReached) {
            new PlayerActionRunnable(10, this).run();
        } else if (type == MediaPlayer.Event.EncounteredError) {
            showPlaybackError();
        }
    }

    private void releaseVlc() {
        MediaPlayer player = vlcPlayer;
        if (player != null) {
            // The listener is removed first so nothing is posted for a player being torn down, and
            // the views are detached before release.
            player.setEventListener(null);
            player.stop();
            player.getVLCVout().detachViews();
            player.release();
        }
        vlcPlayer = null;
        // LibVLC is released after the MediaPlayer built on it.
        if (libVlc != null) {
            libVlc.release();
        }
        libVlc = null;
    }

    /** Every engine failed: the dialog's OK closes the player. */
    private void showPlaybackError() {
        hideLoading();
        // The dialog is skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // setCancelable(false) leaves OK as the only way out of the dialog.
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setMessage(R.string.player_error)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this, 5))
                .show();
    }

    // ── controls of the IjkPlayer / LibVLC paths ─────────────────────────────────────────────

    public void showControls() {
        controlsVisible = true;
        // Alpha is reset to 1, since these views may have been faded out.
        titleView.setAlpha(1.0f);
        titleView.setVisibility(View.VISIBLE);
        audioBar.setAlpha(1.0f);
        audioBar.setVisibility(View.VISIBLE);
        downloadButton.setAlpha(1.0f);
        downloadButton.setVisibility(View.VISIBLE);
        // The IjkPlayer bar and its progress loop belong only to the IjkPlayer path; LibVLC shows
        // just the title, the audio bar and the download button.
        if (useIjk && !useVlc) {
            ijkControls.setVisibility(View.VISIBLE);
            ijkPlayPause.setText(ijkPlayer != null && ijkPlayer.isPlaying() ? "\u275a\u275a" : "\u25b6");
            // Removing before posting keeps a single progress loop running instead of stacking a
            // second one.
            controlsHandler.removeCallbacks(ijkProgressUpdater);
            controlsHandler.post(ijkProgressUpdater);
            ijkPlayPause.requestFocus();
        }
        // Re-arming the hide timer keeps the controls up for 5 s after the latest call.
        controlsHandler.removeCallbacks(hideControlsRunnable);
        controlsHandler.postDelayed(hideControlsRunnable, CONTROLS_TIMEOUT_MS);
    }

    public void hideControls() {
        controlsVisible = false;
        // Both the pending hide and the progress loop are cancelled, so neither runs against
        // hidden controls.
        controlsHandler.removeCallbacks(hideControlsRunnable);
        controlsHandler.removeCallbacks(ijkProgressUpdater);
        ijkControls.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        audioBar.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
    }

    /** The bar's play/pause glyph, and the big one in the middle that fades out. */
    public void updatePlayPauseIcon(boolean paused) {
        String glyph = paused ? "\u25b6" : "\u275a\u275a";
        ijkPlayPause.setText(paused ? "\u25b6" : "\u275a\u275a");
        // Any fade still running is cancelled, so the new glyph starts fully visible.
        playPauseIcon.animate().cancel();
        playPauseIcon.setText(glyph);
        playPauseIcon.setAlpha(1.0f);
        playPauseIcon.setVisibility(View.VISIBLE);
        // The fade task runs 600 ms later.
        playPauseIcon.postDelayed(new IconFadeTask(playPauseIcon, 0), 600L);
        showControls();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are handled here only on the IjkPlayer path with a live native player; every other
        // case, ExoPlayer's included, gets the default handling.
        if (useIjk && !useVlc && ijkPlayer != null && ijkPlayer.mediaPlayer != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Repeated presses add up; the seek runs once they stop.
                long from = pendingSeekMs >= 0 ? pendingSeekMs : ijkPlayer.mediaPlayer.getCurrentPosition();
                // Worked: at 5,000 ms a left press gives max(0, -5,000) = 0, and three right
                // presses from 60,000 ms give 90,000 ms.
                long to = Math.max(0L, from + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -SEEK_STEP_MS : SEEK_STEP_MS));
                pendingSeekMs = to;
                // The bar and the time label show the target before the seek runs.
                seekBar.setProgress((int) to);
                seekTimeView.setText(formatTime(to));
                showControls();
                seekHandler.removeCallbacks(ijkSeekRunnable);
                // Each press pushes the pending seek 800 ms further back.
                seekHandler.postDelayed(ijkSeekRunnable, 800L);
                return true;
            }
            // With the controls hidden, center or Enter takes the play/pause button's action,
            // since it is the same listener code 6.
            if (!controlsVisible && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                new PlayerClickListener(6, this).onClick(ijkSurface);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // ── episodes ─────────────────────────────────────────────────────────────────────────────

    public boolean hasNextEpisode() {
        // Worked: with 4 episodes, index 2 has a next one and index 3 does not; -1 never has one.
        return currentEpisodeIndex >= 0 && currentEpisodeIndex + 1 < episodes.size();
    }

    /** Fetches the next episode's stream (DispatchTask 10, off the main thread) and plays it. */
    public void loadNextEpisode() {
        // Repeated calls are ignored while a fetch is under way.
        if (loadingNext || !hasNextEpisode()) {
            return;
        }
        loadingNext = true;
        // The countdown stops, progress for the ending episode is saved and its panel removed, all
        // before the fetch starts.
        nextEpisodeHandler.removeCallbacks(nextEpisodeRunnable);
        saveWatchProgress();
        removeNextEpisodePanel();
        Episode next = episodes.get(currentEpisodeIndex + 1);
        ijkLoading.setVisibility(View.VISIBLE);
        try {
            // The stream request runs on a plain thread, off the main thread this method is called
            // on.
            new Thread(new DispatchTask(this, 10, next)).start();
        } catch (Exception e) {
            // Only a failure to start the thread lands here; it is passed to a DispatchTask posted
            // on the main thread.
            controlsHandler.post(new DispatchTask(this, 11, e));
        }
    }

    /** The next episode's stream answer arrived: the player moves on to it. */
    public void playEpisodeStream(int newStreamId, String newStreamType, Episode episode, String url) {
        // An answer that arrives after teardown is dropped.
        if (released) {
            return;
        }
        // indexOf finds the episode object in the list; it gives -1 when the episode is absent,
        // which turns off hasNextEpisode.
        currentEpisodeIndex = episodes.indexOf(episode);
        streamId = newStreamId;
        streamType = newStreamType != null ? newStreamType : "series";
        playbackTracker.begin(streamId, streamType);
        // Worked: series "Show", season 2, episode 5 is titled "Show - T2E5"; a null seriesName
        // leaves " - T2E5".
        title = (seriesName != null ? seriesName : "") + " - T" + episode.getSeasonNumber() + "E" + episode.getEpisodeNumber();
        titleView.setText(title);
        // Per-stream state is reset, so the new episode starts at 0 and records its own first
        // start.
        startPosition = 0L;
        resumeSeekPending = 0;
        lastPosition = 0L;
        loadingNext = false;
        learningPanelShown = false;
        learningPanelDismissed = false;
        nextEpisodeButton.setVisibility(hasNextEpisode() ? View.VISIBLE : View.GONE);
        // The engine already in use continues: LibVLC before IjkPlayer, otherwise ExoPlayer.
        if (useVlc) {
            switchToVlc(url);
        } else if (useIjk) {
            initIjkPlayer(url);
        } else {
            initExoPlayer(url);
        }
        // The countdown check restarts one second into the new episode.
        nextEpisodeHandler.removeCallbacks(nextEpisodeRunnable);
        nextEpisodeHandler.postDelayed(nextEpisodeRunnable, 1000L);
    }

    /** The next episode has no stream: the one after it is tried, else the error shows. */
    public void skipToNextEpisode() {
        loadingNext = false;
        // Advancing the index makes loadNextEpisode fetch the episode after the one without a
        // stream: with 4 episodes, index 1 becomes 2 and episode 3 is fetched.
        currentEpisodeIndex++;
        if (hasNextEpisode()) {
            loadNextEpisode();
        } else {
            hideLoading();
            new PlayerActionRunnable(5, this).run();
        }
    }

    private void removeNextEpisodePanel() {
        // The panel held in learningPanel is removed from rootLayout, and it and its child
        // references are dropped, so later checks see no panel.
        ViewGroup panel = learningPanel;
        if (panel != null && rootLayout != null) {
            rootLayout.removeView(panel);
        }
        learningPanel = null;
        loadNextButton = null;
        loadingText = null;
    }

    // ── progress and the end ─────────────────────────────────────────────────────────────────

    /** POSTs the position (seconds) and whether it is past 90 % to the history, off the main thread. */
    public void saveWatchProgress() {
        // Only content with a type and a positive id is recorded.
        if (contentType == null || contentId <= 0) {
            return;
        }
        long position;
        long duration;
        // The engine in use answers: LibVLC first, then IjkPlayer, then ExoPlayer; when none is
        // present, nothing is saved.
        if (useVlc && vlcPlayer != null) {
            position = vlcPlayer.getTime();
            duration = vlcPlayer.getLength();
        } else if (useIjk && ijkPlayer != null && ijkPlayer.mediaPlayer != null) {
            position = ijkPlayer.mediaPlayer.getCurrentPosition();
            duration = ijkPlayer.mediaPlayer.getDuration();
        } else if (exoPlayer != null) {
            position = exoPlayer.getCurrentPosition();
            duration = exoPlayer.getDuration();
        } else {
            return;
        }
        // A position of zero or less means nothing was watched, so nothing is posted.
        if (position <= 0) {
            return;
        }
        // Worked: 5,500,000 ms into 6,000,000 ms is past 5,400,000, so it counts as completed; a
        // duration of 0 or below never completes.
        boolean completed = duration > 0 && position > duration * 0.9;
        // Seconds are truncated: 90,999 ms is posted as 90.
        new Thread(new WatchHistoryPoster(this, (int) (position / 1000), completed)).start();
    }

    /** Saves progress, releases every engine and the stream, and closes with RESULT_OK. */
    public void finishPlayback() {
        // A second call only finishes the activity, since the save and the release already
        // happened.
        if (released) {
            finish();
            return;
        }
        saveWatchProgress();
        // released is raised before the loops stop and the engines go, so posted callbacks that
        // check it stop early.
        released = true;
        stopLoops();
        releaseEngines();
        // The session is flushed here; onDestroy shuts the tracker down later.
        playbackTracker.flush();
        setResult(RESULT_OK);
        finish();
    }

    private void stopLoops() {
        // removeCallbacksAndMessages(null) empties each handler of every pending runnable, the
        // repeating loops included.
        controlsHandler.removeCallbacksAndMessages(null);
        autoHideHandler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
        nextEpisodeHandler.removeCallbacksAndMessages(null);
        subtitleHandler.removeCallbacksAndMessages(null);
    }

    private void releaseEngines() {
        // Each engine is null-checked and its field cleared, so the second call from onDestroy
        // after finishPlayback finds nothing left to release.
        ExoPlayer player = exoPlayer;
        if (player != null) {
            if (playerListener != null) {
                player.removeListener(playerListener);
            }
            playerView.setPlayer(null);
            player.release();
        }
        exoPlayer = null;
        playerListener = null;
        releaseIjk();
        releaseVlc();
    }

    @Override
    public void onBackPressed() {
        // Back closes the word card first and resumes ExoPlayer, which onLabelClicked paused.
        if (wordPanel.getVisibility() == View.VISIBLE) {
            wordPanel.setVisibility(View.GONE);
            if (exoPlayer != null) {
                exoPlayer.play();
            }
            return;
        }
        if (learningPanel != null && !learningPanelDismissed) {
            // Back on the countdown panel dismisses it; playback ends normally afterwards.
            learningPanelDismissed = true;
            removeNextEpisodePanel();
            return;
        }
        // The intent extra is read again because the useSharedPlayer field was cleared when the
        // player was taken; a null exoPlayer means ExoPlayer is no longer the engine, so the
        // player closes the usual way.
        if (getIntent().getBooleanExtra("use_shared_player", false) && exoPlayer != null) {
            // The detail screen takes the player back in onResume.
            new PlayerClickListener(0, this).onClick(playerView);
        } else {
            new PlayerClickListener(1, this).onClick(playerView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing player saves in onDestroy (or already did in finishPlayback / on Back).
        if (!isFinishing()) {
            saveWatchProgress();
        }
    }

    @Override
    protected void onDestroy() {
        // An activity destroyed without finishPlayback saves its progress here, and only once.
        if (!released) {
            released = true;
            saveWatchProgress();
        }
        stopLoops();
        releaseEngines();
        playbackTracker.shutdown();
        // Cancelling the scope stops subtitle and word-card loads that are still running.
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    // ── learning panel (dual subtitles, word card) ───────────────────────────────────────────

    /** Fetches the EN/ES learning subtitles of the movie or of the current episode. */
    private void loadLearningSubtitles() {
        // Series content uses the id of the episode at currentEpisodeIndex; everything else is
        // loaded as a movie by contentId.
        if ("series".equals(contentType) && currentEpisodeIndex >= 0 && currentEpisodeIndex < episodes.size()) {
            int episodeId = episodes.get(currentEpisodeIndex).getId();
            // The Kotlin suspend function is launched from Java by passing the continuation
            // through the lambda.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, c) -> SubtitleLoaderKt.SubtitleLoader(this, episodeId, c));
        } else {
            // The id is copied to a local, so the lambda captures its value at launch time.
            int movieId = contentId;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, c) -> LearningSubtitleLoader2Kt.loadLearningSubtitles(this, movieId, c));
        }
    }

    public static void onSubtitlesLoaded(PlayerActivity activity, LearningSubtitleResponse response) {
        activity.onSubtitlesLoaded(response);
    }

    /** Both cue lists in milliseconds; the 200 ms loop shows the two lines in step. */
    public void onSubtitlesLoaded(LearningSubtitleResponse response) {
        // Without a tracks object there is nothing to show, and the previous cues and box stay as
        // they are.
        if (response.getTracks() == null) {
            return;
        }
        englishTracks = SubtitleLookup.toTimedCues(response.getTracks().getEn());
        spanishTracks = SubtitleLookup.toTimedCues(response.getTracks().getEs());
        subtitleBox.setVisibility(View.VISIBLE);
        // Removing before posting keeps a single subtitle loop, even when subtitles load again for
        // a new episode.
        subtitleHandler.removeCallbacks(subtitleUpdater);
        subtitleHandler.post(subtitleUpdater);
    }

    /** A tap on the English line: playback pauses and its words become the word-card row. */
    public void onLabelClicked() {
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
        // The sentence is the English line on screen at the moment of the tap.
        String sentence = subtitleLineView.getText().toString();
        wordRow.removeAllViews();
        // The card is cleared, so no earlier word's translation stays visible.
        transWord.setText("");
        transMain.setText("");
        transType.setText("");
        transContext.setText("");
        transExplain.setText("");
        float density = getResources().getDisplayMetrics().density;
        TextView first = null;
        // Worked: "Hello ... world" splits into "Hello", "...", "world"; "..." cleans to empty and
        // gets no view.
        for (String word : sentence.trim().split("\\s+")) {
            // Letters, digits, apostrophes and hyphens are kept and lower-cased with Locale.ROOT
            // for the lookup, while the row shows the word as written.
            String cleaned = word.replaceAll("[^\\p{L}\\p{N}'-]", "").toLowerCase(Locale.ROOT);
            if (cleaned.isEmpty()) {
                continue;
            }
            TextView view = new TextView(this);
            view.setText(word);
            view.setTextColor(Color.WHITE);
            // Unit 2 is scaled pixels, so 18 sp follows the user's font size setting.
            view.setTextSize(2, 18.0f);
            int pad = (int) (6 * density);
            view.setPadding(pad, pad, pad, pad);
            view.setFocusable(true);
            view.setClickable(true);
            // The click and focus listeners get the same arguments: the card views, the sentence,
            // the cleaned word, the shared request id and the scope.
            view.setOnClickListener(new WordClickListener(transWord, transMain, transType, transContext, transExplain, sentence, cleaned, wordRequestId, scope));
            view.setOnFocusChangeListener(new TranslationFocusListener(transWord, transMain, transType, transContext, transExplain, sentence, cleaned, wordRequestId, scope));
            wordRow.addView(view);
            if (first == null) {
                first = view;
            }
        }
        wordPanel.setVisibility(View.VISIBLE);
        if (first != null) {
            // Focusing the first word lets the D-pad walk along the row.
            first.requestFocus();
        }
    }

    /**
     * Looks up one word of the sentence; the request id lets a slower earlier lookup lose to the
     * latest one.
     */
    public static void loadTranslation(TextView transWord, TextView transMain, TextView transType, TextView transContext,
                                       TextView transExplain, String cleaned, String sentence, Ref.IntRef requestId,
                                       CoroutineScope scope) {
        // The counter is incremented before the id is captured, so each lookup gets a distinct id;
        // the loader receives both the id and the shared counter.
        requestId.element++;
        int id = requestId.element;
        // The card shows the cleaned word and a searching note until the loader answers.
        transWord.setText(cleaned);
        transMain.setText("Buscando...");
        transType.setText("");
        transContext.setText("");
        transExplain.setText("");
        LearningWordCardLoader loader = new LearningWordCardLoader(id, requestId, transWord, cleaned, sentence, transMain, transContext, transExplain);
        // The load runs on the scope passed in.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> loader.load(c));
    }
}
