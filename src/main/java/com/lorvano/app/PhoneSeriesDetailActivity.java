/*
 * Shows a series detail screen on a phone in two modes that swap by visibility: an overview with
 * backdrop, metadata and a season grid, and a player mode with inline video, a metadata header,
 * season tabs and an episode list. onCreate checks the series id, inflates and binds views, and
 * starts a coroutine loader that fills the series, season and episode fields; listener and
 * callback objects call back into the public methods. Playback starts in playEpisode, which reuses
 * a prebuffered player, resumes a pending stream, or loads the stream URL asynchronously. The
 * single ExoPlayer in `player` can be parked in SharedPlayerHolder for PlayerActivity and is taken
 * back in onResume. releasePlayer saves progress before releasing the player, and the
 * launchingPlayer flag keeps it from running twice.
 */
package com.lorvano.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import kotlinx.coroutines.CoroutineScopeKt;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvano.app.models.Episode;
import com.lorvano.app.models.SeasonInfo;
import com.lorvano.app.models.SeriesItem;

import app.tv.home.EpisodeAdapter;
import app.tv.home.SeasonListAdapter;
import com.lorvano.app.api.ApiProvider;
import app.ui.ActionDispatcher;
import app.ui.EpisodePlaybackCallback;
import app.ui.EpisodeStreamLoader2Kt;
import app.ui.MultiActionClickListener;
import app.ui.PlayerControls;
import app.ui.PlayerEventListener2;
import app.ui.PlayerFactory;
import app.ui.PreBuffer;
import app.ui.SeriesDetailClickListener;
import app.ui.SaveEpisodeProgressKt;
import app.ui.SeriesLoaderKt;
import app.ui.StreamSessionTracker;
import app.ui.TouchToggleListener;
import app.ui.ViewMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NonCancellable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.collections.CollectionsKt;

/**
 * Pantalla de detalle de serie para celular con vista Overview (poster + info) y Player inline.
 */
public final class PhoneSeriesDetailActivity extends Activity {

    public SeriesItem series;
    /**
     * Read from the "series_id" extra; 0 means the extra was missing, and onCreate closes the
     * screen in that case.
     */
    public int seriesId;
    public int streamId;
    public String streamUrl;
    /**
     * streamId and streamType identify the playing stream for the session tracker and are copied
     * into the PlayerActivity intent.
     */
    public String streamType = "";
    public String jwt = "";
    public final String apiBaseUrl = ApiProvider.origin();
    public final StreamSessionTracker tracker = new StreamSessionTracker();
    /**
     * Both lists start empty, never null, so size(), isEmpty() and iteration work before the
     * loader has run.
     */
    public List<SeasonInfo> seasons = Collections.emptyList();
    public List<Episode> episodes = Collections.emptyList();
    /**
     * The only player this screen owns. It is set to null whenever ownership moves to
     * SharedPlayerHolder or the player is released, so it is never released twice.
     */
    public ExoPlayer player;
    public Episode currentEpisode;
    /**
     * Season shown in the player header label and highlighted among the tabs; compared against
     * SeasonInfo.getSeasonNumber().
     */
    public int selectedSeason = 1;
    /**
     * -1 means no episode is waiting. When resumePending is true, playEpisode replays streamUrl
     * for the episode with this id instead of loading it again.
     */
    public int pendingEpisodeId = -1;
    public boolean resumePending;
    /**
     * Guard flag: while it is true, releasePlayer does nothing. releasePlayer and
     * launchPlayerActivity set it. playEpisode, closePlayer and player recovery in onResume clear
     * it.
     */
    public boolean launchingPlayer;
    /**
     * Decides what onBackPressed and onConfigurationChanged restore: PLAYER closes back to the
     * overview, OVERVIEW redraws it.
     */
    public ViewMode mode = ViewMode.OVERVIEW;
    public boolean isFavorite;
    /**
     * When false, onConfigurationChanged only rebinds views and does not fill them with data that
     * has not arrived yet.
     */
    public boolean dataLoaded;
    public TextView genreView, plotView;

