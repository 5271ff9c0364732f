/*
 * Declares the app's HTTP endpoints as Retrofit service methods in the Java form of Kotlin suspend
 * functions. Each method takes a trailing Continuation and returns Object, so Retrofit runs the
 * request off the caller's thread and resumes the coroutine with the decoded body. The groups
 * cover sign-in, keeping stream sessions alive, live channels, football fixtures, movies, series,
 * language-learning tools, favorites and history, profiles, a card game and app version checks.
 * Paths have no leading slash, so each resolves against the base URL of the Retrofit instance.
 * Nullable Integer, Double and String query parameters are left off the URL when null, while
 * primitive int ones are always sent, even when zero.
 */
package com.lorvano.app.api;

import kotlin.coroutines.Continuation;

import com.lorvano.app.models.AccountLoginRequest;
import com.lorvano.app.models.AnimeBrowseResponse;
import com.lorvano.app.models.AppVersionResponse;
import com.lorvano.app.models.Category;
import com.lorvano.app.models.Channel;
import com.lorvano.app.models.ChannelCategory;
import com.lorvano.app.models.ChannelEpg;
import com.lorvano.app.models.CollectionOptionsRequest;
import com.lorvano.app.models.CollectionOptionsResponse;
import com.lorvano.app.models.CollectionRow;
import com.lorvano.app.models.ContinueWatchingItem;
import com.lorvano.app.models.CreateBotRequest;
import com.lorvano.app.models.CreateBotResponse;
import com.lorvano.app.models.CreateGameRequest;
import com.lorvano.app.models.CreateGameResponse;
import com.lorvano.app.models.CreateProfileRequest;
import com.lorvano.app.models.Episode;
import com.lorvano.app.models.EspecialBrowseResponse;
import com.lorvano.app.models.FavoriteCheckResponse;
import com.lorvano.app.models.FavoriteItemsResponse;
import com.lorvano.app.models.FavoriteToggleRequest;
import com.lorvano.app.models.FavoriteToggleResponse;
import com.lorvano.app.models.FootballDateItem;
import com.lorvano.app.models.FootballFixtureItem;
import com.lorvano.app.models.FootballLeagueGroup;
import com.lorvano.app.models.FootballLeagueOption;
import com.lorvano.app.models.GameStatusResponse;
import com.lorvano.app.models.JoinGameRequest;
import com.lorvano.app.models.JoinGameResponse;
import com.lorvano.app.models.LearningHubItem;
import com.lorvano.app.models.LearningSeriesEpisode;
import com.lorvano.app.models.LearningSubtitleResponse;
import com.lorvano.app.models.LearningWordCard;
import com.lorvano.app.models.LearningYoutubeListItem;
import com.lorvano.app.models.LearningYoutubeResponse;
import com.lorvano.app.models.LoginRequest;
import com.lorvano.app.models.LoginResponse;
import com.lorvano.app.models.MovieBrowseResponse;
import com.lorvano.app.models.MovieDetail;
import com.lorvano.app.models.MovieExtras;
import com.lorvano.app.models.MyGamesResponse;
import com.lorvano.app.models.NinosBrowseResponse;
import com.lorvano.app.models.NovelasBrowseResponse;
import com.lorvano.app.models.PaginatedResponse;
import com.lorvano.app.models.PlayCardRequest;
import com.lorvano.app.models.PlayCardResponse;
import com.lorvano.app.models.RecommendationItem;
import com.lorvano.app.models.RondaRequest;
import com.lorvano.app.models.RondaResponse;
import com.lorvano.app.models.SearchResponse;
import com.lorvano.app.models.SectionContentResponse;
import com.lorvano.app.models.SectionItem;
import com.lorvano.app.models.SeriesBrowseResponse;
import com.lorvano.app.models.SeriesDetailResponse;
import com.lorvano.app.models.SeriesItem;
import com.lorvano.app.models.SetProfilePinRequest;
import com.lorvano.app.models.StreamResponse;
import com.lorvano.app.models.SubtitleOffsetRequest;
import com.lorvano.app.models.Trailer;
import com.lorvano.app.models.UpdateProfileRequest;
import com.lorvano.app.models.UserAccount;
import com.lorvano.app.models.UserProfile;
import com.lorvano.app.models.VerifyPinRequest;
import com.lorvano.app.models.VerifyPinResponse;
import com.lorvano.app.models.VerifyProfilePinRequest;
import com.lorvano.app.models.VerifyProfilePinResponse;
import com.lorvano.app.models.WatchProgressBody;
import com.lorvano.app.models.WatchProgressResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit's proxy supplies every method body, and a Continuation is needed to call them, so they
 * are meant to be awaited from Kotlin coroutines. Where the result type is not wrapped in
 * Response, a non-2xx status is thrown from the suspending call instead of being returned.
 */
