/*
 * Shows one movie's details on a phone and plays its stream inline in an embedded ExoPlayer.
 * onCreate reads movie_id from the intent, binds every view, listener and adapter, then launches a
 * coroutine loader on the main-dispatcher scope; bindMovieDetail and updateFavoriteButton fill the
 * screen from that state. startPlayback builds a player and begins the session tracker.
 * openPlayerActivity parks the live player in the static SharedPlayerHolder fields for
 * PlayerActivity, and onResume adopts it back while this activity holds none. releasePlayer saves
 * progress and frees the player, guarded by handedOff; onDestroy also empties the holder and
 * cancels the scope.
 */
package com.lorvano.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import kotlinx.coroutines.CoroutineScopeKt;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.models.MovieDetail;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NonCancellable;

import app.ui.ActionDispatcher;
import app.ui.DelegatingLambda;
import app.ui.MovieDetailClickListener2;
import app.ui.MovieDetailLoader5Kt;
import app.ui.PhoneMovieDetailPlayerListener;
import app.ui.PlayerControls;
import app.ui.PlayerFactory;
import app.ui.PreBuffer;
import app.ui.SaveMovieProgressKt;
import app.ui.StreamSessionTracker;
import app.ui.TouchToggleListener;

import app.tv.home.CastAdapter;
import app.tv.home.PosterAdapter;

import com.lorvano.app.api.ApiProvider;

public final class PhoneMovieDetailActivity extends Activity {
    public static final int DEFAULT_ZERO;
    /**
     * Bound to the main dispatcher, so launched work runs on the UI thread and may touch views;
     * onDestroy cancels it, which stops the detail loader but not the NonCancellable progress
     * save.
     */
    public final CoroutineScope scope;
    /**
     * Copied from ApiProvider.jwt in onCreate and forwarded to PlayerActivity as the "jwt" extra.
     */
    public String jwt = "";
    public final String apiBaseUrl = ApiProvider.origin();
    /**
     * Taken from the "movie_id" extra; 0, which is also the default when the extra is absent,
     * makes onCreate show a toast and finish before any view is bound.
     */
    public int movieId;
    public MovieDetail movieDetail;
    /**
     * openPlayerActivity does nothing while this is null; onResume overwrites it with the URL
     * stored alongside a reclaimed player.
     */
    public String streamUrl;
    /**
     * Stream id and type are handed to playbackTracker.begin and copied into SharedPlayerHolder
     * and the PlayerActivity extras on handoff.
     */
    public int streamId;
    public String streamType = "";
    public PlayerView playerView;
    public ImageView posterPreview;
    public View btnPlay;
    public View btnBack;
    public View btnFullscreen;
    public View mainContent;
    public View loadingOverlay;
    public ProgressBar playerLoading;
    public TextView movieTitle;
    public TextView yearText;
    public TextView durationText;
    public TextView ratingText;
    public TextView genreText;
    public TextView plotText;
    public TextView directorText;
    public TextView castLabel;
    public RecyclerView castList;
    public TextView similarLabel;
    public RecyclerView similarList;
    public TextView btnFavorite;
    public CastAdapter castAdapter;
    public PosterAdapter similarAdapter;
    /**
     * Chooses both the glyph and the text color in updateFavoriteButton.
     */
    public boolean favorite;
    public ExoPlayer player;
    /**
     * True once the player has been handed to PlayerActivity or released here; releasePlayer skips
     * all work while it is set, and onResume clears it after taking the player back.
     */
    public boolean handedOff;
    /**
     * When set, releasePlayer still runs its cleanup and flushes the tracker even if no player
     * exists yet; releasePlayer clears it at the end.
     */
    public boolean pendingStart;
    /**
     * One tracker per activity: begun when playback starts or resumes, reset on handoff, flushed
     * in releasePlayer and released in onDestroy.
     */
    public final StreamSessionTracker playbackTracker;

    public PhoneMovieDetailActivity() {
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
        this.playbackTracker = new StreamSessionTracker();
    }