    // Overview views
    public View overviewMode;
    public ImageView backdropImage;
    public android.widget.TextView seriesTitle, ratingView, yearView, seasonCountView, favoriteButton;
    public RecyclerView seasonList;
    public SeasonListAdapter seasonAdapter;
    public View backButton;

    // Player views
    public View playerModeView;
    public ImageView posterPreview;
    public View playButton;
    public PlayerView playerView;
    public ProgressBar loadingSpinner;
    public View fullscreenButton;
    public View loadingOverlay;

    // VOD header
    public View backPlayerButton;
    public android.widget.TextView playerTitleView;
    public android.widget.TextView playerSeasonLabel;
    public TextView playerMetaView;
    public android.widget.LinearLayout genreChips;
    public android.widget.TextView playerPlotView;
    public android.widget.TextView episodeHeader;
    public RecyclerView episodeList;
    public EpisodeAdapter episodeAdapter;

    // Season tabs
    public LinearLayout seasonTabs;

    // Scope de corrutinas de la pantalla
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window flags below keep the screen on and hide the status and navigation bars; the
        // sticky immersive flag lets the bars reappear briefly on a swipe.
        super.onCreate(savedInstanceState);

        // Fullscreen + keep screen awake
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        seriesId = getIntent().getIntExtra("series_id", 0);
        getIntent().getStringExtra("series_name");

        // Leer JWT guardado
        jwt = ApiProvider.jwt;