public interface LorvaNoApi {

    // ── Auth ────────────────────────────────────────────────────────
    @POST("auth/login")
    Object login(@Body LoginRequest request, Continuation<? super LoginResponse> cont);

    /**
     * Works like login above: both post a body and decode the same LoginResponse type, and they
     * differ only in the request type and the path.
     */
    @POST("auth/login-account")
    Object loginWithAccountCode(@Body AccountLoginRequest request, Continuation<? super LoginResponse> cont);

    /**
     * No parameter selects the account, so the server can only tell which user to return from the
     * request itself.
     */
    @GET("auth/me")
    Object getMe(Continuation<? super UserAccount> cont);

    /**
     * Both the request and the reply are plain string maps, so the field names are not checked at
     * compile time and must match what the server expects.
     */
    @POST("auth/change-password")
    Object changePassword(@Body Map<String, String> body, Continuation<? super Map<String, String>> cont);

    /**
     * Checks a PIN at account level; verifyProfilePin further down checks a PIN for one profile.
     */
    @POST("auth/verify-pin")
    Object verifyPin(@Body VerifyPinRequest request, Continuation<? super VerifyPinResponse> cont);

    // ── Stream Heartbeat / Release ───────────────────────────────────
    @POST("stream/heartbeat")
    Object sendStreamHeartbeat(@Body Map<String, Object> body, Continuation<? super Response<kotlin.Unit>> cont);

    /**
     * Like the heartbeat above, this returns Response<Unit>, so the caller reads the status code
     * itself and a failed status is not thrown. Any body is discarded.
     */
    @POST("stream/release")
    Object sendStreamRelease(@Body Map<String, Object> body, Continuation<? super Response<kotlin.Unit>> cont);

    // ── Channels ────────────────────────────────────────────────────
    @GET("channels")
    Object getChannels(
        @Query("per_page") int perPage,
        @Query("page") int page,
        @Query("category_id") Integer categoryId,
        @Query("search") String search,
        @Query("include_adult") int includeAdult,
        Continuation<? super PaginatedResponse<Channel>> cont
    );

    /**
     * In getChannels above, page and per_page are ints and always sent, while category and search
     * drop out when null. Here the player flag is also an int, so the caller picks the numeric
     * value sent as native.
     */
    @GET("channels/{id}/stream")
    Object getChannelStream(@Path("id") int id, @Query("native") int nativePlayer, Continuation<? super StreamResponse> cont);

    /**
     * All ids travel in one query value, so the caller must join them into a single string. The
     * reply is a map keyed by string.
     */
    @GET("channels/epg")
    Object getChannelsEpg(@Query("ids") String ids, Continuation<? super Map<String, ChannelEpg>> cont);

    /**
     * Takes the same int include_adult flag as getChannels, so both calls should pass the same
     * value to keep the categories in step with the channel list.
     */
    @GET("channels/categories")
    Object getChannelCategories(@Query("include_adult") int includeAdult, Continuation<? super List<ChannelCategory>> cont);

    /**
     * Continuation<Object> means any reply body is decoded without a target type. Callers use this
     * call for its side effect.
     */
    @POST("channels/{id}/recent")
    Object recordRecent(@Path("id") int id, Continuation<Object> cont);

    /**
     * Not paged and takes no filters, unlike getChannels.
     */
    @GET("featured-channels")
    Object getFeaturedChannels(Continuation<? super List<Channel>> cont);

