/*
 * Shows one TV series, chosen by the "series_id" extra, in two modes: an overview with a season
 * grid, and a season detail screen with a header, season tabs, an episode list and an inline video
 * player. Loading work runs in coroutines on a main-thread scope that onDestroy cancels. Playback
 * state moves through the static SharedPlayerHolder fields: attachPlayer publishes a player there,
 * openPlayerActivity hands it to PlayerActivity, and onResume either reattaches it or resets the
 * play controls, depending on what the holder still contains. The back key stops inline playback
 * before it closes the screen.
 */
package com.lorvano.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import kotlinx.coroutines.CoroutineScopeKt;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvano.app.models.Episode;
import com.lorvano.app.models.SeasonInfo;
import com.lorvano.app.models.SeriesItem;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.tv.home.EpisodeAdapter;
import app.tv.home.ResultsAdapter;

import com.lorvano.app.api.ApiProvider;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.ui.SeriesProgressCoroutineKt;
import app.ui.EpisodeListUpdaterKt;
import app.ui.FocusEffectListener;
import app.ui.PlayEpisodeTaskKt;
import app.ui.PlayerFactory;
import app.ui.PreBuffer;
import app.ui.SeasonSelectCallback;
import app.ui.SeriesDetailClickListener2;
import app.ui.SeriesDetailLoadKt;
import app.ui.StreamSessionTracker;

import java.util.Date;

public final class SeriesDetailActivity extends Activity {
    /**
     * Every coroutine launched by this activity uses this scope on the main dispatcher, so all of
     * them run on the UI thread and are cancelled together in onDestroy.
     */
    public final CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    /**
     * The player shown in inlinePlayerView, or null. onDestroy releases the holder's player only
     * while this is non-null. openPlayerActivity sets it to null but leaves the holder filled, so
     * a player handed to the full-screen screen outlives this activity.
     */
    public ExoPlayer exoPlayer;
    /**
     * Set just before PlayerActivity starts. While it is true, onPause leaves playback running,
     * and the next onResume clears it and restores the inline state from SharedPlayerHolder.
     */
    public boolean resumePending;

    // ── Overview ──
    public View overviewMode;
    public RecyclerView seasonGrid;

    // ── Season Detail ──
    public View seasonDetailMode;
    public ImageView detailBgBackdrop;
    public ImageView seasonPoster;
    public View posterGradient;
    public TextView btnPlay;
    public View playerContainer;
    public LinearLayout horizontalSplit;
    public PlayerView inlinePlayerView;

    // ── Season info ──
    public TextView detailTitle;
    public TextView detailSeasonLabel;
    public TextView detailRating;
    public TextView detailDot;
    public TextView detailGenre;
    public TextView detailPlot;

    // ── Episodes ──
    public RecyclerView seasonTabs;
    public TextView episodeCountLabel;
    public RecyclerView episodeList;
    public ProgressBar episodeLoading;
    public ProgressBar loadingSpinner;

    // ── Clock & Favorites ──
    public TextView topDateTimeLabel;
    public TextView btnFavorite;
    /**
     * Carries only the clock loop, whose pending run onDestroy removes.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Always formats with Spanish weekday names, whatever the device locale; the output is a
     * weekday abbreviation followed by day/month.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd/MM", new Locale("es"));
    public boolean isFavorite = false;

    // ── State ──
    public SeriesItem seriesItem;
    public int seriesId;
    /**
     * Seasons are identified by their number, not by a list position; showSeasonDetail overwrites
     * this value.
     */
    public int selectedSeason = 1;
    /**
     * Holds Episode objects for the season shown and starts empty, so isEmpty checks and searches
     * work before any load finishes. It is searched by episode number in the resume paths and by
     * id in openPlayerActivity.
     */
    public List episodes = CollectionsKt.emptyList();
    public EpisodeAdapter seasonTabAdapter;
    public ResultsAdapter episodeAdapter;
    /**
     * With resumeSeconds above zero, picks the episode to resume; null means no resume target, and
     * playback then starts at the first episode.
     */
    public Integer selectedEpisodeNumber;
    public Episode currentEpisode;
    public boolean playerActive = false;
    public Integer pendingEpisodeNumber;
    /**
     * Resume offset in seconds. attachPlayer applies it only when it installs a new or
     * pre-buffered player and then resets it to 0, so the seek happens once.
     */
    public int resumeSeconds = 0;
    public Integer resumeSeason;