        // Exits before setContentView, so no views are bound and no loader is started for a
        // missing id.
        if (seriesId == 0) {
            Toast.makeText(this, "Serie no encontrada", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Cargar layout inmediatamente
        setContentView(R.layout.activity_phone_series_detail);
        // The loader runs after the views are bound, so it can write into them as soon as data
        // arrives.
        bindViews();

        // Mostrar spinner hasta que los datos carguen
        if (loadingOverlay != null) loadingOverlay.setVisibility(View.VISIBLE);

        // The coroutine runs in the Main-dispatched scope and is cancelled with it in onDestroy.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SeriesLoaderKt.seriesLoader(this, c));
    }

    /**
     * Called on create and again after each configuration change, so it rebuilds every listener
     * and the touch overlay for the fresh view tree. Every view is null-checked, so a layout
     * without a given id does not crash.
     */
    public final void bindViews() {
        // Overview
        overviewMode = findViewById(R.id.overviewMode);
        backdropImage = findViewById(R.id.backdropImage);
        backButton = findViewById(R.id.btnBack);
        seriesTitle = findViewById(R.id.seriesTitle);
        ratingView = findViewById(R.id.ovRating);
        yearView = findViewById(R.id.ovYear);
        genreView = findViewById(R.id.ovGenre);
        plotView = findViewById(R.id.ovPlot);
        seasonCountView = findViewById(R.id.seasonCountLabel);
        seasonList = findViewById(R.id.seasonGrid);
        favoriteButton = findViewById(R.id.btnFavorite);
        // The integer passed to SeriesDetailClickListener selects the action; each button gets its
        // own value.
        if (favoriteButton != null) favoriteButton.setOnClickListener(new SeriesDetailClickListener(this, 0));

        // Player
        playerModeView = findViewById(R.id.playerMode);
        findViewById(R.id.playerContainer);
        posterPreview = findViewById(R.id.posterPreview);
        playButton = findViewById(R.id.btnPlay);
        playerView = findViewById(R.id.playerView);
        loadingSpinner = findViewById(R.id.playerLoading);
        fullscreenButton = findViewById(R.id.btnFullscreen);

        // VOD header
        backPlayerButton = findViewById(R.id.btnBackPlayer);
        playerTitleView = findViewById(R.id.plSeriesTitle);
        playerSeasonLabel = findViewById(R.id.plSeasonLabel);
        playerMetaView = findViewById(R.id.plMeta);
        genreChips = findViewById(R.id.plGenreChips);
        playerPlotView = findViewById(R.id.plPlot);
        episodeHeader = findViewById(R.id.plEpisodeHeader);
        episodeList = findViewById(R.id.episodeList);

        // Season tabs
        seasonTabs = findViewById(R.id.plSeasonTabs);

        // Loading overlay
        loadingOverlay = findViewById(R.id.loadingOverlay);

        // Listeners
        if (backButton != null) backButton.setOnClickListener(new SeriesDetailClickListener(this, 1));
        if (backPlayerButton != null) backPlayerButton.setOnClickListener(new SeriesDetailClickListener(this, 2));
        if (playButton != null) playButton.setOnClickListener(new SeriesDetailClickListener(this, 3));
        if (fullscreenButton != null) fullscreenButton.setOnClickListener(new SeriesDetailClickListener(this, 4));

        // Sin controles nativos; el overlay maneja los toques
        if (playerView != null) playerView.setUseController(false);

        // Overlay con toggle al tocar
        if (playerView != null) {
            // The custom control overlay is shown and hidden by TouchToggleListener, which takes
            // the place of the PlayerView controller turned off above.
            PlayerControls phoneSeriesOverlay = new PlayerControls(
                    this, playerView, new ActionDispatcher(4, this), null);
            playerView.setOnTouchListener(new TouchToggleListener(phoneSeriesOverlay));
        }
    }

    /**
     * Puts the screen in overview mode and fills it from `series` and `seasons`. It returns early,
     * after switching visibility, if the series has not loaded yet.
     */
    public final void showOverview() {
        mode = ViewMode.OVERVIEW;
        if (overviewMode != null) overviewMode.setVisibility(View.VISIBLE);
        if (playerModeView != null) playerModeView.setVisibility(View.GONE);

        SeriesItem s = series;
        if (s == null) return;

        // Backdrop
        String backdropUrl = null;
        // The backdrop is preferred over the poster. The "/t/p/w500/" path segment is swapped for
        // a larger width (w1280 for a backdrop, w780 for a poster). A URL without that segment is
        // used as-is.
        if (s.getBackdropUrl() != null) {
            backdropUrl = s.getBackdropUrl().replace("/t/p/w500/", "/t/p/w1280/");
        } else if (s.getPosterUrl() != null) {
            backdropUrl = s.getPosterUrl().replace("/t/p/w500/", "/t/p/w780/");
        }
        if (backdropUrl != null && !backdropUrl.isEmpty()) {
            if (backdropImage != null) {
                Glide.with(backdropImage.getContext()).load(backdropUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(backdropImage);
            }
        }

        // Title
        if (seriesTitle != null) seriesTitle.setText(s.getName());

        // Rating
        Double rating = s.getRating();
        // Rating, year, genre and plot views are only made visible when a value exists. Missing
        // values leave the view at whatever visibility it already had.
        if (rating != null && rating > 0 && ratingView != null) {
            ratingView.setText(String.format("\u2605 %.1f", rating));
            ratingView.setVisibility(View.VISIBLE);
        }

        // Year
        Integer year = s.getYear();
        if (year != null && year > 0 && yearView != null) {
            yearView.setText(String.valueOf(year));
            yearView.setVisibility(View.VISIBLE);
        }

        // Genre
        if (s.getGenre() != null && !s.getGenre().isEmpty() && genreView != null) {
            genreView.setText(s.getGenre());
            genreView.setVisibility(View.VISIBLE);
        }

        // Plot
        if (s.getPlot() != null && !s.getPlot().isEmpty() && plotView != null) {
            plotView.setText(s.getPlot());
            plotView.setVisibility(View.VISIBLE);
        }

        // Season count
        int seasonCount = seasons.size();
        if (seasonCountView != null) {
            // Adds a plural "s" except for exactly one: 1 gives "1 temporada", 0 or 3 give "0
            // temporadas" or "3 temporadas".
            seasonCountView.setText(seasonCount + " temporada" + (seasonCount != 1 ? "s" : ""));
        }

        // Setup season list
        if (series == null) return;

        // Columnas: 5 en landscape, 3 en portrait
        android.content.res.Configuration conf = getResources().getConfiguration();
        int columns = (conf.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) ? 5 : 3;

        // A new adapter is built on every call, so returning from player mode or rotating the
        // screen rebinds the grid from the current seasons list.
        seasonAdapter = new SeasonListAdapter(series.getPosterUrl(), new EpisodePlaybackCallback(this, 1), 0);

        if (seasonList != null) {
            seasonList.setLayoutManager(new GridLayoutManager(this, columns));
            seasonList.setAdapter(seasonAdapter);
        }

        if (seasonAdapter != null) {
            seasonAdapter.setSeasons(seasons);
        }
    }

    /**
     * Static helper that reads the activity's state. Set isFavorite before calling it: a filled
     * heart in the accent color when true, an outlined heart in white when false.
     */
    public static final void updateFavoriteIcon(PhoneSeriesDetailActivity activity) {
        if (activity.favoriteButton != null) {
            activity.favoriteButton.setText(activity.isFavorite ? "\u2665" : "\u2661");
        }
        if (activity.favoriteButton != null) {
            activity.favoriteButton.setTextColor(activity.isFavorite ? 0xFFE8734A : 0xFFFFFFFF);
        }
    }

    // ========== Player Mode ==========

    public final void showPosterPreview() {
        // Same backdrop choice and size rewrite as showOverview, shown under the play button while
        // no player is attached.
        SeriesItem s = series;
        if (s == null) return;

        String backdropUrl = null;
        if (s.getBackdropUrl() != null) {
            backdropUrl = s.getBackdropUrl().replace("/t/p/w500/", "/t/p/w1280/");
        } else if (s.getPosterUrl() != null) {
            backdropUrl = s.getPosterUrl().replace("/t/p/w500/", "/t/p/w780/");
        }

        if (backdropUrl != null && !backdropUrl.isEmpty() && posterPreview != null) {
            Glide.with(posterPreview.getContext()).load(backdropUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(posterPreview);
        }
        if (posterPreview != null) posterPreview.setVisibility(View.VISIBLE);
        if (playButton != null) playButton.setVisibility(View.VISIBLE);
        if (playerView != null) playerView.setVisibility(View.GONE);
        if (fullscreenButton != null) fullscreenButton.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh player for a URL. Any existing player is released first, so only one instance
     * is alive. Set streamId and streamType before calling, because tracker.begin reads them at
     * the end.
     */
    public final void startPlayback(String url) {
        if (player != null) player.release();
        player = null;
        if (posterPreview != null) posterPreview.setVisibility(View.GONE);
        if (playButton != null) playButton.setVisibility(View.GONE);
        if (playerView != null) playerView.setVisibility(View.VISIBLE);
        if (fullscreenButton != null) fullscreenButton.setVisibility(View.VISIBLE);

        // HTTP source with a 15 s connect timeout, a 30 s read timeout and allowed redirects
        // between http and https. It feeds a progressive (single-file) media source, not an
        // adaptive manifest.
        DefaultHttpDataSource.Factory dsFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent("VLC/3.0.20 LibVLC/3.0.20")
                .setConnectTimeoutMs(15_000)
                .setReadTimeoutMs(30_000)
                .setAllowCrossProtocolRedirects(true);

        ExoPlayer p = PlayerFactory.createPlayer(this);
        if (playerView != null) playerView.setPlayer(p);
        // The event listener is attached before prepare(), so it sees the first buffering and
        // error events.
        p.addListener(new PlayerEventListener2(this));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dsFactory)
                .createMediaSource(MediaItem.fromUri(url));
        p.setMediaSource(mediaSource);
        p.prepare();
        p.setPlayWhenReady(true);
        player = p;

        // Tracking de sesión
        tracker.begin(streamId, streamType);
    }

    /**
     * Chooses one of three start paths, in order: a player prebuffered for this episode id, a
     * pending resume of the same episode, or an async stream-URL load.
     */
    public final void playEpisode(Episode episode) {
        // Switching to a different episode first saves progress and releases the old player.
        // launchingPlayer is then cleared, so a later releasePlayer call works again. Replaying
        // the same episode skips this.
        if (currentEpisode != null && currentEpisode.getId() != episode.getId()) {
            releasePlayer();
            launchingPlayer = false;
        }
        currentEpisode = episode;
        if (episodeAdapter != null) episodeAdapter.setSelected(episode.getEpisodeNumber());

        // Mostrar spinner de carga
        if (posterPreview != null) posterPreview.setVisibility(View.GONE);
        if (playButton != null) playButton.setVisibility(View.GONE);
        if (loadingSpinner != null) loadingSpinner.setVisibility(View.VISIBLE);

        // Check PreBuffer
        String bufUrl = PreBuffer.url;
        int bufStreamId = PreBuffer.sourceId;
        String bufStreamType = PreBuffer.label;
        ExoPlayer taken = PreBuffer.takePlayer(episode.getId(), "episode");
        if (taken != null && bufUrl != null && !bufUrl.isEmpty()) {
            if (loadingSpinner != null) loadingSpinner.setVisibility(View.GONE);
            // The prebuffered player is already prepared, so this path only attaches it, starts it
            // and adopts the buffer's stream identity for tracking.
            player = taken;
            if (playerView != null) playerView.setPlayer(taken);
            if (playerView != null) playerView.setVisibility(View.VISIBLE);
            if (fullscreenButton != null) fullscreenButton.setVisibility(View.VISIBLE);
            taken.setPlayWhenReady(true);
            streamUrl = bufUrl;
            streamId = bufStreamId;
            streamType = bufStreamType;
            tracker.begin(bufStreamId, bufStreamType);
            return;
        }

        // Reanudar este episodio si quedó pendiente
        if (resumePending && episode.getId() == pendingEpisodeId && streamUrl != null && !streamUrl.isEmpty()) {
            resumePending = false;
            startPlayback(streamUrl);
            return;
        }

        // Cargar stream URL
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> EpisodeStreamLoader2Kt.loadEpisodeStream(this, episode, c));
    }

    /**
     * Leaves player mode. It releases the player and saves progress, clears the episode state so
     * the next series entry starts fresh, then redraws the overview, which sets mode back to
     * OVERVIEW.
     */
    public final void closePlayer() {
        releasePlayer();
        launchingPlayer = false;
        currentEpisode = null;
        episodes = Collections.emptyList();
        if (playerView != null) playerView.setVisibility(View.GONE);
        if (fullscreenButton != null) fullscreenButton.setVisibility(View.GONE);
        showOverview();
    }

    /**
     * Saves progress and releases the player at most once per cycle. It runs only when
     * launchingPlayer is false and there is either a player or a pending resume; it then sets
     * launchingPlayer to true, and one of the callers listed at that field must clear it.
     */
    public final void releasePlayer() {
        if (!launchingPlayer && (player != null || resumePending)) {
            launchingPlayer = true;
            if (player != null) {
                long pos = player.getCurrentPosition();
                long dur = player.getDuration();
                // A position of 0 means nothing was watched, so no progress is sent.
                if (pos > 0) {
                    int positionSec = (int) (pos / 1000);
                    // Example: a duration of 2,400,000 ms and a position of 2,200,000 ms give
                    // positionSec 2200. The episode counts as completed because 2,200,000 is above
                    // 2,160,000 (90 %). An unknown duration (0 or less) never counts as completed.
                    boolean completed = dur > 0 && pos > dur * 0.9;
                    // NonCancellable replaces the scope's job, so this save is not a child of
                    // `scope` and is not cancelled by the cancel in onDestroy.
                    BuildersKt.launch(scope, NonCancellable.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SaveEpisodeProgressKt.saveEpisodeProgress(
                            this, positionSec, completed, c));
                }
            }
            // The tracker is flushed before the player is released.
            tracker.flush();
            if (player != null) player.release();
            player = null;
            resumePending = false;
        }
    }

    /**
     * Hands playback to full-screen PlayerActivity. It needs a stream URL, a current episode, a
     * loaded series and a live player, and returns silently if any is missing.
     */
    public final void launchPlayerActivity() {
        String url = streamUrl;
        if (url == null) return;
        Episode ep = currentEpisode;
        if (ep == null) return;
        SeriesItem s = series;
        if (s == null) return;
        ExoPlayer p = player;
        if (p == null) return;

        // Reset tracker
        tracker.reset();

        // Detach player from phone view — save to bridge for recovery
        if (playerView != null) playerView.setPlayer(null);
        int resumeStreamId = streamId;
        String resumeStreamType = streamType;
        SharedPlayerHolder.player = p;
        SharedPlayerHolder.url = url;
        SharedPlayerHolder.streamId = resumeStreamId;
        SharedPlayerHolder.streamType = resumeStreamType;
        player = null;

        // Index of the current episode in `episodes`, matched by id; it stays -1 if the episode is
        // not in the list.
        int epIndex = -1;
        int idx = 0;
        for (Episode e : episodes) {
            if (e.getId() == ep.getId()) { epIndex = idx; break; }
            idx++;
        }
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("url", url);
        // Title is "<name> - T<season>E<episode>", for example "Serie - T2E5".
        intent.putExtra("title", s.getName() + " - T" + ep.getSeasonNumber() + "E" + ep.getEpisodeNumber());
        intent.putExtra("stream_id", streamId);
        intent.putExtra("stream_type", streamType);
        intent.putExtra("content_type", "series");
        intent.putExtra("content_id", seriesId);
        intent.putExtra("jwt", jwt);
        intent.putExtra("api_base_url", apiBaseUrl);
        // Use bridge player instead of creating new one
        intent.putExtra("use_shared_player", true);
        long currentPos = player != null ? player.getCurrentPosition() : 0;
        intent.putExtra("start_position", currentPos);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", s.getName());
        intent.putExtra("current_episode_index", epIndex);
        // The episode list is sent as JSON only when it is non-empty, so the extra is absent
        // otherwise.
        if (!episodes.isEmpty()) {
            String episodesJson = new Gson().toJson(episodes);
            intent.putExtra("episodes_json", episodesJson);
        }
        // Set before startActivity so that releasePlayer, including the call in onDestroy, is
        // blocked until onResume takes the player back.
        launchingPlayer = true;
        startActivity(intent);
    }

    /**
     * Creates a new adapter each time and shows it in a horizontal list (orientation 0) bound to
     * the current `episodes`. The selection must be set again after calling it.
     */
    public final void setupEpisodeList() {
        episodeAdapter = new EpisodeAdapter(new EpisodePlaybackCallback(this, 0), 0);
        if (episodeList != null) {
            episodeList.setLayoutManager(new LinearLayoutManager(this, 0, false));
            episodeList.setAdapter(episodeAdapter);
        }
        if (episodeAdapter != null) {
            episodeAdapter.setEpisodes(episodes);
        }
    }

    public final int dp(int d) {
        // Converts dp to pixels and truncates toward zero: 10 dp at density 2.75 gives 27 px.
        return (int)(d * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Recover shared player if available
        ExoPlayer recovered = SharedPlayerHolder.player;
        if (recovered != null && player == null) {
            player = recovered;
            if (playerView != null) playerView.setPlayer(recovered);
            streamUrl = SharedPlayerHolder.url;
            streamId = SharedPlayerHolder.streamId;
            streamType = SharedPlayerHolder.streamType;
            SharedPlayerHolder.player = null;
            SharedPlayerHolder.url = null;
            SharedPlayerHolder.streamId = 0;
            SharedPlayerHolder.streamType = "";
            // launchingPlayer is cleared because this screen owns a player again, so releasePlayer
            // can save and release it later.
            launchingPlayer = false;
            recovered.setPlayWhenReady(true);
            tracker.begin(streamId, streamType);
            if (posterPreview != null) posterPreview.setVisibility(View.GONE);
            if (playerView != null) playerView.setVisibility(View.VISIBLE);
            if (fullscreenButton != null) fullscreenButton.setVisibility(View.VISIBLE);
            if (loadingSpinner != null) loadingSpinner.setVisibility(View.GONE);
            if (loadingOverlay != null) loadingOverlay.setVisibility(View.GONE);
        } else if (player != null) {
            // Without a handoff, it just resumes the player that onPause paused.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only pauses playback; the player and its position are kept for onResume.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onDestroy() {
        // Reset pre-buffer
        PreBuffer.reset();
        releasePlayer();

        // Release bridge player
        ExoPlayer bridge = SharedPlayerHolder.player;
        // A player parked for PlayerActivity and never recovered would otherwise stay alive after
        // this screen is gone.
        if (bridge != null) {
            bridge.release();
        }
        SharedPlayerHolder.player = null;
        SharedPlayerHolder.url = null;
        SharedPlayerHolder.streamId = 0;
        SharedPlayerHolder.streamType = "";

        tracker.release();
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // In player mode, Back returns to the overview instead of leaving the screen.
        if (mode == ViewMode.PLAYER) {
            closePlayer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Preserve player before switching layouts
        ExoPlayer savedPlayer = player;
        // The player is detached from the old PlayerView before the view tree is replaced, then
        // attached to the new one, so playback continues without a new player.
        if (playerView != null) playerView.setPlayer(null);

        // Reload layout for new orientation
        setContentView(R.layout.activity_phone_series_detail);
        bindViews();

        // Restore player to new view
        if (savedPlayer != null && playerView != null) playerView.setPlayer(savedPlayer);

        // Re-populate content
        if (dataLoaded) {
            if (loadingOverlay != null) loadingOverlay.setVisibility(View.GONE);
            switch (mode) {
                case OVERVIEW:
                    showOverview();
                    break;
                case PLAYER:
                    if (overviewMode != null) overviewMode.setVisibility(View.GONE);
                    if (playerModeView != null) playerModeView.setVisibility(View.VISIBLE);
                    // Player mode is rebuilt by hand because the new layout's views start at their
                    // default state.
                    bindSeriesInfo();
                    if (!episodes.isEmpty()) {
                        setupEpisodeList();
                        // The highlight is chosen by episode number; -1 selects nothing when no
                        // episode is current.
                        if (episodeAdapter != null) episodeAdapter.setSelected(currentEpisode != null ? currentEpisode.getEpisodeNumber() : -1);
                        if (episodeHeader != null) episodeHeader.setText(episodes.size() + " episodios");
                    }
                    if (player != null) {
                        if (posterPreview != null) posterPreview.setVisibility(View.GONE);
                        if (playButton != null) playButton.setVisibility(View.GONE);
                        if (playerView != null) playerView.setVisibility(View.VISIBLE);
                        if (fullscreenButton != null) fullscreenButton.setVisibility(View.VISIBLE);
                        if (loadingSpinner != null) loadingSpinner.setVisibility(View.GONE);
                    } else {
                        showPosterPreview();
                    }
                    break;
            }
        }
    }

    /**
     * Fills the player-mode header from `series` and rebuilds the season tabs at the end. It
     * returns without changes if the series has not loaded.
     */
    public final void bindSeriesInfo() {
        SeriesItem s = series;
        if (s == null) return;

        // Título de serie
        if (playerTitleView != null) playerTitleView.setText(s.getName());

        // Temporada seleccionada
        if (playerSeasonLabel != null) {
            playerSeasonLabel.setText("Temporada " + selectedSeason);
        }

        // Meta line: rating + year
        java.util.List<String> metaParts = new java.util.ArrayList<>();
        Double rating = s.getRating();
        // String.format uses the default locale, so 7.86 shows as "★ 7.9" or "★ 7,9".
        if (rating != null && rating > 0) metaParts.add(String.format("★ %.1f", rating));
        Integer year = s.getYear();
        if (year != null && year > 0) metaParts.add(String.valueOf(year));
        if (!metaParts.isEmpty() && playerMetaView != null) {
            // Parts are joined with " · ", for example "★ 7.9 · 2019". The view stays untouched
            // when there is neither a rating nor a year.
            playerMetaView.setText(CollectionsKt.joinToString(metaParts, " · ", "", "", -1, "...", null));
            playerMetaView.setVisibility(View.VISIBLE);
        }

        // Genre chips
        String genre = s.getGenre();
        if (genre != null && !genre.isEmpty() && genreChips != null) {
            genreChips.removeAllViews();
            // The genre string is split on commas and slashes, trimmed, and empty pieces are
            // dropped. Example: "Drama, Crime / Thriller" gives "# Drama", "# Crime" and "#
            // Thriller".
            List<String> genres = StringsKt.split(genre, new String[]{",", "/"}, false, 0);
            List<String> cleanGenres = new java.util.ArrayList<>();
            for (String g : genres) {
                String trimmed = StringsKt.trim(g).toString();
                if (trimmed.length() > 0) {
                    cleanGenres.add(trimmed);
                }
            }
            // At most the first four genres get chips.
            for (String g : cleanGenres.subList(0, Math.min(4, cleanGenres.size()))) {
                TextView chip = new TextView(this);
                chip.setText("# " + g);
                chip.setTextSize(11);
                chip.setTextColor(0xFFE8734A);
                chip.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
                chip.setPadding(dp(10), dp(4), dp(10), dp(4));
                GradientDrawable chipBg = new GradientDrawable();
                chipBg.setCornerRadius(dp(12));
                chipBg.setColor(0xFF1A1A1A);
                chipBg.setStroke(1, 0xFF333333);
                chip.setBackground(chipBg);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                lp.setMarginEnd(dp(6));
                chip.setLayoutParams(lp);
                genreChips.addView(chip);
            }
            genreChips.setVisibility(View.VISIBLE);
        }

        // Plot
        String plot = s.getPlot();
        if (plot != null && !plot.isEmpty() && playerPlotView != null) {
            playerPlotView.setText(s.getPlot());
            playerPlotView.setVisibility(View.VISIBLE);
        }

        // Season tabs
        buildSeasonTabs();
    }

    /**
     * Rebuilds all tabs from `seasons` each time, so call it again after changing selectedSeason
     * to move the highlight. It does nothing if the layout has no tab container.
     */
    public final void buildSeasonTabs() {
        if (seasonTabs == null) return;
        seasonTabs.removeAllViews();
        for (SeasonInfo season : seasons) {
            final int seasonNum = season.getSeasonNumber();
            boolean isSelected = (seasonNum == selectedSeason);
            TextView tab = new TextView(this);
            tab.setText("T" + seasonNum);
            tab.setTextSize(13);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setPadding(dp(14), dp(6), dp(14), dp(6));

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(16));
            // The selected tab has an accent fill and white text. Other tabs have a dark fill, a 1
            // px grey border and grey text.
            if (isSelected) {
                bg.setColor(0xFFE8734A);
            } else {
                bg.setColor(0xFF1A1A1A);
                bg.setStroke(1, 0xFF333333);
            }
            tab.setBackground(bg);
            tab.setTextColor(isSelected ? 0xFFFFFFFF : 0xFF888888);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.setMarginEnd(dp(6));
            tab.setLayoutParams(lp);

            // Each tab's listener holds its own SeasonInfo, so a click acts on that season, not on
            // the loop variable.
            tab.setOnClickListener(new MultiActionClickListener(season, 7, this));
            seasonTabs.addView(tab);
        }
    }
}