    // ── Football ────────────────────────────────────────────────────
    @GET("football/live")
    Object getFootballLive(Continuation<? super List<FootballFixtureItem>> cont);

    /**
     * getFootballLive above takes no arguments. Here, passing a null country drops the country
     * query entirely.
     */
    @GET("football/dates")
    Object getFootballDates(
        @Query("country") String country,
        Continuation<? super List<FootballDateItem>> cont
    );

    /**
     * Returns the league options whose ids fit the leagueId filter of getFootballFixtures.
     */
    @GET("football/leagues")
    Object getFootballLeagues(Continuation<? super List<FootballLeagueOption>> cont);

    /**
     * The date is sent as a string exactly as the caller formats it. League and country are
     * optional, and the fixtures come back grouped by league.
     */
    @GET("football/fixtures")
    Object getFootballFixtures(
        @Query("date") String date,
        @Query("league_id") Integer leagueId,
        @Query("country") String country,
        Continuation<? super List<FootballLeagueGroup>> cont
    );

    // ── Movies ──────────────────────────────────────────────────────
    @GET("movies")
    Object getMovies(
        @Query("per_page") int perPage,
        @Query("page") int page,
        @Query("category_id") Integer categoryId,
        @Query("collection_id") Integer collectionId,
        @Query("search") String search,
        @Query("sort_by") String sortBy,
        @Query("sort_direction") String sortDirection,
        @Query("watch_provider") String watchProvider,
        @Query("min_popularity") Integer minPopularity,
        @Query("min_rating") Double minRating,
        @Query("max_rating") Double maxRating,
        @Query("letter_from") String letterFrom,
        @Query("letter_to") String letterTo,
        @Query("release_year") Integer releaseYear,
        @Query("release_month") Integer releaseMonth,
        @Query("arrival_year") Integer arrivalYear,
        @Query("arrival_month") Integer arrivalMonth,
        Continuation<? super PaginatedResponse<com.lorvano.app.models.SeriesItem>> cont
    );

    /**
     * getMovies above takes seventeen parameters, and only perPage and page are primitive.
     * Retrofit adds the queries in parameter order and skips the nulls, so page 2 of 20 with
     * search "x" and nulls everywhere else becomes movies?per_page=20&page=2&search=x. Its page
     * items are SeriesItem, the same type getSeries uses.
     */
    @GET("movies/{id}/stream")
    Object getMovieStream(@Path("id") int id, @Query("native") int nativePlayer, Continuation<? super StreamResponse> cont);

    /**
     * The int id becomes a path segment, so an id of 42 requests movies/42.
     */
    @GET("movies/{id}")
    Object getMovieDetail(@Path("id") int id, Continuation<? super MovieDetail> cont);

    /**
     * The extras come from a separate request from the detail, so a screen needs both calls to
     * show both.
     */
    @GET("movies/{id}/tmdb-extras")
    Object getMovieExtras(@Path("id") int id, Continuation<? super MovieExtras> cont);

    /**
     * Takes no filters. The server decides what the browse response contains.
     */
    @GET("movies/browse")
    Object getMovieBrowse(Continuation<? super MovieBrowseResponse> cont);

    /**
     * Like the other browse endpoints, this takes no parameters, and each one returns its own
     * response type.
     */
    @GET("movies/anime-browse")
    Object getAnimeBrowse(Continuation<? super AnimeBrowseResponse> cont);

    /**
     * Shares the movies/ prefix and has its own response type.
     */
    @GET("movies/especial-browse")
    Object getEspecialBrowse(Continuation<? super EspecialBrowseResponse> cont);

    /**
     * Shares the movies/ prefix and has its own response type.
     */
    @GET("movies/ninos-browse")
    Object getNinosBrowse(Continuation<? super NinosBrowseResponse> cont);

    /**
     * limit is an int, so it is always sent, even when it is zero.
     */
    @GET("movies/collections")
    Object getCollections(@Query("limit") int limit, Continuation<? super List<CollectionRow>> cont);

    /**
     * Returns movie categories. Their ids are meant for the categoryId filter of getMovies.
     */
    @GET("movies/categories")
    Object getMovieCategories(Continuation<? super List<Category>> cont);

