/*
 * Shows the details of one movie, chosen by the movie_id intent extra, and plays its stream in an
 * inline player that can be handed to PlayerActivity without being rebuilt. onCreate binds every
 * view, starts the clock and launches the detail loader on ioScope. The static helpers showDetail
 * and updateFavButton fill those bound views. For playback, startInlinePlayback takes a player
 * from PreBuffer or launches the stream loader, and playWithPlayer attaches a player and records
 * it in the static SharedPlayerHolder fields. openFullPlayer then hands that player to
 * PlayerActivity, onResume reattaches it or resets the screen, and stopPlayback and onDestroy
 * release it.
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

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvano.app.models.MovieDetail;

import java.util.Date;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import app.ui.MovieDetailClickListener;
import app.ui.DelegatingLambda;
import app.ui.MovieDetailLoader3Kt;
import app.ui.MovieStreamLoaderKt;
import app.ui.PlayerFactory;
import app.ui.FocusEffectListener;
import app.ui.PreBuffer;
import app.ui.MovieProgressLoaderKt;
import app.ui.StreamSessionTracker;

import app.tv.home.CastAdapter;
import com.lorvano.app.adapters.BrowsePosterAdapter;


import com.lorvano.app.api.ApiProvider;

/**
 * Detail screen for one movie: fills its info, plays an inline preview and hands playback to
 * PlayerActivity; the SharedPlayerHolder static fields hold a player shared across screens.
 */
public final class MovieDetailActivity extends Activity {

    public static final int UNSET;

    static {
        UNSET = 0;
    }

    // Backgrounds
    public ImageView bgBackdrop;
    // Poster
    public ImageView posterImage;
    /**
     * Hidden together with posterImage while inline video is showing, and made visible again by
     * stopPlayback and by the reset path in onResume.
     */
    public View posterGradient;
    // Movie info
    public TextView movieTitle;
    public TextView yearText;
    /**
     * Shown and hidden in step with durationText in showDetail, so the separator dot appears only
     * when a duration is shown.
     */
    public TextView dotDuration;
    public TextView durationText;
    public TextView ratingText;
    public TextView genreText;
    public TextView plotText;
    // Play button
    public TextView btnPlay;
    // Cast
    public TextView directorText;
    public TextView castLabel;
    public RecyclerView castList;
    public CastAdapter castAdapter;
    // Similar
    public TextView similarLabel;
    public RecyclerView similarList;
    public BrowsePosterAdapter similarAdapter;
    // Loading
    public ProgressBar loadingSpinner;
    // Inline player
    public View playerContainer;
    public PlayerView inlinePlayerView;
    /**
     * Non-null only while this screen drives the player. openFullPlayer, stopPlayback and
     * onDestroy set it to null, and onDestroy releases the shared player only when it is still
     * set.
     */
    public ExoPlayer inlinePlayer;
    public LinearLayout horizontalSplit;
    /**
     * Rewritten by updateClock every 30 seconds, starting from the direct run in onCreate.
     */
    public TextView topDateTime;
    public TextView btnFavNav;
    /**
     * True from the end of playWithPlayer until stopPlayback or the reset path in onResume.
     * onKeyDown reads it to decide whether back stops the video or closes the screen.
     */
    public boolean isPlayerActive;
    // Playback
    public String currentStreamUrl;
    public int currentStreamId;
    /**
     * Starts as "" and is reset to "" rather than null, because playWithPlayer passes it to
     * checkNotNullParameter, which throws on null.
     */
    public String currentStreamType = "";
    public int currentContentId;
    /**
     * Set by openFullPlayer just before PlayerActivity starts. onPause reads it to skip pausing,
     * and onResume clears it on the next resume and restores the inline state.
     */
    public boolean launchedPlayer;
    /**
     * Read by updateFavButton to choose the heart glyph and the selected state.
     */
    public boolean isMovieFav;
    /**
     * A resume point in seconds. playWithPlayer seeks to it only when it is positive, then sets it
     * to 0 so it applies once.
     */
    public int resumeFrom;