    /**
     * Writes optional fields only when they hold a usable value and then makes their view visible;
     * views are never hidden here, so a missing year, duration, rating, genre or plot keeps the
     * visibility the layout gave it.
     */
    public static final void bindMovieDetail(PhoneMovieDetailActivity activity, MovieDetail detail) {
        TextView textView = activity.movieTitle;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movieTitle");
            throw null;
        }
        textView.setText(detail.getName());
        // A null year and a year of 0 or less are treated alike and skipped.
        if (detail.getYear() != null && detail.getYear().intValue() > 0) {
            TextView textView2 = activity.yearText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yearText");
                throw null;
            }
            textView2.setText(detail.getYear().toString());
            View view3 = activity.yearText;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yearText");
                throw null;
            }
            view3.setVisibility(0);
        }

        if (detail.getDuration() != null && detail.getDuration().intValue() > 0) {
            // The duration is split as minutes: 135 gives h = 2 and m = 15, shown as "2h 15m"; 45
            // gives h = 0, so only "45m" is shown.
            int h = detail.getDuration().intValue() / 60;
            int m = detail.getDuration().intValue() % 60;
            TextView textView2 = activity.durationText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("durationText");
                throw null;
            }
            String durationLabel;
            if (h > 0) {
                durationLabel = h + "h " + m + "m";
            } else {
                durationLabel = m + "m";
            }

            textView2.setText(durationLabel);
            View durationView = activity.durationText;
            if (durationView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("durationText");
                throw null;
            }
            durationView.setVisibility(0);
        }

        Double rating = detail.getRating();
        // The null check comes first because the second getRating() is unboxed for the comparison;
        // a rating of exactly 0.0 is skipped as well.
        if (rating != null && detail.getRating() > 0.0) {
            TextView ratingView = activity.ratingText;
            if (ratingView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingText");
                throw null;
            }
            Object[] args = new Object[]{detail.getRating()};
            // One decimal place, so 7.26 becomes "★ 7.3"; String.format uses the default locale,
            // so the decimal separator follows the device language.
            String formatted = String.format("★ %.1f", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            ratingView.setText(formatted);
            View r3 = activity.ratingText;
            if (r3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingText");
                throw null;
            }
            r3.setVisibility(0);
        }

        String genre = detail.getGenre();
        // Null and empty genre strings are both skipped; the same rule applies to the plot below.
        if (genre != null && genre.length() != 0) {
            TextView genreView = activity.genreText;
            if (genreView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("genreText");
                throw null;
            }
            genreView.setText(detail.getGenre());
            genreView = activity.genreText;
            if (genreView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("genreText");
                throw null;
            }
            genreView.setVisibility(0);
        }

        String plot = detail.getPlot();
        if (plot != null && plot.length() != 0) {
            TextView plotView = activity.plotText;
            if (plotView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plotText");
                throw null;
            }
            plotView.setText(detail.getPlot());
            plotView = activity.plotText;
            if (plotView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plotText");
                throw null;
            }
            plotView.setVisibility(0);
        }
    }

    /**
     * Static helper that redraws the favorite toggle from the activity's favorite flag: a filled
     * heart when set, an outline heart otherwise.
     */
    public static final void updateFavoriteButton(PhoneMovieDetailActivity activity) {
        TextView textView = activity.btnFavorite;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFavorite");
            throw null;
        }
        textView.setText(activity.favorite ? "♥" : "♡");
        TextView textView2 = activity.btnFavorite;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFavorite");
            throw null;
        }
        // -1 is opaque white as an ARGB int; the favorite state uses the other color.
        int color = activity.favorite ? -1543350 : -1;
        textView2.setTextColor(color);
    }

    /**
     * Hands the running player to PlayerActivity instead of opening a new one there; it needs both
     * a stream URL and a live player and silently returns when either is missing.
     */
    public final void openPlayerActivity() {
        String url = this.streamUrl;
        ExoPlayer playerToHandoff;
        if (url != null) {
            if (this.player == null) {
                return;
            }

            playerToHandoff = this.player;
            // The tracker session of this screen ends here, since the player is leaving it.
            this.playbackTracker.reset();
            PlayerView view = this.playerView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            } else {
                // Detaching the view first means this screen no longer renders the player once
                // another activity attaches it to its own view.
                view.setPlayer(null);
                int sId = this.streamId;
                String sType = this.streamType;
                Intrinsics.checkNotNullParameter(sType, "streamType");
                // The running player is shared with PlayerActivity instead of being recreated
                SharedPlayerHolder.player = playerToHandoff;
                SharedPlayerHolder.url = url;
                SharedPlayerHolder.streamId = sId;
                SharedPlayerHolder.streamType = sType;
                // Dropping the reference makes onPause and releasePlayer leave the handed-off
                // instance alone; the holder becomes its only owner until onResume or onDestroy.
                this.player = null;
                Intent intent = new Intent(this, PlayerActivity.class);
                intent.putExtra("url", url);
                MovieDetail detail = this.movieDetail;
                // The title extra falls back to an empty string while the movie detail has not
                // loaded yet.
                String dName = detail != null ? detail.getName() : null;
                if (dName == null) {
                    dName = "";
                }
                intent.putExtra("title", dName);
                intent.putExtra("stream_id", this.streamId);
                intent.putExtra("stream_type", this.streamType);
                intent.putExtra("content_type", "movie");
                intent.putExtra("content_id", this.movieId);
                intent.putExtra("jwt", this.jwt);
                intent.putExtra("api_base_url", this.apiBaseUrl);
                intent.putExtra("use_shared_player", true);
                long pos = this.player != null ? this.player.getCurrentPosition() : 0L;
                intent.putExtra("start_position", pos);
                // Set before starting the activity so that releasePlayer, reached through
                // onBackPressed or onDestroy, does not release a player PlayerActivity now uses.
                this.handedOff = true;
                this.startActivity(intent);
            }
        }
    }

    /**
     * Runs at most once per ownership period: handedOff is set first, so a second call, such as
     * onBackPressed followed by onDestroy, does nothing. It needs either a player or pendingStart
     * to act.
     */
    public final void releasePlayer() {
        if (!this.handedOff && (this.player != null || this.pendingStart)) {
            this.handedOff = true;
            ExoPlayer p = this.player;
            if (p != null) {
                long currentPos = p.getCurrentPosition();
                long duration = p.getDuration();
                // Progress is only saved once the position is past 0 ms; a player that never
                // advanced leaves the saved progress untouched.
                if (currentPos > 0L) {
                    // Milliseconds to whole seconds, truncating: 125,400 ms is saved as 125.
                    int currentSec = (int) (currentPos / 1000);
                    // Past 90% of the duration counts as watched to the end
                    boolean nearEnd = duration > 0L && currentPos > duration * 0.9;
                    // NonCancellable lets the save finish even though onDestroy cancels the scope
                    // right after calling this method; the position and flag are captured first,
                    // before the player is released below.
                    BuildersKt.launch(this.scope, NonCancellable.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SaveMovieProgressKt.saveMovieProgress(this, currentSec, nearEnd, c));
                }
            }

            // Flushed before the player is released, so the tracker ends its session while the
            // player still exists.
            this.playbackTracker.flush();
            p = this.player;
            if (p != null) {
                p.release();
            }

            this.player = null;
            this.pendingStart = false;
        }
    }

    /**
     * Switches the header from poster to video and builds a new player for the given URL; the
     * preview and play button are hidden and the player view and fullscreen button shown before
     * the player exists.
     */
    public final void startPlayback(String url) {
        ImageView poster = this.posterPreview;
        if (poster == null) {
            Intrinsics.throwUninitializedPropertyAccessException("posterPreview");
            throw null;
        } else {
            poster.setVisibility(View.GONE);
            View playButton = this.btnPlay;
            if (playButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                throw null;
            } else {
                playButton.setVisibility(View.GONE);
                PlayerView view = this.playerView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerView");
                    throw null;
                } else {
                    view.setVisibility(View.VISIBLE);
                    View btn = this.btnFullscreen;
                    if (btn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnFullscreen");
                        throw null;
                    } else {
                        btn.setVisibility(View.VISIBLE);
                        // Fixed user-agent string, 15 s connect and 30 s read timeouts, and
                        // redirects allowed to switch between http and https.
                        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setUserAgent("VLC/3.0.20 LibVLC/3.0.20").setConnectTimeoutMs(15000).setReadTimeoutMs(30000).setAllowCrossProtocolRedirects(true);
                        Intrinsics.checkNotNullExpressionValue(factory, "setAllowCrossProtocolRedirects(...)");

                        ExoPlayer p = PlayerFactory.createPlayer(this);
                        PlayerView targetView = this.playerView;
                        if (targetView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerView");
                            throw null;
                        } else {
                            targetView.setPlayer(p);
                            p.addListener(new PhoneMovieDetailPlayerListener(this));
                            MediaItem mediaItem = MediaItem.fromUri(url);
                            // A progressive source treats the URL as one media file rather than an
                            // adaptive manifest.
                            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(mediaItem);
                            Intrinsics.checkNotNullExpressionValue(mediaSource, "createMediaSource(...)");
                            p.setMediaSource(mediaSource);
                            p.prepare();
                            // Playback begins on its own as soon as enough data is buffered.
                            p.setPlayWhenReady(true);
                            // Stored only after it is prepared and attached, so other methods
                            // never see a half-built player; the tracker session opens with the
                            // current stream id and type.
                            this.player = p;
                            int sId = streamId;
                            String sType = streamType;
                            this.playbackTracker.begin(sId, sType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a movie_id the screen finishes immediately; otherwise it binds views, wires
     * listeners and adapters in order and starts the loader last.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(128);
        this.getWindow().getDecorView().setSystemUiVisibility(4102);
        this.setContentView(R.layout.activity_phone_movie_detail);
        this.movieId = this.getIntent().getIntExtra("movie_id", 0);
        if (this.movieId == 0) {
            Toast.makeText(this, "Pelicula no encontrada", 0).show();
            this.finish();
        } else {
            // The token is read once here from ApiProvider; a later change there is not seen by
            // this screen.
            this.jwt = ApiProvider.jwt;
            View view = this.findViewById(R.id.mainContent);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.mainContent = view;
            view = this.findViewById(R.id.loadingOverlay);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.loadingOverlay = view;
            view = this.findViewById(R.id.posterPreview);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.posterPreview = (ImageView) view;
            view = this.findViewById(R.id.btnPlay);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.btnPlay = view;
            view = this.findViewById(R.id.btnBack);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.btnBack = view;
            view = this.findViewById(R.id.playerView);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.playerView = (PlayerView) view;
            view = this.findViewById(R.id.playerLoading);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.playerLoading = (ProgressBar) view;
            view = this.findViewById(R.id.playerTitle);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            TextView playerTitle = (TextView) view;
            view = this.findViewById(R.id.btnFullscreen);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.btnFullscreen = view;
            view = this.findViewById(R.id.movieTitle);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.movieTitle = (TextView) view;
            view = this.findViewById(R.id.yearText);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.yearText = (TextView) view;
            view = this.findViewById(R.id.durationText);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.durationText = (TextView) view;
            view = this.findViewById(R.id.ratingText);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.ratingText = (TextView) view;
            view = this.findViewById(R.id.genreText);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.genreText = (TextView) view;
            view = this.findViewById(R.id.plotText);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.plotText = (TextView) view;
            view = this.findViewById(R.id.directorText);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.directorText = (TextView) view;
            view = this.findViewById(R.id.castLabel);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.castLabel = (TextView) view;
            view = this.findViewById(R.id.castList);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.castList = (RecyclerView) view;
            view = this.findViewById(R.id.similarLabel);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.similarLabel = (TextView) view;
            view = this.findViewById(R.id.similarList);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.similarList = (RecyclerView) view;
            view = this.findViewById(R.id.btnFavorite);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.btnFavorite = (TextView) view;

            // Each control gets its own MovieDetailClickListener2, told apart by the integer
            // passed with the activity.
            this.btnFavorite.setOnClickListener(new MovieDetailClickListener2(this, 0));
            PlayerView videoView = this.playerView;
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }

            // The built-in controller is turned off; the PlayerControls overlay, toggled by
            // touching the video, takes its place.
            videoView.setUseController(false);
            videoView = this.playerView;
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }

            ActionDispatcher dispatcher = new ActionDispatcher(3, this);
            PlayerControls overlay = new PlayerControls(this, videoView, dispatcher, null);
            videoView = this.playerView;
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }

            videoView.setOnTouchListener(new TouchToggleListener(overlay));
            view = this.btnPlay;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                throw null;
            }

            view.setOnClickListener(new MovieDetailClickListener2(this, 1));
            view = this.btnBack;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnBack");
                throw null;
            }

            view.setOnClickListener(new MovieDetailClickListener2(this, 2));
            view = this.btnFullscreen;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFullscreen");
                throw null;
            }

            view.setOnClickListener(new MovieDetailClickListener2(this, 3));
            this.castAdapter = new CastAdapter();
            RecyclerView castRecycler = this.castList;
            if (castRecycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("castList");
                throw null;
            }

            // Horizontal, non-reversed row for the cast; the similar-titles row below uses the
            // same layout.
            castRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
            castRecycler = this.castList;
            if (castRecycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("castList");
                throw null;
            }

            CastAdapter cast = this.castAdapter;
            if (cast == null) {
                Intrinsics.throwUninitializedPropertyAccessException("castAdapter");
                throw null;
            } else {
                castRecycler.setAdapter(cast);
                // Similar-title taps are routed through a DelegatingLambda that holds this
                // activity.
                DelegatingLambda onSimilarClick = new DelegatingLambda(2, this);
                this.similarAdapter = new PosterAdapter(onSimilarClick, true);
                RecyclerView similarRecycler = this.similarList;
                if (similarRecycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("similarList");
                    throw null;
                }

                similarRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
                similarRecycler = this.similarList;
                if (similarRecycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("similarList");
                    throw null;
                }

                PosterAdapter similar = this.similarAdapter;
                if (similar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("similarAdapter");
                    throw null;
                } else {
                    similarRecycler.setAdapter(similar);
                    // Launched only after every view and adapter field is set, on the
                    // main-dispatcher scope, so onDestroy cancels it if the screen closes before
                    // it finishes.
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MovieDetailLoader5Kt.movieDetailLoader5(this, c));
                }
            }
        }
    }

    /**
     * Order matters: releasePlayer saves progress before the scope is cancelled, and a player
     * still parked in SharedPlayerHolder is released and the holder emptied so no later screen
     * adopts a player whose owner is gone.
     */
    @Override
    public final void onDestroy() {
        PreBuffer.reset();
        releasePlayer();
        Player sharedPlayer = SharedPlayerHolder.player;
        if (sharedPlayer != null) {
            sharedPlayer.release();
        }

        SharedPlayerHolder.player = null;
        SharedPlayerHolder.url = null;
        SharedPlayerHolder.streamId = 0;
        SharedPlayerHolder.streamType = "";
        this.playbackTracker.release();
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }

    /**
     * Reclaims a player that PlayerActivity left in SharedPlayerHolder; otherwise it just resumes
     * the local player paused in onPause.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.getWindow().getDecorView().setSystemUiVisibility(4102);
        ExoPlayer shared = SharedPlayerHolder.player;
        // Adopting only when this screen holds no player keeps a running local player from being
        // replaced and leaked.
        if (shared != null && this.player == null) {
            // Take the player back after returning from PlayerActivity
            this.player = shared;
            PlayerView view = this.playerView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            view.setPlayer(shared);
            this.streamUrl = SharedPlayerHolder.url;
            this.streamId = SharedPlayerHolder.streamId;
            this.streamType = SharedPlayerHolder.streamType;
            // Emptying the holder right after adopting means onDestroy will not release this same
            // instance twice and another screen cannot take it.
            SharedPlayerHolder.player = null;
            SharedPlayerHolder.url = null;
            SharedPlayerHolder.streamId = 0;
            SharedPlayerHolder.streamType = "";
            this.handedOff = false;
            shared.setPlayWhenReady(true);
            int sId = this.streamId;
            String sType = this.streamType;
            this.playbackTracker.begin(sId, sType);
            ImageView poster = this.posterPreview;
            if (poster == null) {
                Intrinsics.throwUninitializedPropertyAccessException("posterPreview");
                throw null;
            }
            // The header is forced into the playing state and both loading indicators hidden,
            // since the player is already running; the main content is shown even if the detail
            // loader has not finished.
            poster.setVisibility(8);
            View playButton = this.btnPlay;
            if (playButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                throw null;
            }
            playButton.setVisibility(8);
            view = this.playerView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            view.setVisibility(0);
            View fullscreen = this.btnFullscreen;
            if (fullscreen == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFullscreen");
                throw null;
            }
            fullscreen.setVisibility(0);
            View loading = this.playerLoading;
            if (loading == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                throw null;
            }
            loading.setVisibility(8);
            View overlay = this.loadingOverlay;
            if (overlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                throw null;
            }
            overlay.setVisibility(8);
            View content = this.mainContent;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainContent");
                throw null;
            }
            content.setVisibility(0);
        } else {
            // Resumes the player that onPause paused without releasing it.
            Player current = this.player;
            if (current != null) {
                current.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Releasing before super saves progress and frees the player while the activity is still
     * alive; onDestroy's later call then finds handedOff set and skips.
     */
    @Override
    public final void onBackPressed() {
        this.releasePlayer();
        super.onBackPressed();
    }

    /**
     * Only pauses, keeping the player and its position so onResume can continue without rebuilding
     * it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
    }

    static {
        DEFAULT_ZERO = 0;
    }
}