    // ── Series ──────────────────────────────────────────────────────
    @GET("series")
    Object getSeries(
        @Query("per_page") int perPage,
        @Query("page") int page,
        @Query("category_id") Integer categoryId,
        @Query("search") String search,
        @Query("sort_by") String sortBy,
        @Query("sort_direction") String sortDirection,
        @Query("watch_provider") String watchProvider,
        @Query("letter_from") String letterFrom,
        @Query("letter_to") String letterTo,
        @Query("release_year") Integer releaseYear,
        @Query("release_month") Integer releaseMonth,
        Continuation<? super PaginatedResponse<com.lorvano.app.models.SeriesItem>> cont
    );

    /**
     * getSeries above keeps eleven of the getMovies filters. It has no collection, popularity,
     * rating or arrival filters, and nine of its parameters are optional.
     */
    @GET("series/{id}")
    Object getSeriesDetail(@Path("id") int id, Continuation<? super SeriesDetailResponse> cont);

    /**
     * Both numbers are path segments, so id 7 and season 2 request series/7/seasons/2.
     */
    @GET("series/{id}/seasons/{season}")
    Object getSeasonEpisodes(@Path("id") int id, @Path("season") int season, Continuation<? super List<Episode>> cont);

    /**
     * Builds the path from three ints plus the native flag. For example, series 7, season 2,
     * episode 5 with native=1 requests series/7/seasons/2/episodes/5/stream?native=1.
     */
    @GET("series/{seriesId}/seasons/{season}/episodes/{episode}/stream")
    Object getEpisodeStream(
        @Path("seriesId") int seriesId,
        @Path("season") int season,
        @Path("episode") int episode,
        @Query("native") int nativePlayer,
        Continuation<? super StreamResponse> cont
    );

    /**
     * Takes no parameters.
     */
    @GET("series/browse")
    Object getSeriesBrowse(Continuation<? super SeriesBrowseResponse> cont);

    /**
     * Takes no parameters and shares the series/ prefix.
     */
    @GET("series/novelas-browse")
    Object getNovelasBrowse(Continuation<? super NovelasBrowseResponse> cont);

    /**
     * Returns series categories, which are used as the categoryId filter of getSeries.
     */
    @GET("series/categories")
    Object getSeriesCategories(Continuation<? super List<Category>> cont);

    // ── Learning Subtitle Hub ───────────────────────────────────────
    @GET("learning-subtitles")
    Object getLearningHub(Continuation<? super List<LearningHubItem>> cont);

    /**
     * getLearningHub above lists the hub. This call returns the episode list for one series id
     * taken from the hub.
     */
    @GET("learning-subtitles/series/{seriesId}/episodes")
    Object getLearningSeriesEpisodes(@Path("seriesId") int seriesId, Continuation<? super List<LearningSeriesEpisode>> cont);

    /**
     * Takes a movie id as a single path segment. The episode variant below uses an extra episode
     * segment and returns the same response type.
     */
    @GET("learning-subtitles/{movieId}")
    Object getLearningSubtitle(@Path("movieId") int movieId, Continuation<? super LearningSubtitleResponse> cont);

    /**
     * Shares LearningSubtitleResponse with the movie call above, so callers can handle both with
     * one renderer.
     */
    @GET("learning-subtitles/episode/{episodeId}")
    Object getLearningEpisodeSubtitle(@Path("episodeId") int episodeId, Continuation<? super LearningSubtitleResponse> cont);

    // ── Learning YouTube Hub ────────────────────────────────────────
    @GET("learning-youtube")
    Object getLearningYoutubeList(Continuation<? super List<LearningYoutubeListItem>> cont);

    /**
     * Fetches one YouTube entry by the int id from the list above.
     */
    @GET("learning-youtube/{id}")
    Object getLearningYoutubeVideo(@Path("id") int id, Continuation<? super LearningYoutubeResponse> cont);