    // Stream info
    public String streamUrl;
    /**
     * streamUrl, streamId and streamType describe what is currently playing. attachPlayer copies
     * them into SharedPlayerHolder, onResume copies them back, and stopInlinePlayback clears all
     * three.
     */
    public int streamId;
    public String streamType = "";

    // Playback tracking
    public final StreamSessionTracker playbackTracker = new StreamSessionTracker();

    /**
     * updateClock posts this same runnable again, so a single run keeps the clock ticking until
     * onDestroy removes it.
     */
    public final Runnable clockUpdater = () -> updateClock();

    public static final int DEFAULT_INDEX = 0;

    /**
     * Switches from overview to season detail (visibility 8 is GONE, 0 is VISIBLE). It then
     * rebinds the header for the season, moves the tab highlight, starts the episode load and puts
     * focus on the play button. The header step is skipped while seriesItem is still null.
     */
    public static final void showSeasonDetail(SeriesDetailActivity activity, int season) {
        activity.selectedSeason = season;
        activity.overviewMode.setVisibility(8);
        activity.seasonDetailMode.setVisibility(0);
        SeriesItem item = activity.seriesItem;
        if (item != null) {
            activity.bindSeriesDetails(item, season);
        }

        // Highlight the tab of the chosen season
        EpisodeAdapter tabAdapter = activity.seasonTabAdapter;
        // A linear search for the tab whose season number matches, with -1 when there is none.
        // With tabs for seasons [1, 2, 4], season 4 gives index 2 and season 3 gives -1, which
        // leaves the selection as it is.
        int index = 0;
        Iterator iterator = tabAdapter.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (((SeasonInfo) iterator.next()).getSeasonNumber() == season) {
                break;
            }
            index++;
        }
        if (index >= 0) {
            // Both the old row and the new row are redrawn, so one loses the highlight and the
            // other gains it. When the index is unchanged, nothing is redrawn.
            int previous = tabAdapter.selected;
            if (index != previous) {
                tabAdapter.selected = index;
                tabAdapter.notifyItemChanged(previous);
                tabAdapter.notifyItemChanged(tabAdapter.selected);
            }
        }
        activity.loadEpisodes(season);
        // Focus is requested now and again from the container's message queue, so the request is
        // repeated after any work already queued there, such as layout of the newly visible views.
        activity.playerContainer.post(() -> activity.btnPlay.requestFocus());
        activity.btnPlay.requestFocus();
    }

    /**
     * Shows a filled heart when isFavorite is true and an outline heart otherwise. The selected
     * state follows the flag so state-based drawables can react. Text colour -1 is opaque white in
     * ARGB.
     */
    public static final void updateFavoriteButton(SeriesDetailActivity activity) {
        if (activity.isFavorite) {
            activity.btnFavorite.setText("\u2665");
            activity.btnFavorite.setSelected(true);
        } else {
            activity.btnFavorite.setText("\u2661");
            activity.btnFavorite.setSelected(false);
        }
        activity.btnFavorite.setTextColor(-1);
    }

    /**
     * Changes the play button text only when a resume episode is set, resumeSeconds is positive
     * and that episode number appears in the current list; otherwise the text stays as it is. For
     * example, 754 seconds for season 2 episode 5 gives 12 minutes and 34 seconds, shown as "▶
     * T2E5 12:34".
     */
    public static final void showResumeLabel(SeriesDetailActivity activity) {
        Integer episodeNumber = activity.selectedEpisodeNumber;
        if (episodeNumber != null) {
            int number = episodeNumber;
            if (activity.resumeSeconds > 0) {
                Iterator iterator = activity.episodes.iterator();
                Object found;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (((Episode) found).getEpisodeNumber() != number);
                Episode episode = (Episode) found;
                if (episode == null) {
                    return;
                }
                int seconds = activity.resumeSeconds;
                int minutes = seconds / 60;
                int remainder = seconds % 60;
                // Pads seconds to two digits, so 5 remaining seconds reads "05" and the label
                // shows 3:05 rather than 3:5.
                String secondsText = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(remainder)}, 1));
                activity.btnPlay.setText("\u25b6 T" + episode.getSeasonNumber() + "E" + episode.getEpisodeNumber()
                        + " " + minutes + ":" + secondsText);
            }
        }
    }

    /**
     * Fills the season detail header from the series. The season argument only feeds the
     * "Temporada N" label, and optional fields hide their views when they are absent.
     */
    public final void bindSeriesDetails(SeriesItem item, int season) {
        detailTitle.setText(item.getName());
        detailSeasonLabel.setText("Temporada " + season);

        // The backdrop is used first and the poster is the fallback. The w500 size segment is
        // swapped for w780. A URL without that segment passes through unchanged, and when both are
        // missing Glide is not called, so the ImageView keeps its previous image.
        String backdrop = item.getBackdropUrl();
        String posterUrl;
        if (backdrop == null && (backdrop = item.getPosterUrl()) == null) {
            posterUrl = null;
        } else {
            posterUrl = backdrop.replace("/t/p/w500/", "/t/p/w780/");
        }
        DiskCacheStrategy cacheOptions = DiskCacheStrategy.ALL;
        if (posterUrl != null && posterUrl.length() != 0) {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(this).load(posterUrl)
                    .diskCacheStrategy(cacheOptions)).centerCrop()).into(seasonPoster);
        }

        // Same source and fallback as the poster, but the segment becomes w1280 for the
        // full-screen background.
        String background = item.getBackdropUrl();
        String backgroundUrl;
        if (background == null && (background = item.getPosterUrl()) == null) {
            backgroundUrl = null;
        } else {
            backgroundUrl = background.replace("/t/p/w500/", "/t/p/w1280/");
        }
        if (backgroundUrl != null && backgroundUrl.length() != 0) {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(this).load(backgroundUrl)
                    .diskCacheStrategy(cacheOptions)).centerCrop()).into(detailBgBackdrop);
        }

        // A null rating or one of 0 or below hides both the rating and its dot. Otherwise the
        // rating is shown with one decimal, so 8.24 becomes "★ 8.2". The decimal separator follows
        // the device locale.
        if (item.getRating() != null && item.getRating() > 0.0) {
            detailRating.setText(String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{item.getRating()}, 1)));
            detailRating.setVisibility(0);
            detailDot.setVisibility(0);
        } else {
            detailRating.setVisibility(8);
            detailDot.setVisibility(8);
        }

        // A null or empty genre hides its view instead of showing a blank; the plot below follows
        // the same rule.
        String genre = item.getGenre();
        if (genre != null && genre.length() != 0) {
            detailGenre.setText(item.getGenre());
            detailGenre.setVisibility(0);
        } else {
            detailGenre.setVisibility(8);
        }

        String plot = item.getPlot();
        if (plot != null && plot.length() != 0) {
            detailPlot.setText(item.getPlot());
            detailPlot.setVisibility(0);
        } else {
            detailPlot.setVisibility(8);
        }
    }

    /**
     * Does nothing without a stream URL. It detaches the inline view and clears exoPlayer while
     * SharedPlayerHolder keeps the player, then starts PlayerActivity with the stream, the series
     * and the episode context, plus the flag telling it to use the shared player.
     */
    public final void openPlayerActivity() {
        String url = this.streamUrl;
        if (url == null) return;
        Episode episode = this.currentEpisode;
        // Must be set before the new activity starts, because the onPause that follows reads it to
        // keep playback running and the onResume on return reads it to reattach the player.
        this.resumePending = true;

        this.playbackTracker.reset();

        inlinePlayerView.setPlayer(null);
        this.exoPlayer = null;

        {
            // Produces a title such as "Name - T2E5" for an episode, the series name alone when
            // there is no episode, and an empty string when nothing is known.
            String title;
            if (episode != null) {
                SeriesItem item = this.seriesItem;
                String name;
                if (item == null || (name = item.getName()) == null) {
                    name = "";
                }
                title = name + " - T" + episode.getSeasonNumber() + 'E' + episode.getEpisodeNumber();
            } else if (this.seriesItem != null) {
                title = this.seriesItem.getName();
                if (title == null) {
                    title = "";
                }
            } else {
                title = "";
            }

            // Finds the episode's position by id in the current list. It stays -1 when there is no
            // current episode or when the list no longer contains it, for example after another
            // season was loaded.
            int currentIndex = -1;
            if (episode != null) {
                int i = 0;
                for (Object obj : this.episodes) {
                    if (((Episode) obj).getId() == episode.getId()) {
                        currentIndex = i;
                        break;
                    }
                    i++;
                }
            }

            Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("stream_id", this.streamId);
            intent.putExtra("stream_type", this.streamType);
            intent.putExtra("content_type", "series");
            intent.putExtra("content_id", this.seriesId);
            intent.putExtra("jwt", ApiProvider.jwt);
            intent.putExtra("api_base_url", ApiProvider.origin());
            intent.putExtra("use_shared_player", true);
            // The handed-over player is read from the holder: exoPlayer was cleared above.
            Player player = SharedPlayerHolder.player;
            // The player position is in milliseconds; 0 is sent when the holder has no player.
            intent.putExtra("start_position", player != null ? player.getCurrentPosition() : 0L);
            intent.putExtra("series_id", this.seriesId);
            String name = this.seriesItem != null ? this.seriesItem.getName() : null;
            if (name == null) {
                name = "";
            }
            intent.putExtra("series_name", name);
            intent.putExtra("current_episode_index", currentIndex);
            // When the list is empty the extra is left out, so the receiver sees no value rather
            // than an empty JSON array.
            if (!this.episodes.isEmpty()) {
                intent.putExtra("episodes_json", new Gson().toJson(this.episodes));
            }
            // onActivityResult only passes the result to super; the return to this screen is
            // handled in onResume through resumePending.
            startActivityForResult(intent, 100);
        }
    }

    /** Shows the time and date in the top bar and runs again in 30 seconds. */
    public final void updateClock() {
        // Each run shows a time such as "21:05" followed by the date, and queues the next run
        // through clockUpdater.
        Date now = new Date();
        topDateTimeLabel.setText(timeFormat.format(now) + "  " + dateFormat.format(now));
        mainHandler.postDelayed(clockUpdater, 30000L);
    }

    /**
     * The episode spinner is shown before the coroutine starts; episodeListUpdater receives this
     * activity and the season number.
     */
    public final void loadEpisodes(int season) {
        episodeLoading.setVisibility(0);
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> EpisodeListUpdaterKt.episodeListUpdater(this, season, c));
    }

    /**
     * Any inline playback is stopped first, which releases the holder's player. A pre-buffered
     * player is used only if takePlayer returns one for this episode id and the prepared URL is
     * non-empty. Otherwise playEpisodeTask is launched in a coroutine.
     */
    public final void playEpisode(Episode episode) {
        if (this.playerActive) {
            stopInlinePlayback();
        }
        // These PreBuffer values are read before takePlayer is called and describe the prepared
        // stream that the taken player belongs to.
        String preparedUrl = PreBuffer.url;
        int preparedStreamId = PreBuffer.sourceId;
        String preparedStreamType = PreBuffer.label;
        ExoPlayer preparedPlayer = PreBuffer.takePlayer(episode.getId(), "episode");
        if (preparedPlayer != null && preparedUrl != null && preparedUrl.length() != 0) {
            // Use the pre-buffered player for this episode
            this.streamUrl = preparedUrl;
            this.streamId = preparedStreamId;
            this.streamType = preparedStreamType;
            // Tracking starts with the prepared stream's id and type before the player is
            // attached.
            this.playbackTracker.start(preparedStreamId, preparedStreamType);
            this.currentEpisode = episode;
            attachPlayer(preparedUrl, preparedPlayer);
            return;
        }
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PlayEpisodeTaskKt.playEpisodeTask(this, episode, c));
    }

    /**
     * Shows a toast and returns when there are no episodes. Otherwise it plays the resume episode,
     * if one is set with positive resumeSeconds and is in the list, and the first episode in every
     * other case. With episode 5 selected and 120 seconds saved, a list of E1 to E8 plays E5,
     * while a list without E5 plays E1.
     */
    public final void playResumeOrFirstEpisode() {
        if (this.episodes.isEmpty()) {
            Toast.makeText(this, "No hay episodios disponibles", 0).show();
            return;
        }
        Integer episodeNumber = this.selectedEpisodeNumber;
        if (episodeNumber != null && this.resumeSeconds > 0) {
            Iterator iterator = this.episodes.iterator();
            Object found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (((Episode) found).getEpisodeNumber() != episodeNumber.intValue());
            Episode episode = (Episode) found;
            if (episode != null) {
                playEpisode(episode);
                return;
            }
        }
        playEpisode((Episode) CollectionsKt.first(this.episodes));
    }

    /**
     * Handles three cases. If the holder already streams this URL, its player is reattached with
     * no seek and the holder is not republished. If a player is passed in, any other holder player
     * is released, the resume seek is applied and playback starts. If no player is passed in, a
     * new one is built, given the URL as its media item and prepared. The last two cases publish
     * their player into SharedPlayerHolder.
     */
    public final void attachPlayer(String url, ExoPlayer player) {
        ExoPlayer sharedPlayer = SharedPlayerHolder.player;
        // Objects.equals compares the URLs even when the holder's URL is null.
        if (sharedPlayer != null && Objects.equals(SharedPlayerHolder.url, url)) {
            // Shared player already streams this url
            this.exoPlayer = sharedPlayer;
            inlinePlayerView.setPlayer(sharedPlayer);
            inlinePlayerView.setVisibility(0);
            seasonPoster.setVisibility(8);
            posterGradient.setVisibility(8);
            btnPlay.setVisibility(8);
            sharedPlayer.setPlayWhenReady(true);
        } else {
            if (player != null) {
                // The player published before is released before it is replaced, so no unreachable
                // player keeps decoding.
                if (sharedPlayer != null) {
                    sharedPlayer.release();
                }
                this.exoPlayer = player;
                inlinePlayerView.setPlayer(player);
                inlinePlayerView.setVisibility(0);
                seasonPoster.setVisibility(8);
                posterGradient.setVisibility(8);
                btnPlay.setVisibility(8);
                int seconds = this.resumeSeconds;
                if (seconds > 0) {
                    // Seconds are widened to a long in milliseconds, so 90 seconds becomes 90000
                    // ms with no risk of int overflow.
                    player.seekTo(seconds * 1000L);
                    this.resumeSeconds = 0;
                }
                player.setPlayWhenReady(true);
            } else {
                // A new player is built from the URL; onResume passes null here, and reaches this
                // case only when the holder's URL differs from its own.
                if (sharedPlayer != null) {
                    sharedPlayer.release();
                }
                player = PlayerFactory.createPlayer(this);
                inlinePlayerView.setPlayer(player);
                inlinePlayerView.setVisibility(0);
                seasonPoster.setVisibility(8);
                posterGradient.setVisibility(8);
                btnPlay.setVisibility(8);
                player.setMediaItem(MediaItem.fromUri(url));
                player.prepare();
                int seconds = this.resumeSeconds;
                if (seconds > 0) {
                    player.seekTo(seconds * 1000L);
                    this.resumeSeconds = 0;
                }
                player.setPlayWhenReady(true);
                this.exoPlayer = player;
            }
            // Publish the player as the shared one
            SharedPlayerHolder.player = player;
            SharedPlayerHolder.url = url;
            SharedPlayerHolder.streamId = this.streamId;
            SharedPlayerHolder.streamType = this.streamType;
        }
        // Every case ends with the container focusable and focused, which lets remote key events
        // reach it while the video plays.
        this.playerActive = true;
        playerContainer.setFocusable(true);
        playerContainer.setFocusableInTouchMode(true);
        playerContainer.requestFocus();
        playerContainer.setOnFocusChangeListener(new FocusEffectListener(7, this));
    }

    public final void stopInlinePlayback() {
        if (!this.playerActive) {
            return;
        }
        inlinePlayerView.setPlayer(null);
        // Releases whatever player the holder has, not only exoPlayer, and then empties the
        // holder.
        Player sharedPlayer = SharedPlayerHolder.player;
        if (sharedPlayer != null) {
            sharedPlayer.release();
        }
        SharedPlayerHolder.player = null;
        SharedPlayerHolder.url = null;
        SharedPlayerHolder.streamId = 0;
        SharedPlayerHolder.streamType = "";
        this.exoPlayer = null;
        this.playerActive = false;
        inlinePlayerView.setVisibility(8);
        seasonPoster.setVisibility(0);
        posterGradient.setVisibility(0);
        // The plain "▶" replaces any resume label; showResumeLabel has to run again to show one.
        btnPlay.setText("\u25b6");
        btnPlay.setEnabled(true);
        btnPlay.setVisibility(0);
        playerContainer.setFocusable(false);
        playerContainer.setFocusableInTouchMode(false);
        playerContainer.setOnFocusChangeListener(null);
        btnPlay.requestFocus();
        // The stream fields and currentEpisode are cleared last, so streamUrl is null afterwards
        // and openPlayerActivity does nothing until new playback starts.
        this.streamUrl = null;
        this.streamId = 0;
        this.streamType = "";
        this.currentEpisode = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the platform back key; every other key gets the default handling. A first
        // back press while a video plays only stops inline playback, and the next press closes the
        // screen.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.playerActive) {
            stopInlinePlayback();
            return true;
        }
        finish();
        return true;
    }

    /**
     * A missing series_id reads as 0 and closes the screen before any view is bound; the null
     * check on inlinePlayerView in onDestroy covers that path.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_series_detail);

        this.seriesId = getIntent().getIntExtra("series_id", 0);
        if (this.seriesId == 0) {
            Toast.makeText(this, "Serie no encontrada", 0).show();
            finish();
            return;
        }

        {
            // ── View binding ──
            View findViewById = findViewById(R.id.overviewMode);
            overviewMode = findViewById;
            ImageView imageView = (ImageView) findViewById(R.id.overviewBackdrop);
            View findViewById2 = findViewById(R.id.overviewTitle);
            TextView textView = (TextView) findViewById2;
            View findViewById3 = findViewById(R.id.overviewRating);
            TextView textView2 = (TextView) findViewById3;
            View findViewById4 = findViewById(R.id.overviewDot1);
            TextView textView3 = (TextView) findViewById4;
            View findViewById5 = findViewById(R.id.overviewYear);
            TextView textView4 = (TextView) findViewById5;
            View findViewById6 = findViewById(R.id.overviewDot2);
            TextView textView5 = (TextView) findViewById6;
            View findViewById7 = findViewById(R.id.overviewGenre);
            TextView textView6 = (TextView) findViewById7;
            View findViewById8 = findViewById(R.id.overviewPlot);
            TextView textView7 = (TextView) findViewById8;
            View findViewById9 = findViewById(R.id.seasonGrid);
            seasonGrid = (RecyclerView) findViewById9;
            View findViewById10 = findViewById(R.id.seasonDetailMode);
            seasonDetailMode = findViewById10;
            View findViewById11 = findViewById(R.id.detailBgBackdrop);
            detailBgBackdrop = (ImageView) findViewById11;
            View findViewById12 = findViewById(R.id.seasonPoster);
            seasonPoster = (ImageView) findViewById12;
            View findViewById13 = findViewById(R.id.posterGradient);
            posterGradient = findViewById13;
            View findViewById14 = findViewById(R.id.btnPlay);
            btnPlay = (TextView) findViewById14;
            View findViewById15 = findViewById(R.id.playerContainer);
            playerContainer = findViewById15;
            View findViewById16 = findViewById(R.id.horizontalSplit);
            horizontalSplit = (LinearLayout) findViewById16;
            View findViewById17 = findViewById(R.id.inlinePlayerView);
            inlinePlayerView = (PlayerView) findViewById17;
            View findViewById18 = findViewById(R.id.detailTitle);
            detailTitle = (TextView) findViewById18;
            View findViewById19 = findViewById(R.id.detailSeasonLabel);
            detailSeasonLabel = (TextView) findViewById19;
            View findViewById20 = findViewById(R.id.detailRating);
            detailRating = (TextView) findViewById20;
            View findViewById21 = findViewById(R.id.detailDot);
            detailDot = (TextView) findViewById21;
            View findViewById22 = findViewById(R.id.detailGenre);
            detailGenre = (TextView) findViewById22;
            View findViewById23 = findViewById(R.id.detailPlot);
            detailPlot = (TextView) findViewById23;
            View findViewById24 = findViewById(R.id.detailSeasonTabs);
            seasonTabs = (RecyclerView) findViewById24;
            View findViewById25 = findViewById(R.id.episodeCountLabel);
            episodeCountLabel = (TextView) findViewById25;
            View findViewById26 = findViewById(R.id.episodeList);
            episodeList = (RecyclerView) findViewById26;
            View findViewById27 = findViewById(R.id.episodeLoading);
            episodeLoading = (ProgressBar) findViewById27;
            View findViewById28 = findViewById(R.id.loadingSpinner);
            loadingSpinner = (ProgressBar) findViewById28;

            // ── Header elements ──
            View findViewById29 = findViewById(R.id.topDateTime);
            topDateTimeLabel = (TextView) findViewById29;
            View findViewById30 = findViewById(R.id.btnFavNav);
            btnFavorite = (TextView) findViewById30;
        }

        // Running the runnable once shows the time at once and starts the 30-second loop.
        this.clockUpdater.run();

        // ── Play button ──
        btnPlay.setOnClickListener(new SeriesDetailClickListener2(this, 0));

        // ── Player container ──
        playerContainer.setOnClickListener(new SeriesDetailClickListener2(this, 1));

        // ── Favorite button ──
        btnFavorite.setOnClickListener(new SeriesDetailClickListener2(this, 2));

        // ── Season tabs (in detail mode) ──
        this.seasonTabAdapter = new EpisodeAdapter(new SeasonSelectCallback(this, 1), 1);
        // Season tabs scroll horizontally (orientation 0) and the episode list scrolls vertically
        // (orientation 1). Both adapters receive SeasonSelectCallback, told apart by the numbers 1
        // and 2.
        this.seasonTabs.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.seasonTabs.setAdapter(this.seasonTabAdapter);

        // ── Episode list ──
        this.episodeAdapter = new ResultsAdapter(new SeasonSelectCallback(this, 2), 1);
        this.episodeList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.episodeList.setAdapter(this.episodeAdapter);

        // Season grid layout (overview mode)
        this.seasonGrid.setLayoutManager(new LinearLayoutManager(this, 0, false));

        // ── Show spinner and load data ──
        this.loadingSpinner.setVisibility(0);
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SeriesDetailLoadKt.SeriesDetailLoad(this, c));
    }

    /**
     * Stops the clock, flushes tracking, resets PreBuffer and detaches the view. The holder's
     * player is released and the holder cleared only while this activity still holds exoPlayer, so
     * a player handed to PlayerActivity stays alive. Coroutines are cancelled before
     * super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        this.mainHandler.removeCallbacks(this.clockUpdater);
        this.playbackTracker.flush();
        PreBuffer.reset();
        PlayerView playerView = this.inlinePlayerView;
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        if (this.exoPlayer != null) {
            Player sharedPlayer = SharedPlayerHolder.player;
            if (sharedPlayer != null) {
                sharedPlayer.release();
            }
            SharedPlayerHolder.player = null;
            SharedPlayerHolder.url = null;
            SharedPlayerHolder.streamId = 0;
            SharedPlayerHolder.streamType = "";
            this.exoPlayer = null;
        }
        CoroutineScopeKt.cancel(this.coroutineScope, null);
        super.onDestroy();
    }

    /**
     * Acts only on the first resume after a handoff. If the holder still has a player and URL, the
     * stream fields are restored and attachPlayer takes its reuse case, because the URLs match.
     * Otherwise the play controls return to the idle state and saved progress is reloaded.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.resumePending) {
            this.resumePending = false;
            ExoPlayer player = SharedPlayerHolder.player;
            String url = SharedPlayerHolder.url;

            if (player != null && url != null) {
                // Restore from the shared player state
                this.streamUrl = url;
                this.streamId = SharedPlayerHolder.streamId;
                this.streamType = SharedPlayerHolder.streamType;
                attachPlayer(url, null);
            } else {
                // Player was released
                this.playerActive = false;
                inlinePlayerView.setVisibility(8);
                seasonPoster.setVisibility(0);
                posterGradient.setVisibility(0);
                btnPlay.setText("\u25b6");
                btnPlay.setEnabled(true);
                btnPlay.setVisibility(0);
                playerContainer.setFocusable(false);
                playerContainer.setFocusableInTouchMode(false);
                playerContainer.setOnFocusChangeListener(null);
                btnPlay.requestFocus();

                // Dropping currentEpisode before seriesProgressCoroutine runs means no stale
                // episode is kept while progress is reloaded.
                this.currentEpisode = null;

                // Re-cargar estado
                BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SeriesProgressCoroutineKt.seriesProgressCoroutine(this, c));
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // During a handoff, playback is left running for PlayerActivity. Otherwise the inline
        // player pauses and keeps its position and media, ready to continue.
        if (this.resumePending) return;
        if (this.exoPlayer != null) {
            this.exoPlayer.setPlayWhenReady(false);
        }
    }
}