    /**
     * Started with the stream id and type in startInlinePlayback, stopped at the handoff in
     * openFullPlayer, and released in onDestroy.
     */
    public final StreamSessionTracker playbackTracker = new StreamSessionTracker();
    /**
     * openFullPlayer reads only its name, and uses "" when this field or the name is null.
     */
    public MovieDetail movie;
    /**
     * Bound to the main looper, so clockRunnable and updateClock always run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A 24-hour "HH:mm" format in the device's locale, used for the time part of the top bar.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Always Spanish, whatever the device locale. It gives an abbreviated weekday followed by
     * day/month.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd/MM", new Locale("es"));

    /**
     * The request code for PlayerActivity. onActivityResult does not check it, so the return is
     * handled through launchedPlayer in onResume.
     */
    private static final int PLAYER_REQUEST = 100;

    /**
     * One fixed Runnable instance, so handler.removeCallbacks in onDestroy can match and cancel
     * the pending post.
     */
    public final Runnable clockRunnable = () -> updateClock();

    /**
     * Bound to the main dispatcher, so every loader launched here starts on the UI thread.
     * onDestroy cancels the scope.
     */
    public final CoroutineScope ioScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    /**
     * Fills the title, both images, rating, year, duration, genre and plot from detail. It shows
     * or hides each optional field, using visibility 0 for VISIBLE and 8 for GONE. Every view must
     * already be bound by onCreate; otherwise the check throws an
     * UninitializedPropertyAccessException. Cast, director and similar titles are not touched
     * here.
     */
    public static final void showDetail(MovieDetailActivity activity, MovieDetail detail) {
        TextView titleView = activity.movieTitle;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movieTitle");
            throw null;
        }
        titleView.setText(detail.getName());
        String backdropUrl = detail.getBackdropUrl();
        String posterUrl;
        // The backdrop URL is preferred and the poster URL is the fallback. When both are null
        // nothing is loaded, so posterImage shows the backdrop whenever one exists.
        if (backdropUrl == null && (backdropUrl = detail.getPosterUrl()) == null) {
            posterUrl = null;
        } else {
            // Request a larger image size than the default one
            posterUrl = backdropUrl.replace("/t/p/w500/", "/t/p/w780/");
        }
        // Glide's ALL strategy caches both the fetched data and the transformed result on disk.
        // The same policy is used for both image loads.
        DiskCacheStrategy cachePolicy = DiskCacheStrategy.ALL;
        // A null or empty URL skips the load, and whatever the ImageView already shows stays.
        if (posterUrl != null && posterUrl.length() != 0) {
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(activity)
                    .load(posterUrl).diskCacheStrategy(cachePolicy)).centerCrop();
            ImageView imageView = activity.posterImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                throw null;
            }
            request.into(imageView);
        }
        String backdropUrl2 = detail.getBackdropUrl();
        String fullBackdropUrl;
        if (backdropUrl2 == null && (backdropUrl2 = detail.getPosterUrl()) == null) {
            fullBackdropUrl = null;
        } else {
            // The same source URL is requested at a larger size for the full backdrop. For example
            // "/t/p/w500/x.jpg" becomes "/t/p/w1280/x.jpg". A URL without that path segment passes
            // through unchanged.
            fullBackdropUrl = backdropUrl2.replace("/t/p/w500/", "/t/p/w1280/");
        }
        if (fullBackdropUrl != null && fullBackdropUrl.length() != 0) {
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(activity)
                    .load(fullBackdropUrl).diskCacheStrategy(cachePolicy)).centerCrop();
            ImageView imageView = activity.bgBackdrop;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bgBackdrop");
                throw null;
            }
            request.into(imageView);
        }
        // A rating shows only when it is present and above zero, so a 0.0 rating is hidden rather
        // than shown as "★ 0.0".
        if (detail.getRating() != null && detail.getRating() > 0.0) {
            TextView textView = activity.ratingText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingText");
                throw null;
            }
            // Uses one decimal place in the default locale. For example 7.26 becomes "★ 7.3", and
            // some locales write "★ 7,3". Arrays.copyOf only copies the one-element argument
            // array.
            String ratingLabel = String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{detail.getRating()}, 1));
            Intrinsics.checkNotNullExpressionValue(ratingLabel, "format(...)");
            textView.setText(ratingLabel);
            View view = activity.ratingText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingText");
                throw null;
            }
            view.setVisibility(0);
        } else {
            View view = activity.ratingText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingText");
                throw null;
            }
            view.setVisibility(8);
        }
        // A null, zero or negative year hides the view.
        if (detail.getYear() != null && detail.getYear().intValue() > 0) {
            TextView textView = activity.yearText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yearText");
                throw null;
            }
            textView.setText(detail.getYear().toString());
            View view = activity.yearText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yearText");
                throw null;
            }
            view.setVisibility(0);
        } else {
            View view = activity.yearText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yearText");
                throw null;
            }
            view.setVisibility(8);
        }
        // The duration is taken as minutes and split into hours and remaining minutes by integer
        // division and modulo by 60.
        if (detail.getDuration() != null && detail.getDuration().intValue() > 0) {
            int hours = detail.getDuration().intValue() / 60;
            int minutes = detail.getDuration().intValue() % 60;
            TextView textView = activity.durationText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("durationText");
                throw null;
            }
            // Worked values: 135 gives "2h 15m", 120 gives "2h 0m", and 45 gives "45m", since
            // hours is 0.
            textView.setText(hours > 0 ? hours + "h " + minutes + "m" : minutes + "m");
            View view = activity.durationText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("durationText");
                throw null;
            }
            view.setVisibility(0);
            View dot = activity.dotDuration;
            if (dot == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dotDuration");
                throw null;
            }
            dot.setVisibility(0);
        } else {
            View view = activity.durationText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("durationText");
                throw null;
            }
            view.setVisibility(8);
            View dot = activity.dotDuration;
            if (dot == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dotDuration");
                throw null;
            }
            dot.setVisibility(8);
        }
        // A null or empty genre hides the view, so no empty line is left.
        String genre = detail.getGenre();
        if (genre != null && genre.length() != 0) {
            TextView textView = activity.genreText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("genreText");
                throw null;
            }
            textView.setText(detail.getGenre());
            View view = activity.genreText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("genreText");
                throw null;
            }
            view.setVisibility(0);
        } else {
            View view = activity.genreText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("genreText");
                throw null;
            }
            view.setVisibility(8);
        }
        // A null or empty plot hides the view in the same way.
        String plot = detail.getPlot();
        if (plot != null && plot.length() != 0) {
            TextView textView = activity.plotText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plotText");
                throw null;
            }
            textView.setText(detail.getPlot());
            View view = activity.plotText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plotText");
                throw null;
            }
            view.setVisibility(0);
        } else {
            View view = activity.plotText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plotText");
                throw null;
            }
            view.setVisibility(8);
        }
    }

    /**
     * Shows a filled heart when isMovieFav is true and an outline heart otherwise. It also sets
     * the view's selected state to match, and all three steps run on every call.
     */
    public static final void updateFavButton(MovieDetailActivity activity) {
        TextView favButton;
        boolean selected;
        if (activity.isMovieFav) {
            TextView textView = activity.btnFavNav;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
                throw null;
            }
            textView.setText("\u2665");
            favButton = activity.btnFavNav;
            if (favButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
                throw null;
            }
            selected = true;
        } else {
            TextView textView = activity.btnFavNav;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
                throw null;
            }
            textView.setText("\u2661");
            favButton = activity.btnFavNav;
            if (favButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
                throw null;
            }
            selected = false;
        }
        // The selected state mirrors isMovieFav, so state-based backgrounds or selectors on the
        // view follow the favourite flag.
        favButton.setSelected(selected);
        TextView textView = activity.btnFavNav;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
            throw null;
        }
        // The int -1 is opaque white in ARGB. It is applied on every call in both states.
        textView.setTextColor(-1);
    }

    /** Shows the time and date in the top bar and runs again in 30 seconds. */
    public final void updateClock() {
        Date now = new Date();
        // topDateTime is used without a null check, so this must not run before onCreate binds it.
        // onCreate starts the chain only after binding.
        topDateTime.setText(timeFormat.format(now) + "  " + dateFormat.format(now));
        // Each call posts exactly one further run, which keeps a single repeating chain. Calling
        // this method directly while the chain is running would start a second one.
        handler.postDelayed(clockRunnable, 30000L);
    }

    /**
     * Hands the running inline player to PlayerActivity. The view is detached, the start position
     * is read, and the stream, login and position details go into the intent. Nothing happens when
     * no stream URL is set.
     */
    public final void openFullPlayer() {
        String url = currentStreamUrl;
        if (url == null) {
            return;
        }
        // Set before anything else, so that onPause, which runs as PlayerActivity comes forward,
        // does not pause the handed-off player, and onResume knows to restore it afterwards.
        launchedPlayer = true;
        playbackTracker.stop();
        Player player = this.inlinePlayer;
        // The position is in milliseconds, or 0 when there is no inline player. It is read before
        // the view is detached and is passed as start_position.
        long position = player != null ? player.getCurrentPosition() : 0L;
        PlayerView playerView = this.inlinePlayerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
            throw null;
        }
        // The view is detached but the player is not released: it stays in SharedPlayerHolder.player for the full
        // player to take over.
        playerView.setPlayer(null);
        // Nulling the field means onDestroy will not release the shared player if this screen is
        // destroyed while the full player is using it.
        this.inlinePlayer = null;
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("url", url);
        MovieDetail detail = movie;
        String name;
        // Falls back to "" when no movie is loaded yet or it has no name.
        if (detail == null || (name = detail.getName()) == null) {
            name = "";
        }
        intent.putExtra("title", name);
        intent.putExtra("stream_id", currentStreamId);
        intent.putExtra("stream_type", currentStreamType);
        intent.putExtra("content_type", "movie");
        intent.putExtra("content_id", currentContentId);
        // The JWT and API origin come from the static ApiProvider, so PlayerActivity gets the same
        // session and server as this screen.
        intent.putExtra("jwt", ApiProvider.jwt);
        intent.putExtra("api_base_url", ApiProvider.origin());
        // Only this flag and start_position travel in the intent. The ExoPlayer itself is reached
        // through SharedPlayerHolder.
        intent.putExtra("use_shared_player", true);
        intent.putExtra("start_position", position);
        // The return is not read in onActivityResult. onResume does the restoring, keyed on
        // launchedPlayer.
        startActivityForResult(intent, PLAYER_REQUEST);
    }

    /**
     * Starts inline playback. If PreBuffer holds a prepared player for this movie, it is used at
     * once; otherwise the stream loader coroutine is launched.
     */
    public final void startInlinePlayback() {
        // The PreBuffer URL, source id and label are captured before takePlayer is called, so the
        // values used below are the ones present when the player was taken.
        String preloadedUrl = PreBuffer.url;
        int preloadedStreamId = PreBuffer.sourceId;
        String preloadedStreamType = PreBuffer.label;
        // The lookup is keyed by this movie's content id and the content type "movie".
        ExoPlayer player = PreBuffer.takePlayer(currentContentId, "movie");
        // A preloaded player is used only together with a non-empty URL; otherwise the loader path
        // below runs.
        if (player != null && preloadedUrl != null && preloadedUrl.length() != 0) {
            currentStreamUrl = preloadedUrl;
            currentStreamId = preloadedStreamId;
            currentStreamType = preloadedStreamType;
            // The tracker starts with the preloaded stream id and label before the player is
            // attached.
            playbackTracker.start(preloadedStreamId, preloadedStreamType);
            playWithPlayer(preloadedUrl, player);
            return;
        }
        // Runs on ioScope's main dispatcher and receives this activity. It is cancelled with the
        // scope in onDestroy.
        BuildersKt.launch(ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MovieStreamLoaderKt.loadMovieStream(this, c));
    }

    /**
     * Attaches a player to the inline view in one of three ways: reuse the shared player when it
     * already plays url, use a player passed in, or build a new one. All three ways then make the
     * player container focusable and focused.
     */
    public final void playWithPlayer(String url, ExoPlayer player) {
        ExoPlayer sharedPlayer = SharedPlayerHolder.player;
        // Intrinsics.areEqual is null-safe, so a null SharedPlayerHolder.url simply fails the
        // match.
        if (sharedPlayer != null && Intrinsics.areEqual(SharedPlayerHolder.url, url)) {
            // Reuse the shared player that is already playing this stream
            this.inlinePlayer = sharedPlayer;
            PlayerView playerView = this.inlinePlayerView;
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                throw null;
            }
            playerView.setPlayer(sharedPlayer);
            PlayerView playerView2 = this.inlinePlayerView;
            if (playerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                throw null;
            }
            playerView2.setVisibility(0);
            ImageView imageView = this.posterImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                throw null;
            }
            imageView.setVisibility(8);
            View gradient = this.posterGradient;
            if (gradient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
                throw null;
            }
            gradient.setVisibility(8);
            View playButton = this.btnPlay;
            if (playButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                throw null;
            }
            playButton.setVisibility(8);
            // In this branch the player argument is ignored, resumeFrom is not applied and
            // SharedPlayerHolder is not rewritten, because it already describes this player and
            // URL.
            sharedPlayer.setPlayWhenReady(true);
        } else {
            // A player passed in gets no setMediaItem or prepare call here, so it must already
            // hold the stream, as the PreBuffer player from startInlinePlayback does.
            if (player != null) {
                // Any other shared player is released first, so at most one player stays alive in
                // SharedPlayerHolder.player.
                if (sharedPlayer != null) {
                    sharedPlayer.release();
                }
                this.inlinePlayer = player;
                PlayerView playerView = this.inlinePlayerView;
                if (playerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView.setPlayer(player);
                PlayerView playerView2 = this.inlinePlayerView;
                if (playerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView2.setVisibility(0);
                ImageView imageView = this.posterImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                    throw null;
                }
                imageView.setVisibility(8);
                View gradient = this.posterGradient;
                if (gradient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
                    throw null;
                }
                gradient.setVisibility(8);
                View playButton = this.btnPlay;
                if (playButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                playButton.setVisibility(8);
                int seconds = resumeFrom;
                if (seconds > 0) {
                    // The resume point is converted from seconds to milliseconds, so 90 becomes a
                    // seek to 90000 ms.
                    player.seekTo(seconds * 1000L);
                    resumeFrom = 0;
                }
                player.setPlayWhenReady(true);
            } else {
                if (sharedPlayer != null) {
                    sharedPlayer.release();
                }
                // Only this path builds a player, through PlayerFactory, and loads url into it.
                player = PlayerFactory.createPlayer(this);
                PlayerView playerView = this.inlinePlayerView;
                if (playerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView.setPlayer(player);
                PlayerView playerView2 = this.inlinePlayerView;
                if (playerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView2.setVisibility(0);
                ImageView imageView = this.posterImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                    throw null;
                }
                imageView.setVisibility(8);
                View gradient = this.posterGradient;
                if (gradient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
                    throw null;
                }
                gradient.setVisibility(8);
                View playButton = this.btnPlay;
                if (playButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                playButton.setVisibility(8);
                // The media item is set and prepared before playWhenReady, and the resume seek
                // follows. With resumeFrom at 0 no seek happens and playback starts from the
                // beginning.
                player.setMediaItem(MediaItem.fromUri(url));
                player.prepare();
                player.setPlayWhenReady(true);
                int seconds = resumeFrom;
                if (seconds > 0) {
                    player.seekTo(seconds * 1000L);
                    resumeFrom = 0;
                }
                // The field is set only after setup, unlike the other branch, which assigns it
                // before touching the view.
                this.inlinePlayer = player;
            }
            // Remember the player so the full screen player can take it over
            int streamId = currentStreamId;
            String streamType = currentStreamType;
            // These checks run before the shared fields are written, so a null URL or type throws
            // and leaves SharedPlayerHolder unchanged.
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(streamType, "streamType");
            SharedPlayerHolder.player = player;
            SharedPlayerHolder.url = url;
            SharedPlayerHolder.streamId = streamId;
            SharedPlayerHolder.streamType = streamType;
        }
        // This tail runs after all three branches and marks inline playback as active, which
        // changes what the back key does.
        isPlayerActive = true;
        View container = this.playerContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        container.setFocusable(true);
        View container2 = this.playerContainer;
        if (container2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        container2.setFocusableInTouchMode(true);
        View container3 = this.playerContainer;
        if (container3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        // The container becomes focusable before the request, otherwise requestFocus would be
        // refused. Focus leaves the play button, which was just set to GONE.
        container3.requestFocus();
        View container4 = this.playerContainer;
        if (container4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        // This focus listener stays until stopPlayback or the reset path in onResume removes it.
        container4.setOnFocusChangeListener(new FocusEffectListener(2, this));
    }

    /**
     * Stops inline playback, releases the shared player and puts back the poster and play button.
     * It does nothing unless isPlayerActive is true.
     */
    public final void stopPlayback() {
        if (!isPlayerActive) {
            return;
        }
        PlayerView playerView = this.inlinePlayerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
            throw null;
        }
        // The view is detached before the player is released, so it does not keep holding a
        // released player.
        playerView.setPlayer(null);
        // Stopping releases the shared player and clears all four SharedPlayerHolder fields, so no other screen
        // can resume it.
        Player sharedPlayer = SharedPlayerHolder.player;
        if (sharedPlayer != null) {
            sharedPlayer.release();
        }
        SharedPlayerHolder.player = null;
        SharedPlayerHolder.url = null;
        SharedPlayerHolder.streamId = 0;
        SharedPlayerHolder.streamType = "";
        // With the field null, onDestroy finds nothing to release.
        inlinePlayer = null;
        isPlayerActive = false;
        PlayerView playerView2 = this.inlinePlayerView;
        if (playerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
            throw null;
        }
        playerView2.setVisibility(8);
        ImageView imageView = this.posterImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("posterImage");
            throw null;
        }
        imageView.setVisibility(0);
        View gradient = this.posterGradient;
        if (gradient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
            throw null;
        }
        gradient.setVisibility(0);
        TextView playButton = this.btnPlay;
        if (playButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        // The play glyph is restored and the button re-enabled, because the button can come back
        // here after being hidden.
        playButton.setText("\u25b6");
        TextView playButton2 = this.btnPlay;
        if (playButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        playButton2.setEnabled(true);
        View playButton3 = this.btnPlay;
        if (playButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        playButton3.setVisibility(0);
        View container = this.playerContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        container.setFocusable(false);
        View container2 = this.playerContainer;
        if (container2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        container2.setFocusableInTouchMode(false);
        View container3 = this.playerContainer;
        if (container3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        container3.setOnFocusChangeListener(null);
        View playButton4 = this.btnPlay;
        if (playButton4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        // Focus goes back to the play button only after the container has stopped being focusable.
        playButton4.requestFocus();
        // Clearing the stream fields makes openFullPlayer return early until a new stream is
        // attached.
        currentStreamUrl = null;
        currentStreamId = 0;
        currentStreamType = "";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window flag and system UI visibility bits are set before the content view is
        // inflated.
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_movie_detail);
        // A missing extra reads as 0, and 0 is treated as "no movie".
        this.currentContentId = getIntent().getIntExtra("movie_id", 0);
        if (this.currentContentId == 0) {
            // Toast length 0 is the short duration. The early return comes before any view is
            // bound, which is why onDestroy checks inlinePlayerView for null instead of throwing.
            Toast.makeText(this, "Pelicula no encontrada", 0).show();
            finish();
            return;
        }
        View findViewById = findViewById(R.id.bgBackdrop);
        // Each lookup throws a NullPointerException here if the layout lacks the id, so binding
        // errors show up at creation.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.bgBackdrop = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.posterImage);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.posterImage = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.posterGradient);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.posterGradient = findViewById3;
        View findViewById4 = findViewById(R.id.movieTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.movieTitle = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.yearText);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.yearText = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.dotDuration);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.dotDuration = (TextView) findViewById6;
        View findViewById7 = findViewById(R.id.durationText);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.durationText = (TextView) findViewById7;
        View findViewById8 = findViewById(R.id.ratingText);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.ratingText = (TextView) findViewById8;
        View findViewById9 = findViewById(R.id.genreText);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.genreText = (TextView) findViewById9;
        View findViewById10 = findViewById(R.id.plotText);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.plotText = (TextView) findViewById10;
        View findViewById11 = findViewById(R.id.btnPlay);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.btnPlay = (TextView) findViewById11;
        View findViewById12 = findViewById(R.id.directorText);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.directorText = (TextView) findViewById12;
        View findViewById13 = findViewById(R.id.castLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.castLabel = (TextView) findViewById13;
        View findViewById14 = findViewById(R.id.castList);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
        this.castList = (RecyclerView) findViewById14;
        View findViewById15 = findViewById(R.id.similarLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
        this.similarLabel = (TextView) findViewById15;
        View findViewById16 = findViewById(R.id.similarList);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(...)");
        this.similarList = (RecyclerView) findViewById16;
        View findViewById17 = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(...)");
        this.loadingSpinner = (ProgressBar) findViewById17;
        View findViewById18 = findViewById(R.id.playerContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(...)");
        this.playerContainer = findViewById18;
        View findViewById19 = findViewById(R.id.inlinePlayerView);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(...)");
        this.inlinePlayerView = (PlayerView) findViewById19;
        View findViewById20 = findViewById(R.id.horizontalSplit);
        Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(...)");
        this.horizontalSplit = (LinearLayout) findViewById20;
        View findViewById21 = findViewById(R.id.topDateTime);
        Intrinsics.checkNotNullExpressionValue(findViewById21, "findViewById(...)");
        this.topDateTime = (TextView) findViewById21;
        View findViewById22 = findViewById(R.id.btnFavNav);
        Intrinsics.checkNotNullExpressionValue(findViewById22, "findViewById(...)");
        this.btnFavNav = (TextView) findViewById22;
        // The first run happens only after topDateTime is bound. Each run then reschedules itself
        // every 30 seconds.
        this.clockRunnable.run();
        this.castAdapter = new CastAdapter();
        RecyclerView recyclerView = this.castList;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("castList");
            throw null;
        }
        // Orientation 0 gives a horizontal list that is not reversed. The similar titles list
        // below is set up the same way.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        RecyclerView recyclerView2 = this.castList;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("castList");
            throw null;
        }
        CastAdapter castListAdapter = this.castAdapter;
        if (castListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("castAdapter");
            throw null;
        }
        recyclerView2.setAdapter(castListAdapter);
        // The first argument is a DelegatingLambda bound to this activity; the second argument is
        // null.
        this.similarAdapter = new BrowsePosterAdapter(new DelegatingLambda(1, this), null);
        RecyclerView recyclerView3 = this.similarList;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("similarList");
            throw null;
        }
        recyclerView3.setLayoutManager(new LinearLayoutManager(recyclerView3.getContext(), 0, false));
        RecyclerView recyclerView4 = this.similarList;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("similarList");
            throw null;
        }
        BrowsePosterAdapter similarListAdapter = this.similarAdapter;
        if (similarListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("similarAdapter");
            throw null;
        }
        recyclerView4.setAdapter(similarListAdapter);
        TextView textView = this.btnPlay;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        // The play button, the player container and the favourite button each get a
        // MovieDetailClickListener built with this activity and a distinct integer: 0, 1 and 2.
        textView.setOnClickListener(new MovieDetailClickListener(this, 0));
        View view = this.playerContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        view.setOnClickListener(new MovieDetailClickListener(this, 1));
        TextView textView2 = this.btnFavNav;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
            throw null;
        }
        textView2.setOnClickListener(new MovieDetailClickListener(this, 2));
        View view2 = this.playerContainer;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        // Posting defers the focus request until the current message has finished, after the
        // layout pass. It reads btnPlay directly, without the null check used elsewhere.
        view2.post(() -> this.btnPlay.requestFocus());
        ProgressBar progressBar = this.loadingSpinner;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
            throw null;
        }
        // The spinner is made visible before the detail loader starts; this method does not hide
        // it.
        progressBar.setVisibility(0);
        // The detail loader is launched last, once every view, adapter and listener it may touch
        // exists.
        BuildersKt.launch(this.ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MovieDetailLoader3Kt.loadMovieDetail(this, c));
    }

    @Override
    public final void onDestroy() {
        // The clock is stopped first, so no pending post fires on a destroyed screen.
        this.handler.removeCallbacks(this.clockRunnable);
        this.playbackTracker.release();
        // PreBuffer is reset whether or not its player was taken.
        PreBuffer.reset();
        PlayerView playerView = this.inlinePlayerView;
        // This null check handles the early finish in onCreate, where views were never bound.
        if (playerView != null) {
            playerView.setPlayer((Player) null);
        }
        // Shared state is cleared only when this screen still owns an inline player; after handing
        // off to the full player, SharedPlayerHolder is left alone.
        if (this.inlinePlayer != null) {
            Player sharedPlayer = SharedPlayerHolder.player;
            if (sharedPlayer != null) {
                sharedPlayer.release();
            }
            SharedPlayerHolder.player = null;
            SharedPlayerHolder.url = null;
            SharedPlayerHolder.streamId = 0;
            SharedPlayerHolder.streamType = "";
            this.inlinePlayer = null;
        }
        // Cancelling the scope cancels any detail, stream or progress loader still running, before
        // super.onDestroy.
        CoroutineScopeKt.cancel(this.ioScope, null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only a return from openFullPlayer does work here. The flag is cleared at once, so later
        // resumes do nothing.
        if (this.launchedPlayer) {
            this.launchedPlayer = false;
            ExoPlayer sharedPlayer = SharedPlayerHolder.player;
            String sharedUrl = SharedPlayerHolder.url;
            // If PlayerActivity left no shared player or URL, the screen goes back to the poster
            // and play button. The state is the same as after stopPlayback, except that
            // SharedPlayerHolder is not touched.
            if (sharedPlayer == null || sharedUrl == null) {
                this.isPlayerActive = false;
                PlayerView playerView = this.inlinePlayerView;
                if (playerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView.setVisibility(8);
                ImageView imageView = this.posterImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                    throw null;
                }
                imageView.setVisibility(0);
                View view = this.posterGradient;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
                    throw null;
                }
                view.setVisibility(0);
                TextView textView = this.btnPlay;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                textView.setText("▶");
                TextView textView2 = this.btnPlay;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                textView2.setEnabled(true);
                View view2 = this.btnPlay;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                view2.setVisibility(0);
                View view3 = this.playerContainer;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
                    throw null;
                }
                view3.setFocusable(false);
                View view4 = this.playerContainer;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
                    throw null;
                }
                view4.setFocusableInTouchMode(false);
                View view5 = this.playerContainer;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
                    throw null;
                }
                view5.setOnFocusChangeListener(null);
                View view6 = this.btnPlay;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                view6.requestFocus();
                // The progress loader runs only on this reset path, after a return from the full
                // player.
                BuildersKt.launch(this.ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MovieProgressLoaderKt.movieProgressLoader(this, c));
                return;
            }
            // The stream fields are restored from SharedPlayerHolder so that a second handoff
            // sends the same stream.
            this.currentStreamUrl = sharedUrl;
            this.currentStreamId = SharedPlayerHolder.streamId;
            this.currentStreamType = SharedPlayerHolder.streamType;
            // Passing null with a matching SharedPlayerHolder.url takes the reuse branch of playWithPlayer.
            playWithPlayer(sharedUrl, null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result and request code are passed to super only; returning from PlayerActivity is
        // handled in onResume.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final boolean onKeyDown(int i6, KeyEvent keyEvent) {
        // Key code 4 is the back key; every other key goes to the default handling.
        if (i6 != 4) {
            return super.onKeyDown(i6, keyEvent);
        }
        // While the inline player is active, back stops it and keeps the screen open. A second
        // back then closes the screen.
        if (this.isPlayerActive) {
            stopPlayback();
            return true;
        }
        finish();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing is skipped after a handoff, so the shared player keeps playing for
        // PlayerActivity. Otherwise the inline player is only paused, not released, and nothing
        // here resumes it.
        if (!this.launchedPlayer) {
            ExoPlayer exoPlayer = this.inlinePlayer;
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }
        }
    }
}