    /**
     * A PUT whose reply is decoded back into the request type, so the caller gets the server's
     * stored offset in the same shape it sent.
     */
    @PUT("learning-youtube/{id}/subtitle-offset")
    Object updateYoutubeSubtitleOffset(@Path("id") int id, @Body SubtitleOffsetRequest request, Continuation<? super SubtitleOffsetRequest> cont);

    // ── Learning Word Card ──────────────────────────────────────────
    @GET("learning/word-lookup")
    Object getLearningWord(@Query("word") String word, @Query("sentence") String sentence, Continuation<? super LearningWordCard> cont);

    // ── Sections ────────────────────────────────────────────────────
    @GET("sections")
    Object getSections(Continuation<? super List<SectionItem>> cont);

    /**
     * Retrofit URL-encodes the slug path value by default. Paging ints are always sent, and search
     * drops out when null.
     */
    @GET("sections/{slug}/content")
    Object getSectionContent(
        @Path("slug") String slug,
        @Query("per_page") int perPage,
        @Query("page") int page,
        @Query("search") String search,
        Continuation<? super SectionContentResponse> cont
    );

    // ── Favorites ───────────────────────────────────────────────────
    @GET("user/favorites/{type}/{id}")
    Object checkFavorite(@Path("type") String type, @Path("id") int id, Continuation<? super FavoriteCheckResponse> cont);

    /**
     * checkFavorite above builds user/favorites/{type}/{id} from a free-form type string, so the
     * caller must pass the type name the server expects.
     */
    @GET("user/favorite-items")
    Object getFavoriteItems(Continuation<? super FavoriteItemsResponse> cont);

    /**
     * A single toggle call both adds and removes a favorite. The reply reports the result.
     */
    @POST("user/favorites/toggle")
    Object toggleFavorite(@Body FavoriteToggleRequest request, Continuation<? super FavoriteToggleResponse> cont);

    // ── Search ──────────────────────────────────────────────────────
    @GET("search")
    Object search(@Query("q") String query, @Query("context") String context, Continuation<? super SearchResponse> cont);

    // ── Watch Progress ──────────────────────────────────────────────
    @POST("user/history")
    Object saveWatchProgress(@Body WatchProgressBody body, Continuation<Object> cont);

    /**
     * saveWatchProgress above decodes its reply untyped. Reading progress back uses the same
     * type-string and id pair as checkFavorite.
     */
    @GET("user/watch-progress/{type}/{id}")
    Object getWatchProgress(@Path("type") String type, @Path("id") int id, Continuation<? super WatchProgressResponse> cont);

    /**
     * Returns the same item type as continue-watching below but comes from a different path.
     */
    @GET("user/watched")
    Object getWatched(Continuation<? super List<ContinueWatchingItem>> cont);

    /**
     * Takes no parameters. Paging, if any, is left to the server.
     */
    @GET("user/continue-watching")
    Object getContinueWatching(Continuation<? super List<ContinueWatchingItem>> cont);

    /**
     * Takes no parameters.
     */
    @GET("user/recommendations")
    Object getRecommendations(Continuation<? super List<RecommendationItem>> cont);

    // ── Mi Lista ────────────────────────────────────────────────────
    @GET("user/lista")
    Object getUserLista(Continuation<? super List<Channel>> cont);

    /**
     * getUserLista above returns full channels, while this returns only their int ids, which is
     * cheaper for checking whether a channel is in the list.
     */
    @GET("user/lista/ids")
    Object getUserListaIds(Continuation<? super List<Integer>> cont);

    /**
     * Sends no body. The id in the path decides which channel is toggled, and the reply is decoded
     * untyped.
     */
    @POST("user/lista/{id}/toggle")
    Object toggleListChannel(@Path("id") int id, Continuation<Object> cont);

    // ── Favorite Channels ────────────────────────────────────────────
    @GET("user/favorite-channels/ids")
    Object getFavoriteChannelIds(Continuation<? super List<Integer>> cont);

    /**
     * The history behind this list is written by recordRecent under Channels.
     */
    @GET("user/recent-channels")
    Object getRecentChannels(Continuation<? super List<Channel>> cont);

    // ── Profiles ────────────────────────────────────────────────────
    @GET("user/profiles")
    Object getProfiles(Continuation<? super List<UserProfile>> cont);

