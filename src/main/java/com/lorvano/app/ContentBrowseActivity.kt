/*
 * An abstract TV browse screen that subclasses specialize by supplying a section name, target
 * activities, favorites row placement and a loader for featured items and rows. onCreate builds an
 * immersive layout, wires the header buttons and section tabs, then starts the browse-data load
 * and the trailer load as separate coroutines on a main-thread scope. Loaded rows are merged with
 * favorites and continue-watching rows and handed to SeriesHomeAdapter, whose backdrop callback
 * drives a fullscreen image behind the list. Up to three scroll listeners read the first visible
 * position to toggle the trailer, the backdrop and a scroll-to-top button, and dispatchKeyEvent
 * reroutes D-pad focus between header, tabs and hero. onDestroy stops the carousel, releases the
 * player and cancels the scope.
 */
package com.lorvano.app

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.adapters.SeriesHomeAdapter
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.FavoriteItemsResponse
import com.lorvano.app.models.SeriesItem
import com.lorvano.app.utils.TopCropTransformation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ContentBrowseActivity : Activity() {
    /**
     * Passed to the tabs, the search screen and grid intents; the value "cinema" also makes the
     * continue-watching row keep only "movie" items, and any other value keeps "series" items.
     */
    abstract val activeSection: String
    abstract val detailActivityClass: Class<out Activity>
    abstract val gridActivityClass: Class<out Activity>
    abstract val detailExtraKey: String
    abstract val favoritesRowId: String
    abstract val favoritesRowName: String
    /**
     * Clamped to the row count when used, so an index past the end appends the row; continue
     * watching is prepended afterwards, which shifts favorites down by one whenever that row
     * exists.
     */
    abstract val favoritesInsertIndex: Int
    abstract val errorLabel: String

    /**
     * Runs on Dispatchers.IO; any exception it throws becomes the visible error state, unlike
     * favorites and continue-watching failures, which are swallowed.
     */
    abstract suspend fun loadBrowseApi(): Pair<List<SeriesItem>, List<BrowseRow>>
    abstract fun extractFavorites(response: FavoriteItemsResponse): List<SeriesItem>

    private lateinit var mainList: RecyclerView
    private lateinit var loadingSpinner: ProgressBar
    private lateinit var errorText: TextView
    private lateinit var homeAdapter: SeriesHomeAdapter
    private lateinit var sectionTabsContainer: LinearLayout

    /**
     * SupervisorJob keeps a failure in one launched job, such as the trailer load, from cancelling
     * the browse-data job; the scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var heroBackdropFull: ImageView? = null
    private var trailerPlayerView: PlayerView? = null
    private var trailerPlayer: ExoPlayer? = null
    private var btnSearch: View? = null
    private var btnProfile: View? = null
    private var btnScrollTop: View? = null

    private var sectionTabsHelper: SectionTabsHelper? = null

    /**
     * Filled by loadTrailers; startTrailer returns early while it is empty.
     */
    private var trailerUrls: List<String> = emptyList()
    /**
     * True while the list sits at its first item and the trailer is meant to play; shared by the
     * player listener, the trailer scroll listener, updateFullscreenBackdrop and onResume.
     */
    private var trailerVisible = false
    /**
     * Last backdrop URL requested, used to skip reloading the same image when the carousel repeats
     * an item.
     */
    private var currentBackdropUrl: String? = null
    /**
     * Tracks whether the list is at its first item for backdrop purposes; updateFullscreenBackdrop
     * does nothing while it is false.
     */
    private var backdropVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        setContentView(R.layout.activity_browse_hero)

        // Light warm tint over the whole screen
        val rootFrame = findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        // Set as the foreground of the content frame's first child, so the tint draws above every
        // child of the layout.
        rootFrame?.foreground = ColorDrawable(Color.parseColor("#18FF3300"))

        heroBackdropFull = findViewById(R.id.heroBackdropFull)
        mainList = findViewById(R.id.mainList)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        errorText = findViewById(R.id.errorText)
        sectionTabsContainer = findViewById(R.id.sectionTabsContainer)

        sectionTabsHelper = SectionTabsHelper(
            activity = this,
            container = sectionTabsContainer,
            activeSection = activeSection,
            onClasicoClick = { openClasico() },
            showClasico = true
        )
        // Both calls need sectionTabsContainer, so they must follow its lookup.
        sectionTabsHelper?.setup(scope)
        sectionTabsHelper?.setupFocusRedirect(this)

        val logoButton = findViewById<View>(R.id.logoButton)
        logoButton.setOnClickListener {
            val intent = Intent(this, LiveTvActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }

        // Nullable lookup lets layouts without the button still work; it rests at 0.7 alpha and
        // gains a rounded stroke scaled by screen density plus full alpha while focused.
        btnSearch = findViewById<View>(R.id.btnSearch)?.apply {
            alpha = 0.7f
            setOnClickListener {
                val intent = Intent(this@ContentBrowseActivity, ProviderSearchActivity::class.java)
                intent.putExtra("search_context", activeSection)
                startActivity(intent)
            }
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    val d = resources.displayMetrics.density
                    val focusBg = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE; cornerRadius = 8 * d
                        setColor(0x22E8734A); setStroke((2 * d).toInt(), 0xFFE8734A.toInt())
                    }
                    v.background = focusBg
                    v.alpha = 1f
                } else { v.background = null; v.alpha = 0.7f }
            }
        }

        btnProfile = findViewById<View>(R.id.btnProfile)?.apply {
            alpha = 0.7f
            setOnClickListener {
                val intent = Intent(this@ContentBrowseActivity, ProfileActivity::class.java)
                startActivity(intent)
            }
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    val d = resources.displayMetrics.density
                    val focusBg = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(0x22E8734A); setStroke((2 * d).toInt(), 0xFFE8734A.toInt())
                    }
                    v.background = focusBg
                    v.alpha = 1f
                } else { v.setBackgroundResource(R.drawable.bg_icon_circle); v.alpha = 0.7f }
            }
        }

        trailerPlayerView = findViewById(R.id.trailerPlayer)

        // setupMainList must run first: the later setup methods and startTrailer read mainList's
        // layout manager and add scroll listeners to it.
        setupMainList()
        setupScrollToTop()
        setupBackdropScroll()
        loadBrowseData()
        loadTrailers()
    }

    private fun openClasico() {
        val intent = Intent(this, gridActivityClass)
        // The grid activity receives the "clasico" flag plus the originating section.
        intent.putExtra("clasico", true)
        intent.putExtra("origin_section", activeSection)
        startActivity(intent)
    }

    private fun setupMainList() {
        homeAdapter = SeriesHomeAdapter(
            onItemClick = { item ->
                val intent = when {
                    item.type == "movie" -> Intent(this, MovieDetailActivity::class.java).apply {
                        putExtra("movie_id", item.id)
                    }
                    item.type == "series" -> Intent(this, SeriesDetailActivity::class.java).apply {
                        putExtra("series_id", item.id)
                    }
                    else -> Intent(this, detailActivityClass).apply {
                        putExtra(detailExtraKey, item.id)
                    }
                }
                startActivity(intent)
            },
            onMoreClick = { row ->
                val intent = Intent(this, gridActivityClass).apply {
                    putExtra("row_type", row.type)
                    putExtra("row_name", row.name)
                    putExtra("origin_section", activeSection)
                    // Category and provider extras are added only when the row carries them, so
                    // the grid can tell a missing value from an empty one.
                    if (row.categoryId != null) putExtra("category_id", row.categoryId)
                    if (row.provider != null) putExtra("provider", row.provider)
                }
                startActivity(intent)
            },
            onBackdropChange = { item ->
                updateFullscreenBackdrop(item)
            }
        )
        mainList.layoutManager = LinearLayoutManager(this)
        mainList.adapter = homeAdapter
    }

    private fun loadBrowseData() {
        loadingSpinner.visibility = View.VISIBLE
        errorText.visibility = View.GONE

        // The three requests run concurrently on IO; the browse result is read first, so its
        // failure jumps to catch without waiting for the other two.
        scope.launch {
            try {
                val browseDeferred = async(Dispatchers.IO) { runCatching { loadBrowseApi() } }
                val favDeferred = async(Dispatchers.IO) {
                    // A favorites failure yields null, which skips the favorites row; a
                    // continue-watching failure yields an empty list, which skips that row.
                    try { ApiProvider.api.getFavoriteItems() } catch (_: Exception) { null }
                }
                val cwDeferred = async(Dispatchers.IO) {
                    try { ApiProvider.api.getContinueWatching() } catch (_: Exception) { emptyList() }
                }

                val (featuredItems, baseRows) = browseDeferred.await().getOrThrow()
                val favoritesResponse = favDeferred.await()
                val allCwItems = cwDeferred.await()
                val cwFilterType = if (activeSection == "cinema") "movie" else "series"
                val continueItems = allCwItems.filter { it.type == cwFilterType }

                val rows = baseRows.toMutableList()

                if (favoritesResponse != null) {
                    val favItems = extractFavorites(favoritesResponse)
                    if (favItems.isNotEmpty()) {
                        // Example: with 3 base rows and favoritesInsertIndex 5, minOf gives 3 and
                        // the row is appended; only the first 7 favorites are shown.
                        rows.add(minOf(favoritesInsertIndex, rows.size), BrowseRow(
                            type = favoritesRowId,
                            name = favoritesRowName,
                            id = favoritesRowId,
                            items = favItems.take(7)
                        ))
                    }
                }

                if (continueItems.isNotEmpty()) {
                    // Inserted at index 0 after favorites, so continue watching always becomes the
                    // top row.
                    rows.add(0, BrowseRow(
                        type = "continue_watching",
                        name = "▶ Continuar viendo",
                        id = "continue",
                        items = continueItems.map { it.toSeriesItem() }
                    ))
                }

                homeAdapter.setData(featuredItems, rows)
                mainList.visibility = View.VISIBLE
            } catch (e: Exception) {
                // Both the labelled error text and a toast with the exception message are shown;
                // the finally block hides the spinner on success and failure alike.
                errorText.visibility = View.VISIBLE
                errorText.text = "Error al cargar $errorLabel"
                Toast.makeText(this@ContentBrowseActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                loadingSpinner.visibility = View.GONE
            }
        }
    }

    private fun loadTrailers() {
        scope.launch {
            try {
                // Any failure here, including an empty response, leaves the screen without a
                // trailer and shows no error.
                val trailers = withContext(Dispatchers.IO) { ApiProvider.apiNoAuth.getTrailers() }
                if (trailers.isNotEmpty()) {
                    trailerUrls = trailers.map { it.url }
                    startTrailer()
                }
            } catch (_: Exception) { }
        }
    }

    private fun startTrailer() {
        // Guards against starting a player after the activity has begun closing, since this runs
        // after a network wait.
        if (trailerUrls.isEmpty() || isDestroyed || isFinishing) return

        trailerPlayer = ExoPlayer.Builder(this).build().also { player ->
            trailerPlayerView?.player = player
            player.volume = 0.5f
            player.repeatMode = Player.REPEAT_MODE_OFF

            // Only one randomly chosen URL is queued, and with repeat off the trailer plays once
            // per screen.
            val mediaItems = trailerUrls.shuffled().take(1).map { url ->
                MediaItem.fromUri(Uri.parse(url))
            }
            player.setMediaItems(mediaItems)
            player.prepare()

            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        // READY shows the view only while the list is at the top; ENDED hides it
                        // and releases the player, which turns later trailerPlayer calls into
                        // no-ops.
                        Player.STATE_READY -> { if (trailerVisible) showTrailerView() }
                        Player.STATE_ENDED -> { hideTrailerView(); releaseTrailer() }
                    }
                }
            })

            val lm = mainList.layoutManager as? LinearLayoutManager
            val firstPos = lm?.findFirstVisibleItemPosition() ?: 0
            // Autoplay starts only if the list is already at its first item; otherwise the scroll
            // listener starts it on return to the top.
            if (firstPos == 0) {
                trailerVisible = true
                player.playWhenReady = true
            }

            mainList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    val lm2 = rv.layoutManager as? LinearLayoutManager ?: return
                    val pos = lm2.findFirstVisibleItemPosition()

                    // Acts only when crossing position 0: returning to the top resumes playback,
                    // and the view is shown now if ready or later by the READY callback.
                    if (pos == 0 && !trailerVisible) {
                        trailerVisible = true
                        trailerPlayer?.playWhenReady = true
                        if (trailerPlayer?.playbackState == Player.STATE_READY) showTrailerView()
                    } else if (pos > 0 && trailerVisible) {
                        trailerVisible = false
                        trailerPlayer?.playWhenReady = false
                        hideTrailerView()
                    }
                }
            })
        }
    }

    private fun showTrailerView() {
        trailerPlayerView?.visibility = View.VISIBLE
        trailerPlayerView?.alpha = 0f
        // The trailer fades in over 500 ms while the backdrop fades out over the same time.
        trailerPlayerView?.animate()?.alpha(1f)?.setDuration(500)?.start()
        heroBackdropFull?.animate()?.alpha(0f)?.setDuration(500)?.start()
        setHeroTitlesVisible(false)
    }

    private fun hideTrailerView() {
        // Visibility is set to GONE only after the 300 ms fade finishes.
        trailerPlayerView?.animate()?.alpha(0f)?.setDuration(300)?.withEndAction {
            trailerPlayerView?.visibility = View.GONE
        }?.start()
        // Only restore backdrop if we're on the first item (not scrolled down)
        val lm = mainList.layoutManager as? LinearLayoutManager
        // Defaults to -1 so a missing layout manager keeps the backdrop hidden.
        val pos = lm?.findFirstVisibleItemPosition() ?: -1
        if (pos == 0) {
            DebugLog.log("BACKDROP", "hideTrailer: restoring alpha→0.85 (hero visible)")
            heroBackdropFull?.animate()?.alpha(0.85f)?.setDuration(300)?.start()
        } else {
            DebugLog.log("BACKDROP", "hideTrailer: keeping hidden (first=$pos)")
        }
        setHeroTitlesVisible(true)
    }

    private fun setHeroTitlesVisible(visible: Boolean) {
        val vh1 = mainList.findViewHolderForAdapterPosition(0)
        (vh1 as? com.lorvano.app.adapters.PosterHeroViewHolder)?.hideTitles = !visible
        vh1?.itemView?.let { v ->
            val a = if (visible) 1f else 0f
            // Durations match the trailer animations: 500 ms fade-out alongside showTrailerView,
            // 300 ms fade-in alongside hideTrailerView.
            val d = if (visible) 300L else 500L
            v.findViewById<View>(R.id.heroTitle)?.animate()?.alpha(a)?.setDuration(d)?.start()
            v.findViewById<View>(R.id.heroYear)?.animate()?.alpha(a)?.setDuration(d)?.start()
            v.findViewById<View>(R.id.heroDots)?.animate()?.alpha(a)?.setDuration(d)?.start()
        }
    }

    private fun releaseTrailer() {
        trailerPlayer?.stop()
        trailerPlayer?.release()
        // Nulling the field lets every later trailerPlayer?. call skip, and the view is detached
        // from the released player.
        trailerPlayer = null
        trailerPlayerView?.player = null
    }

    private fun updateFullscreenBackdrop(item: SeriesItem) {
        if (isDestroyed || isFinishing) return
        // While the trailer is on screen the backdrop is hidden, so loading a new image is
        // skipped.
        if (trailerVisible && trailerPlayer?.playbackState == Player.STATE_READY) return
        if (!backdropVisible) return
        val bg = heroBackdropFull ?: return
        // Upgrades w500 and w780 size segments to w1280, e.g. ".../t/p/w500/a.jpg" becomes
        // ".../t/p/w1280/a.jpg"; other URLs pass unchanged.
        val url = (item.backdropUrl ?: item.posterUrl)
            ?.replace("/t/p/w500/", "/t/p/w1280/")
            ?.replace("/t/p/w780/", "/t/p/w1280/")
        if (url == currentBackdropUrl) return
        // Recorded before the empty check, so a null URL is remembered and an immediate repeat
        // returns at the equality test.
        currentBackdropUrl = url
        if (url.isNullOrEmpty()) return

        // Stops any running fade so a new image change starts from the current alpha.
        bg.animate().cancel()
        val urlCopy = url
        // Fades out over 300 ms, then loads with Glide and fades back to 0.85 over 400 ms; the
        // lifecycle is rechecked because the end action runs later.
        bg.animate().alpha(0f).setDuration(300).withEndAction {
            if (!isDestroyed && !isFinishing) {
                try {
                    Glide.with(this).load(urlCopy).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(TopCropTransformation(0.1f)).into(bg)
                    bg.animate().alpha(0.85f).setDuration(400).start()
                } catch (_: Exception) {}
            }
        }.start()
    }

    private fun setupScrollToTop() {
        val btn = findViewById<View>(R.id.btnScrollTop)
        if (btn != null) {
            btn.setOnClickListener { scrollToTopAndHide() }
            mainList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    val lm = rv.layoutManager as? LinearLayoutManager ?: return
                    // Shown once the first visible position is 2 or more; positions 0 and 1 hide
                    // it.
                    btn.visibility = if (lm.findFirstVisibleItemPosition() >= 2) View.VISIBLE else View.GONE
                }
            })
        }
        btnScrollTop = btn
    }

    private fun scrollToTopAndHide() {
        mainList.scrollToPosition(0)
        // Posted so focus is requested after the scroll's layout pass, when the first attached
        // child is the top row.
        mainList.post {
            val topVh = mainList.getChildAt(0)
            topVh?.requestFocus()
        }
        btnScrollTop?.visibility = View.GONE
    }

    private fun setupBackdropScroll() {
        mainList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val lm = rv.layoutManager as? LinearLayoutManager ?: return
                val first = lm.findFirstVisibleItemPosition()
                // Flips only when crossing position 0, so repeated scroll events do not restart
                // the 300 ms fade.
                if (first == 0 && !backdropVisible) {
                    backdropVisible = true
                    DebugLog.log("BACKDROP", "show: first=$first alpha→0.85")
                    heroBackdropFull?.animate()?.alpha(0.85f)?.setDuration(300)?.start()
                } else if (first > 0 && backdropVisible) {
                    backdropVisible = false
                    DebugLog.log("BACKDROP", "hide: first=$first alpha→0")
                    heroBackdropFull?.animate()?.alpha(0f)?.setDuration(300)?.start()
                }
            }
        })
    }

    /**
     * Walks up the parent chain; a view that is the container itself also counts.
     */
    private fun isInSectionTabs(view: View): Boolean {
        var v: View? = view
        while (v != null) {
            if (v === sectionTabsContainer) return true
            v = v.parent as? View
        }
        return false
    }

    private fun isInsideView(child: View, container: View): Boolean {
        var v: View? = child
        while (v != null) {
            if (v === container) return true
            v = v.parent as? View
        }
        return false
    }

    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean {
        if (event.action == android.view.KeyEvent.ACTION_DOWN) {
            val focused = currentFocus
            when (event.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Down from any header button jumps to the active section tab instead of the
                    // default focus search.
                    if (focused?.id == R.id.btnSearch || focused?.id == R.id.logoButton || focused?.id == R.id.btnProfile) {
                        sectionTabsHelper?.focusActiveTab()
                        return true
                    }
                    // Down from the tabs focuses the hero's active poster, but only when row 0 is
                    // bound as a PosterHeroViewHolder; otherwise the default handling runs.
                    if (focused != null && isInSectionTabs(focused)) {
                        val hero = mainList.findViewHolderForAdapterPosition(0)
                        if (hero is com.lorvano.app.adapters.PosterHeroViewHolder) {
                            hero.focusActivePoster()
                            return true
                        }
                    }
                }
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    // Up from the tabs goes to the search button, or to the logo when the layout
                    // has no search button.
                    if (focused != null && isInSectionTabs(focused)) {
                        val btn = btnSearch ?: findViewById<View>(R.id.logoButton)
                        btn?.requestFocus()
                        return true
                    }
                    if (focused != null) {
                        val lm = mainList.layoutManager as? LinearLayoutManager
                        val firstVisible = lm?.findFirstVisibleItemPosition() ?: 0
                        // When scrolled to position 2 or beyond, Up from inside the first visible
                        // row returns to the top in one step instead of moving one row.
                        if (firstVisible >= 2) {
                            val row2View = mainList.findViewHolderForAdapterPosition(firstVisible)?.itemView
                            if (row2View != null && isInsideView(focused, row2View)) {
                                scrollToTopAndHide()
                                return true
                            }
                        }
                    }
                }
            }
        }
        // All other keys, and every ACTION_UP event, get default handling.
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back always closes this screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) { finish(); return true }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pausing stops playback without releasing the player; resume restarts it only if the list is
     * still at the top.
     */
    override fun onPause() { super.onPause(); trailerPlayer?.playWhenReady = false }
    override fun onResume() { super.onResume(); if (trailerVisible && trailerPlayer != null) trailerPlayer?.playWhenReady = true }
    override fun onDestroy() {
        // The carousel and player are stopped before the scope is cancelled, which also abandons
        // any pending loads.
        homeAdapter.stopCarousel()
        releaseTrailer()
        sectionTabsHelper?.teardown(this)
        scope.cancel()
        super.onDestroy()
    }
}