    /**
     * getProfiles above lists the profiles. Create and update both return the saved profile.
     */
    @POST("user/profiles")
    Object createProfile(@Body CreateProfileRequest request, Continuation<? super UserProfile> cont);

    /**
     * The path id selects the profile, and the body carries the changes.
     */
    @PUT("user/profiles/{id}")
    Object updateProfile(@Path("id") int id, @Body UpdateProfileRequest request, Continuation<? super UserProfile> cont);

    /**
     * The reply is decoded untyped, so callers rely on the call completing rather than on a typed
     * result.
     */
    @DELETE("user/profiles/{id}")
    Object deleteProfile(@Path("id") int id, Continuation<Object> cont);

    /**
     * Checks a PIN for one profile by path id, separately from the account-level verifyPin.
     */
    @POST("user/profiles/{id}/verify-pin")
    Object verifyProfilePin(@Path("id") int id, @Body VerifyProfilePinRequest request, Continuation<? super VerifyProfilePinResponse> cont);

    /**
     * The reply is decoded untyped.
     */
    @POST("user/profiles/{id}/set-pin")
    Object setProfilePin(@Path("id") int id, @Body SetProfilePinRequest request, Continuation<Object> cont);

    // ── Cuarenta ────────────────────────────────────────────────────
    @GET("games/cuarenta/my-games")
    Object cuarentaMyGames(Continuation<? super MyGamesResponse> cont);

    /**
     * cuarentaMyGames above lists the user's games. Joining posts a request body and returns a
     * typed result.
     */
    @POST("games/cuarenta/join")
    Object cuarentaJoin(@Body JoinGameRequest request, Continuation<? super JoinGameResponse> cont);

    /**
     * The game code is a String path segment, URL-encoded by Retrofit. The reply is a loosely
     * typed map.
     */
    @POST("games/cuarenta/{code}/cancel")
    Object cuarentaCancel(@Path("code") String code, Continuation<? super Map<String, ? extends Object>> cont);

    /**
     * Returns the same loose map as cancel, under a different path.
     */
    @POST("games/cuarenta/{code}/abandon")
    Object cuarentaAbandon(@Path("code") String code, Continuation<? super Map<String, ? extends Object>> cont);

    /**
     * Reads the game state by code.
     */
    @GET("games/cuarenta/{code}/status")
    Object cuarentaStatus(@Path("code") String code, Continuation<? super GameStatusResponse> cont);

    /**
     * Creating a game returns a CreateGameResponse. The code-based calls in this group take a game
     * code.
     */
    @POST("games/cuarenta/create")
    Object cuarentaCreate(@Body CreateGameRequest request, Continuation<? super CreateGameResponse> cont);

    /**
     * Creates a game against a bot from its own request type.
     */
    @POST("games/cuarenta/create-bot")
    Object cuarentaCreateBot(@Body CreateBotRequest request, Continuation<? super CreateBotResponse> cont);

    /**
     * Posts to the ronda path of one game, identified by its code.
     */
    @POST("games/cuarenta/{code}/ronda")
    Object cuarentaRonda(
        @Path("code") String code,
        @Body RondaRequest request,
        Continuation<? super RondaResponse> cont
    );

    /**
     * Posts a request to the options path of one game and returns the options response.
     */
    @POST("games/cuarenta/{code}/options")
    Object cuarentaOptions(
        @Path("code") String code,
        @Body CollectionOptionsRequest request,
        Continuation<? super CollectionOptionsResponse> cont
    );

    /**
     * Plays a card in the game given by the code.
     */
    @POST("games/cuarenta/{code}/play")
    Object cuarentaPlay(
        @Path("code") String code,
        @Body PlayCardRequest request,
        Continuation<? super PlayCardResponse> cont
    );

    // ── App Version ─────────────────────────────────────────────────
    @GET("app-version")
    Object getAppVersion(Continuation<? super AppVersionResponse> cont);

    // ── Trailers ────────────────────────────────────────────────────
    /** Public hero trailers (no token needed). */
    @GET("trailers")
    Object getTrailers(Continuation<? super List<Trailer>> cont);
}
