/*
 * Runs a TV live-channel screen that has two modes: a mini player beside a channel guide, and a
 * fullscreen player that can slide in a category panel. onCreate binds the views, builds one
 * ExoPlayer, wires the listeners, forces MINI mode and the POPULAR filter, and then launches the
 * channel loader on a main-thread coroutine scope. Loaders and listeners report back through
 * public fields and methods such as the channel lists, buildCategoryChips, refreshGuide and
 * playChannel. The guide shows one list, chosen by filterMode and selectedCategoryId, and copies
 * it into the adapter; zapping, key handling and the info overlay all read channels from that
 * adapter list by position. playChannel increments playRequestId, cancels the previous play job
 * and hands the new id to PlayChannelTask. onDestroy cancels the scope, clears the handler and
 * releases the player.
 */
package com.lorvano.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvano.app.models.Channel
import com.lorvano.app.models.ChannelCategory
import com.lorvano.app.models.ChannelEpg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.ui.CategoryClickListener
import app.ui.LiveTvKeyListener
import app.ui.ProfileFocusListener
import app.ui.ScrollFocusRunnable
import app.ui.BrowseSection
import app.ui.PlayerMode
import app.ui.SectionNavigator
import app.ui.EpgFetchTask
import app.ui.LiveTvRunnable
import app.ui.ActionDispatcher
import app.ui.LiveTvChannelLoader
import app.ui.DialogClickHandler
import app.ui.LiveTvChannelAction
import app.ui.PlayerFactory
import app.ui.ChannelRefreshTask
import app.ui.DialogClickListener
import app.ui.DeferredRowAction
import app.ui.PlayChannelTask
import app.ui.StreamSessionTracker
import app.ui.ChannelListCallback
import app.ui.LiveTvClickListener
import app.ui.LiveTvPlayerListener2
import app.ui.LiveTvLayoutTask
import app.ui.LiveTvFocusListener
import app.ui.toDisplayDecodedText
import app.tv.home.ChannelAdapter
import kotlin.math.abs

/**
 * LiveTvActivity — pantalla de TV en vivo.
 *
 * Layout principal:
 * - Panel izquierdo: filtros + categorías
 * - Panel derecho: guía con la lista de canales
 * - Player: mini o fullscreen, con panel de categorías dentro del fullscreen
 */
class LiveTvActivity : Activity() {

    // ── Views: Top nav ──
    private lateinit var topNavBar: View
    /**
     * Hidden together with topNavBar in FULLSCREEN and shown again in MINI.
     */
    private lateinit var sectionTabsScroll: View
    private lateinit var sectionTabsContainer: LinearLayout
    /**
     * Null until onCreate builds it, so the safe call in onNewIntent does nothing before that
     * point.
     */
    private var sectionTabs: SectionNavigator? = null

    // ── Views: Main content ──
    lateinit var contentArea: FrameLayout
    /**
     * Visible in MINI mode and while the fullscreen category panel is open; collapseCategoryPanel
     * and FULLSCREEN mode hide it.
     */
    lateinit var miniOverlay: LinearLayout
    lateinit var leftColumn: View
    lateinit var rightColumn: View
    /**
     * In MINI mode its layout params are reset to 1x1 at top-start before a layout task is posted;
     * in FULLSCREEN it fills its parent with every margin zeroed.
     */
    lateinit var playerView: PlayerView
    lateinit var playerHole: FrameLayout
    lateinit var playerClickTarget: FrameLayout
    private lateinit var miniChannelName: TextView
    private lateinit var miniEpgText: TextView
    /**
     * playChannel hides this overlay when a new channel starts.
     */
    lateinit var miniPlayOverlay: View
    /**
     * Shown only by showPlaybackError; each playChannel call hides it again.
     */
    lateinit var miniErrorOverlay: View
    /**
     * Shown by showMiniInfo at full alpha and hidden after 3500 ms by miniInfoHideRunnable.
     */
    lateinit var miniInfoOverlay: View

    // ── Views: Left panel ──
    private lateinit var btnFilterLive: TextView
    private lateinit var btnFilterPopular: TextView
    private lateinit var btnFilterFav: TextView
    private lateinit var btnFilterRecent: TextView
    /**
     * Filled only by buildCategoryChips, which rebuilds it from the categories list.
     */
    private lateinit var categoriesContainer: LinearLayout

    // ── Views: Right panel ──
    private lateinit var guideTitle: TextView
    private lateinit var guideCount: TextView
    /**
     * When scrolling settles to idle, EPG data is fetched for the rows on screen.
     */
    lateinit var channelList: RecyclerView
    private lateinit var guideEmpty: TextView
    /**
     * Shown at the start of playChannel and hidden by showPlaybackError.
     */
    lateinit var globalLoading: ProgressBar

    // ── Views: Channel info overlay (fullscreen) ──
    lateinit var channelInfoOverlay: View
    private lateinit var infoChannelLogo: ImageView
    private lateinit var infoChannelName: TextView
    private lateinit var infoChannelCategory: TextView
    private lateinit var infoChannelEpg: TextView
    private lateinit var infoChannelNumber: TextView

    // ── Views: Fullscreen categories panel ──
    private lateinit var fsCategoriesColumn: LinearLayout
    private lateinit var fsCategoriesContainer: LinearLayout

    // ── Adapters ──
    lateinit var channelListAdapter: ChannelAdapter

    // ── State ──
    @JvmField var viewMode: PlayerMode = PlayerMode.MINI
    /**
     * Can be true only in FULLSCREEN: showFullscreenCategories sets it, while
     * collapseCategoryPanel and setViewMode clear it.
     */
    private var categoryPanelOpen = false // panel de categorías dentro del fullscreen
    /**
     * Null before setupPlayer and after onDestroy, so every use goes through a null check.
     */
    @JvmField var player: ExoPlayer? = null
    /**
     * Holds the resolved target (the mapped channel when there is one), not necessarily the
     * channel that was clicked; zapping and list selection match on its id.
     */
    @JvmField var currentChannel: Channel? = null
    /**
     * Set to CATEGORY only by selectCategory; selectFilter sets one of the other four values.
     */
    @JvmField var filterMode: BrowseSection = BrowseSection.POPULAR
    /**
     * Non-null only after selectCategory. refreshGuide filters on it, the D-pad-left target uses
     * it, and the fullscreen selection marks follow it.
     */
    private var selectedCategoryId: Int? = null
    private var selectedCategoryName: String? = null
    /**
     * These lists are assigned from outside the activity; the guide shows a change only after
     * refreshGuide runs.
     */
    var allChannels = listOf<Channel>()
    var popularChannels = listOf<Channel>()
    var recentChannels = listOf<Channel>()
    var favoriteChannels = listOf<Channel>()
    var categories = listOf<ChannelCategory>()
    /**
     * Handed to the adapter by reference in refreshGuide, so changes made to this set later are
     * visible to the adapter.
     */
    var favoriteIds: MutableSet<Int> = LinkedHashSet()
    /**
     * Having a key means the EPG was already fetched; fetchVisibleEpg skips those ids, and both
     * info views read the current title from here.
     */
    val epgByChannelId = mutableMapOf<Int, ChannelEpg>()
    /**
     * Keyed by category id in the order of categories; if two categories share an id, the later
     * chip replaces the earlier one in the map, but both stay on screen.
     */
    private val categoryChips = LinkedHashMap<Int, TextView>()
    /**
     * Mirrors "adult_unlocked" in the "lorvano" preferences; onCreate reads it and onResume
     * compares against it.
     */
    @JvmField var adultUnlocked = false

    // ── Section (nav bar) ──
    private var sectionKey = "live"
    @JvmField val sectionId = 1 // live TV
    @JvmField val debounceMs = 1500L

    // ── Handlers ──
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Cancelled at the start of the next playChannel and in onDestroy, so only the most recent
     * play job keeps running.
     */
    private var currentPlayJob: Job? = null
    /** Token to drop async results from superseded play requests. */
    var playRequestId = 0
    /**
     * Flushed when playChannel leaves a tracked stream (streamId > 0) and again in onDestroy.
     */
    @JvmField val playbackTracker = StreamSessionTracker()
    /**
     * Every coroutine starts on the main thread; onDestroy cancels this scope, which also cancels
     * the loaders, EPG fetches and play tasks it launched.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.Main)

    // =========================================================================
    // Lifecycle
    // =========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on for as long as this window is shown, so playback is not cut off by
        // the screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The immersive-sticky flags hide the status and navigation bars; a swipe brings them back
        // only for a moment.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )

        // Leer estado de desbloqueo adulto desde SharedPreferences
        val prefs = getSharedPreferences("lorvano", Context.MODE_PRIVATE)
        // Read before the first loader launch; onResume reloads channels only when the stored
        // value differs from this one.
        adultUnlocked = prefs.getBoolean("adult_unlocked", false)

        // The content view must be set before bindViews, because every lateinit view is resolved
        // from this layout.
        setContentView(R.layout.activity_live_tv)

        // bindViews must run before any setup call, since each of them uses lateinit views and
        // reading one that is not yet set throws.
        bindViews()

        // Init SectionNavigator
        val tabs = SectionNavigator(
            activity = this,
            container = sectionTabsContainer,
            activeSection = "vivo",
            onNavigate = ActionDispatcher(1, this)::run,
        )
        // Binding to the activity scope means work started by the tabs is cancelled together with
        // the scope in onDestroy.
        tabs.bind(scope)
        tabs.attachFocusListener(this)
        tabs.refocus()
        // Kept so that onNewIntent can refocus the active tab later.
        sectionTabs = tabs

        // The player is created before setViewMode and the listeners, which use playerView and the
        // player field.
        setupPlayer()

        setupFilterTabs()
        setupChannelList()
        setupPlayerControls()
        setupProfileButton()

        // MINI is applied first so that the layout and overlays are set before the first guide
        // refresh.
        setViewMode(PlayerMode.MINI)
        // All lists are still empty at this point, so POPULAR falls back to allChannels.take(30),
        // which is also empty, and the empty message shows until the loader fills the lists.
        selectFilter(BrowseSection.POPULAR)

        // Carga inicial de canales
        scope.launch(block = LiveTvChannelLoader(this))
    }

    /**
     * Because onCreate already stored the current value, the first resume after creation finds no
     * change and does not start a second load.
     */
    override fun onResume() {
        super.onResume()
        // Re-leer desbloqueo de adultos; si cambió, recargar canales
        val prefs = getSharedPreferences("lorvano", Context.MODE_PRIVATE)
        val unlocked = prefs.getBoolean("adult_unlocked", false)
        // A reload runs only when the flag has changed, for example after a PIN unlock made
        // elsewhere set the preference to true.
        if (adultUnlocked != unlocked) {
            adultUnlocked = unlocked
            scope.launch(block = LiveTvChannelLoader(this))
        }
    }

    // =========================================================================
    // View Binding
    // =========================================================================

    private fun bindViews() {
        // Top nav
        topNavBar = findViewById(R.id.topNavBar)
        sectionTabsScroll = findViewById(R.id.sectionTabsScroll)
        // findViewById returns a platform type, so an id missing from the layout fails with a
        // null-check exception when assigned to these non-null properties.
        sectionTabsContainer = findViewById(R.id.sectionTabsContainer)

        // Content
        contentArea = findViewById(R.id.contentArea)
        miniOverlay = findViewById(R.id.miniOverlay)
        leftColumn = findViewById(R.id.leftColumn)
        rightColumn = findViewById(R.id.rightColumn)
        playerView = findViewById(R.id.playerView)
        playerHole = findViewById(R.id.playerHole)
        playerClickTarget = findViewById(R.id.playerClickTarget)
        // miniLiveBadge, categoriesScroll and guideLoading are kept only as locals inside this
        // method.
        val miniLiveBadge = findViewById<TextView>(R.id.miniLiveBadge)
        miniChannelName = findViewById(R.id.miniChannelName)
        miniEpgText = findViewById(R.id.miniEpgText)
        miniPlayOverlay = findViewById(R.id.miniPlayOverlay)
        miniErrorOverlay = findViewById(R.id.miniErrorOverlay)
        miniInfoOverlay = findViewById(R.id.miniInfoOverlay)

        // Left panel
        btnFilterLive = findViewById(R.id.btnFilterLive)
        btnFilterPopular = findViewById(R.id.btnFilterPopular)
        btnFilterFav = findViewById(R.id.btnFilterFav)
        btnFilterRecent = findViewById(R.id.btnFilterRecent)
        categoriesContainer = findViewById(R.id.categoriesContainer)
        val categoriesScroll = findViewById<HorizontalScrollView>(R.id.categoriesScroll)

        // Right panel
        guideTitle = findViewById(R.id.guideTitle)
        guideCount = findViewById(R.id.guideCount)
        channelList = findViewById(R.id.channelList)
        guideEmpty = findViewById(R.id.guideEmpty)
        val guideLoading = findViewById<ProgressBar>(R.id.guideLoading)
        globalLoading = findViewById(R.id.globalLoading)

        // Channel info overlay
        channelInfoOverlay = findViewById(R.id.channelInfoOverlay)
        infoChannelLogo = findViewById(R.id.infoChannelLogo)
        infoChannelName = findViewById(R.id.infoChannelName)
        infoChannelCategory = findViewById(R.id.infoChannelCategory)
        infoChannelEpg = findViewById(R.id.infoChannelEpg)
        infoChannelNumber = findViewById(R.id.infoChannelNumber)

        // Fullscreen categories
        fsCategoriesColumn = findViewById(R.id.fsCategoriesColumn)
        fsCategoriesContainer = findViewById(R.id.fsCategoriesContainer)
    }

    // =========================================================================
    // Player Setup
    // =========================================================================

    private fun setupPlayer() {
        // Usar PlayerFactory para configurar el player
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        // The player comes from PlayerFactory; this method only adds audio attributes, the view
        // binding and the listener.
        val exoPlayer = PlayerFactory.createPlayer(this)
        // Passing true lets ExoPlayer manage audio focus for media playback with these attributes.
        exoPlayer.setAudioAttributes(audioAttributes, true)
        playerView.player = exoPlayer
        // No built-in transport controls are shown; remote input is handled in onKeyDown and by
        // the click and focus listeners instead.
        playerView.useController = false
        // Player events go to LiveTvPlayerListener2, which holds a reference to this activity.
        exoPlayer.addListener(LiveTvPlayerListener2(this))
        // The field is set last, so player stays null if anything before this line throws.
        player = exoPlayer
    }

    private fun setupFilterTabs() {
        // Each filter button goes through selectFilter, which also clears any selected category.
        btnFilterLive.setOnClickListener { selectFilter(BrowseSection.LIVE) }
        btnFilterPopular.setOnClickListener { selectFilter(BrowseSection.POPULAR) }
        btnFilterFav.setOnClickListener { selectFilter(BrowseSection.FAVORITOS) }
        btnFilterRecent.setOnClickListener { selectFilter(BrowseSection.RECIENTES) }

        // Only the Recent button gets a key listener (code 1); the other filter buttons use the
        // default focus navigation.
        btnFilterRecent.setOnKeyListener(LiveTvKeyListener(this, 1))
    }

    private fun setupChannelList() {
        // The adapter gets three ChannelListCallback instances that differ only by their code, 0,
        // 1 and 2.
        channelListAdapter = ChannelAdapter(
            ChannelListCallback(this, 0),
            ChannelListCallback(this, 1),
            ChannelListCallback(this, 2),
        )

        // A LinearLayoutManager is required here: fetchVisibleEpg and scrollToChannel query
        // visible positions through it.
        channelList.layoutManager = LinearLayoutManager(this)
        channelList.adapter = channelListAdapter

        channelList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fetching only on SCROLL_STATE_IDLE means one request per settled scroll, not one
                // per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) fetchVisibleEpg()
            }
        })
    }

    /**
     * Carga en lote la EPG de los canales visibles que aún no la tienen.
     */
    fun fetchVisibleEpg() {
        // Returns early with any other layout manager, since the visible-position queries below
        // exist only on LinearLayoutManager.
        val lm = channelList.layoutManager as? LinearLayoutManager ?: return
        // Both queries return -1 when nothing is laid out; clamping each to 0 turns that case into
        // the range 0..0, which getOrNull then drops on an empty list.
        var first = lm.findFirstVisibleItemPosition()
        if (first < 0) first = 0
        val lastVisible = lm.findLastVisibleItemPosition()
        val last = if (lastVisible >= 0) lastVisible else 0
        // Example: with rows 4 to 9 on screen, positions 4..9 are read; a last position below the
        // first position ends the method here.
        if (first < 0 || last < first) return

        // toList takes a snapshot, so changes to the adapter list during the mapping below do not
        // affect it.
        val current = channelListAdapter.channels.toList()
        val ids = (first..last)
            .mapNotNull { idx ->
                // Leer directamente del dataset actual
                current.getOrNull(idx)?.id
            }
            .filter { id -> !epgByChannelId.containsKey(id) }

        // When every visible channel already has EPG data or no id could be read, no request is
        // launched.
        if (ids.isEmpty()) return

        // Ids are sent as one comma-separated string, for example "12,15,20", so there is one
        // batched request per idle scroll.
        val channelIdsStr = ids.joinToString(",")
        // EpgFetchTask receives the activity; ids are not stored in epgByChannelId until that task
        // writes them.
        scope.launch(block = EpgFetchTask(this, channelIdsStr))
    }

    private fun setupPlayerControls() {
        // Botón de búsqueda
        findViewById<View>(R.id.btnSearch).setOnClickListener(LiveTvClickListener(this, 0))

        // Logo
        val btnLogo = findViewById<View>(R.id.btnHLogo)
        // The logo may be missing from the layout, which is why both uses go through a safe call.
        btnLogo?.setOnClickListener(LiveTvClickListener(this, 1))
        btnLogo?.let { logo ->
            logo.onFocusChangeListener = LiveTvFocusListener(this@LiveTvActivity, 0)
        }

        // Área clicable del player
        playerClickTarget.setOnClickListener(LiveTvClickListener(this, 3))
        // Click code 3 and focus code 1 are the player target's own codes, separate from the logo
        // (1 and 0) and search (0) codes.
        playerClickTarget.setOnFocusChangeListener(LiveTvFocusListener(this@LiveTvActivity, 1))
    }

    private fun setupProfileButton() {
        // Profile data comes from the "lorvano_app" preferences, a different file from the
        // "lorvano" one that holds the adult flag.
        val btn = findViewById<TextView>(R.id.btnProfile)
        btn.setOnClickListener(LiveTvClickListener(this, 2))
        val prefs = getSharedPreferences("lorvano_app", Context.MODE_PRIVATE)
        // A missing name shows as "Perfil"; a missing avatar key falls back to "blue".
        val name = prefs.getString("profile_name", null) ?: "Perfil"
        val colorKey = prefs.getString("profile_avatar", "blue") ?: "blue"
        val emoji = prefs.getString("profile_emoji", null)

        val density = resources.displayMetrics.density
        ProfileSelectorActivity.profileColors
        // A key not found in profileColors falls back to a fixed blue color.
        val bgColor = ProfileSelectorActivity.profileColors[colorKey] ?: Color.parseColor("#0080FF")
        val focusedColor = Color.parseColor("#E8734A")

        // With an emoji the label reads "<emoji> <name>"; without one it reads just the name.
        btn.text = if (emoji != null) "$emoji $name" else name
        btn.textSize = 13f

        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // All eight radii are 6 dp, which gives evenly rounded corners; at density 2.0 each
            // one is 12 px.
            cornerRadii = FloatArray(8) { 6f * density }
            setColor(bgColor)
        }
        btn.background = bg

        // Focus styling
        btn.onFocusChangeListener = ProfileFocusListener(btn, focusedColor, bgColor)
    }

    // =========================================================================
    // Categories (left panel)
    // =========================================================================

    fun buildCategoryChips() {
        // The chips are rebuilt from scratch, and the map is cleared along with them so its
        // entries match the views now on screen.
        categoriesContainer.removeAllViews()
        categoryChips.clear()
        // Call this after categories is assigned; chips follow the list order.
        for (cat in categories) {
            val chip = TextView(this).apply {
                text = cat.name
                textSize = 12f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                setPadding(dpToPx(16), dpToPx(9), dpToPx(16), dpToPx(9))
                setBackgroundResource(R.drawable.bg_vivo_category_chip)
                isFocusable = true
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply { rightMargin = dpToPx(8) }
                // Chip clicks use CategoryClickListener code 0, while the fullscreen panel items
                // use code 1.
                setOnClickListener(CategoryClickListener(this@LiveTvActivity, cat, 0))
                setOnKeyListener(LiveTvKeyListener(this@LiveTvActivity, 0))
            }
            categoriesContainer.addView(chip)
            // The map lets selectCategory mark chips and lets D-pad-left find the chip of the
            // selected category.
            categoryChips[cat.id] = chip
        }
    }

    // =========================================================================
    // View Modes
    // =========================================================================

    /** Vuelve a la vista de lista (player mini junto a la guía), como pide la pestaña activa "vivo". */
    fun switchToLista() = setViewMode(PlayerMode.MINI)

    /**
     * Cambia entre modos de vista.
     * MINI → FULLSCREEN (categorías dentro del fullscreen con D-Pad).
     */
    fun setViewMode(mode: PlayerMode) {
        // Siempre colapsar panel de categorías al cambiar de modo
        if (categoryPanelOpen) collapseCategoryPanel()

        // viewMode changes before any view updates, so the tasks posted below see the new mode.
        viewMode = mode
        // After the collapse above, this clears the flag even when the panel was not open.
        categoryPanelOpen = false

        // Both branches rewrite playerView layout params in place and then reassign them, which
        // requests a new layout.
        when (mode) {
            PlayerMode.MINI -> {
                // Mostrar nav bar
                topNavBar.visibility = View.VISIBLE
                sectionTabsScroll.visibility = View.VISIBLE

                // Mostrar miniOverlay y columnas
                miniOverlay.visibility = View.VISIBLE
                leftColumn.visibility = View.VISIBLE
                // Restores the normal panel background, which showFullscreenCategories replaces
                // with the flush one.
                rightColumn.background = ContextCompat.getDrawable(this, R.drawable.bg_vivo_right_panel)

                // Player en hole placeholder
                val playerLp = playerView.layoutParams as FrameLayout.LayoutParams
                // Only width, height, gravity and the left and top margins are reset here; the
                // right and bottom margins keep whatever FULLSCREEN set, which is zero.
                playerLp.width = 1
                playerLp.height = 1
                playerLp.gravity = Gravity.TOP or Gravity.START
                playerLp.leftMargin = 0
                playerLp.topMargin = 0
                playerView.layoutParams = playerLp

                // Aplicar dimensiones del hole
                contentArea.post(LiveTvLayoutTask(this@LiveTvActivity, 0))

                // The info overlay belongs only to fullscreen mode, so it is hidden when returning
                // to MINI.
                channelInfoOverlay.visibility = View.GONE
            }

            // leftColumn and rightColumn are left untouched here; miniOverlay, which holds them,
            // is hidden instead.
            PlayerMode.FULLSCREEN -> {
                // Ocultar nav bar y section tabs
                topNavBar.visibility = View.GONE
                sectionTabsScroll.visibility = View.GONE

                // Entrar a fullscreen
                miniOverlay.visibility = View.GONE

                // Ocultar panel de categorías inicialmente
                fsCategoriesColumn.visibility = View.GONE

                // Player fullscreen
                val playerLp = playerView.layoutParams as FrameLayout.LayoutParams
                // MATCH_PARENT with FILL gravity and all margins at zero makes the player cover
                // contentArea.
                playerLp.width = FrameLayout.LayoutParams.MATCH_PARENT
                playerLp.height = FrameLayout.LayoutParams.MATCH_PARENT
                playerLp.gravity = Gravity.FILL
                playerLp.leftMargin = 0
                playerLp.topMargin = 0
                playerLp.rightMargin = 0
                playerLp.bottomMargin = 0
                playerView.layoutParams = playerLp

                // Mostrar info del canal actual
                currentChannel?.let { showChannelInfo(it) }
            }
        }
    }

    /**
     * Panel de categorías en fullscreen. El usuario navega con D-Pad dentro del panel.
     * Se abre desde el fullscreen con OK/Enter o D-Pad izquierda/derecha.
     */
    private fun showFullscreenCategories() {
        // The panel only exists inside fullscreen; in MINI this call does nothing.
        if (viewMode != PlayerMode.FULLSCREEN) return
        categoryPanelOpen = true

        // Mostrar miniOverlay y ocultar la columna izquierda
        miniOverlay.visibility = View.VISIBLE
        // INVISIBLE, unlike GONE, keeps the left column's space in the layout while hiding its
        // content.
        leftColumn.visibility = View.INVISIBLE

        // Llenar categorías en el panel (solo la primera vez)
        if (fsCategoryViews.isEmpty() && categories.isNotEmpty()) {
            // The panel is filled only while fsCategoryViews is empty and categories exist, so
            // later changes to categories do not rebuild it; if categories are empty, the panel
            // opens empty.
            fsCategoriesContainer.removeAllViews()
            fsCategoryViews.clear()

            // "Todos" — primer item
            val allItem = TextView(this).apply {
                text = "TODOS"
                textSize = 13f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.WHITE)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10))
                setBackgroundResource(R.drawable.bg_vivo_category_chip)
                isFocusable = true
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply { bottomMargin = dpToPx(6) }
                // Click code 8 and key code 2 set this item apart from the per-category items,
                // which use code 1 and key code 3.
                setOnClickListener(LiveTvClickListener(this@LiveTvActivity, 8))
                setOnKeyListener(LiveTvKeyListener(this@LiveTvActivity, 2))
            }
            fsCategoriesContainer.addView(allItem)

            for (cat in categories) {
                val tv = TextView(this).apply {
                    text = cat.name
                    textSize = 13f
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(Color.WHITE)
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10))
                    setBackgroundResource(R.drawable.bg_vivo_category_chip)
                    isFocusable = true
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply { bottomMargin = dpToPx(6) }
                    setOnClickListener(CategoryClickListener(this@LiveTvActivity, cat, 1))
                    setOnKeyListener(LiveTvKeyListener(this@LiveTvActivity, 3))
                }
                fsCategoriesContainer.addView(tv)
                // Keyed by category id so that updateCategorySelection can mark the selected row.
                fsCategoryViews[cat.id] = tv
            }
        }

        // The panel is shown only after it has been filled, so it never flashes half-built.
        fsCategoriesColumn.visibility = View.VISIBLE

        // Guardar el ancho original del rightColumn y fijar el de fullscreen
        val lp = rightColumn.layoutParams as LinearLayout.LayoutParams
        // A value of -1 means nothing is saved yet, so only the first open stores the original
        // width; that width may be 0 in a weighted layout and is still kept.
        if (savedRightColumnWidth < 0) savedRightColumnWidth = lp.width
        // A fixed 440 dp with weight 0 overrides the weighted width while the panel is open;
        // collapseCategoryPanel restores it.
        lp.width = dpToPx(440)
        lp.weight = 0f
        lp.marginStart = 0
        rightColumn.layoutParams = lp
        // The flush background is used while the column sits next to the fullscreen category
        // panel.
        rightColumn.background = ContextCompat.getDrawable(this, R.drawable.bg_vivo_right_panel_flush)

        // Forzar relayout del rightColumn con el nuevo ancho
        rightColumn.post(LiveTvLayoutTask(this@LiveTvActivity, 3))

        // Ocultar channel info overlay mientras el panel de categorías está visible
        channelInfoOverlay.visibility = View.GONE

        // Marcar la categoría actualmente seleccionada
        updateCategorySelection()

        // Tarea post-layout sobre la lista de canales
        refreshChannelList()
    }

    private val fsCategoryViews = mutableMapOf<Int, TextView>()

    /** Guarda el width original del rightColumn para restaurar al colapsar. */
    private var savedRightColumnWidth = -1

    /**
     * Colapsa el panel de categorías dentro del fullscreen y vuelve al player.
     */
    private fun collapseCategoryPanel() {
        // miniOverlay is hidden, which returns the screen to the bare fullscreen player.
        categoryPanelOpen = false
        // setViewMode calls this before switching modes, and its MINI branch then makes
        // miniOverlay visible again.
        miniOverlay.visibility = View.GONE
        // Restaurar layout
        leftColumn.visibility = View.VISIBLE
        // Translation and alpha are reset to their neutral values whatever changed them.
        rightColumn.translationX = 0f
        rightColumn.alpha = 1f
        fsCategoriesColumn.visibility = View.GONE
        rightColumn.background = ContextCompat.getDrawable(this, R.drawable.bg_vivo_right_panel)
        // Restaurar weight y width
        if (savedRightColumnWidth >= 0) {
            // Runs only after a width was saved; weight 1 and a 10 dp start margin are restored as
            // fixed values, not read back from the old params.
            val lp = rightColumn.layoutParams as LinearLayout.LayoutParams
            // savedRightColumnWidth keeps its value, so later opens do not overwrite it with the
            // 440 dp width.
            lp.width = savedRightColumnWidth
            lp.weight = 1f
            lp.marginStart = dpToPx(10)
            rightColumn.layoutParams = lp
        }
    }

    fun updateCategorySelection() {
        // Only the fullscreen rows are updated; selectCategory updates the left-panel chips
        // itself.
        for ((catId, tv) in fsCategoryViews) {
            tv.isSelected = catId == selectedCategoryId
        }
    }

    // =========================================================================
    // Filter Selection
    // =========================================================================

    fun selectFilter(filter: BrowseSection) {
        filterMode = filter
        // Choosing a filter always drops the category, so refreshGuide never filters by a stale
        // id.
        selectedCategoryId = null
        selectedCategoryName = null

        // Actualizar tab UI
        btnFilterLive.isSelected = filter == BrowseSection.LIVE
        btnFilterPopular.isSelected = filter == BrowseSection.POPULAR
        btnFilterFav.isSelected = filter == BrowseSection.FAVORITOS
        btnFilterRecent.isSelected = filter == BrowseSection.RECIENTES

        // Limpiar selección de categorías
        for (tv in categoryChips.values) tv.isSelected = false

        // The guide is rebuilt at once from the lists currently in memory.
        refreshGuide()
    }

    fun selectCategory(category: ChannelCategory) {
        // isAdult is compared with true, so a null flag counts as not adult.
        if (category.isAdult == true && !adultUnlocked) {
            // Nothing changes until the PIN dialog runs the deferred action, so a wrong PIN leaves
            // the current filter in place.
            requestAdultPin(unlockAction = { DeferredRowAction(this, 0, category).perform() })
            return
        }
        // Setting filterMode to CATEGORY makes refreshGuide filter allChannels by
        // selectedCategoryId.
        filterMode = BrowseSection.CATEGORY
        selectedCategoryId = category.id
        selectedCategoryName = category.name

        btnFilterLive.isSelected = false
        btnFilterPopular.isSelected = false
        btnFilterFav.isSelected = false
        btnFilterRecent.isSelected = false
        // Only the chip whose id matches is selected; with duplicate ids, only the chip stored in
        // the map is marked.
        for ((catId, tv) in categoryChips) {
            tv.isSelected = catId == category.id
        }

        refreshGuide()
    }

    // =========================================================================
    // Refresh Guide / Channel List
    // =========================================================================

    fun refreshGuide() {
        // Each mode picks a list and its title; the adapter then shows a copy of that list.
        val (channels, title) = when (filterMode) {
            BrowseSection.LIVE -> allChannels to "TODOS LOS CANALES"
            BrowseSection.POPULAR -> {
                // Example: with popularChannels empty and 100 channels in allChannels, the first
                // 30 are shown under the popular title.
                val list = if (popularChannels.isEmpty()) allChannels.take(30) else popularChannels
                list to "CANALES · POPULARES"
            }
            BrowseSection.FAVORITOS -> favoriteChannels to "MIS FAVORITOS"
            BrowseSection.RECIENTES -> recentChannels to "VISTOS RECIENTEMENTE"
            BrowseSection.CATEGORY -> {
                val filtered = allChannels.filter { it.categoryId == selectedCategoryId }
                // A null category name still yields the prefix "CATEGORÍA · " followed by an empty
                // string.
                filtered to "CATEGORÍA · ${selectedCategoryName?.uppercase() ?: ""}"
            }
        }

        guideTitle.text = title
        // The count is the list size, e.g. "42 canales".
        guideCount.text = "${channels.size} canales"

        // The adapter's own list is replaced in place, which is why other methods take toList
        // snapshots before reading positions.
        channelListAdapter.channels.clear()
        channelListAdapter.channels.addAll(channels)
        channelListAdapter.notifyDataSetChanged()
        // The set is passed by reference, so favorite changes made elsewhere appear on the next
        // notify.
        channelListAdapter.favoriteIds = favoriteIds
        channelListAdapter.notifyDataSetChanged()

        // The playing channel is marked again after the data reset; if it is not in the new list,
        // no row matches.
        currentChannel?.let { channelListAdapter.setSelectedChannel(it.id) }

        val isEmpty = channels.isEmpty()
        // Exactly one of the empty message and the list is visible at a time.
        guideEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        channelList.visibility = if (!isEmpty) View.VISIBLE else View.GONE

        // Mensaje vacío por sección
        guideEmpty.text = when (filterMode) {
            // Favorites and Recent get their own hints; every other mode shows the generic
            // message.
            BrowseSection.FAVORITOS -> "No hay canales favoritos.\nMantén pulsado OK sobre un canal para agregarlo."
            BrowseSection.RECIENTES -> "Todavía no ves ningún canal.\nPulsá uno de la lista para empezar."
            else -> "No hay canales"
        }

        // Tarea post-layout sobre la lista
        channelList.post(LiveTvLayoutTask(this@LiveTvActivity, 1))
    }

    /** Programa una tarea sobre la lista de canales tras el próximo layout. */
    fun refreshChannelList() {
        // Posting waits for the next layout pass; code 2 differs from the code 1 task that
        // refreshGuide posts.
        channelList.post(LiveTvLayoutTask(this@LiveTvActivity, 2))
    }

    // =========================================================================
    // Channel Playback
    // =========================================================================

    fun playChannel(channel: Channel, userInitiated: Boolean) {
        // Gate adult content
        val category = categories.find { it.id == channel.categoryId }
        // The gate checks the category of the channel that was requested, not of the mapped
        // target.
        if (category?.isAdult == true && !adultUnlocked) {
            // The channel and the userInitiated flag are wrapped so the dialog can start this same
            // play after a correct PIN.
            requestAdultPin(unlockAction = LiveTvChannelAction(this, channel, userInitiated))
            return
        }

        // Resolver canal mapeado ANTES de tocar UI/estado
        val target = channel.mappedChannel ?: channel

        // Cancelar trabajo previo y token de retry
        val reqId = ++playRequestId
        // Any pending load watchdog from the previous request is cancelled before the new one
        // starts.
        mainHandler.removeCallbacks(loadTimeoutRunnable)
        // Retries start again at zero only when switching to a different channel; replaying the
        // same channel keeps the count.
        if (currentChannel == null || target.id != currentChannel!!.id) {
            retryAttempts = 0
        }
        // Cancelling the old job keeps a slower, older request from starting its stream after this
        // one.
        currentPlayJob?.cancel()

        // Parar player + flush timer
        val p = player
        // The player is stopped and emptied before the new target is set, so the old stream does
        // not keep playing while the new one loads.
        if (p != null) {
            p.setPlayWhenReady(false)
            p.stop()
            p.clearMediaItems()
        }
        // The tracker is flushed only while a stream is tracked, and the stream id is cleared for
        // the next channel.
        if (streamId > 0) {
            // Flushing before resetting streamId closes out the previous stream's session before
            // the next channel is tracked.
            playbackTracker.flush()
            streamId = 0
        }

        // currentChannel is updated before the UI calls below, which read it or the target.
        currentChannel = target
        showMiniChannel(target)
        // The loader is shown and both overlays are hidden until the play task reports an outcome.
        globalLoading.visibility = View.VISIBLE
        miniPlayOverlay.visibility = View.GONE
        miniErrorOverlay.visibility = View.GONE

        // Restarts the 3500 ms mini info timer for the new channel.
        showMiniInfo()

        // Highlights the new channel in the guide by id.
        channelListAdapter.setSelectedChannel(target.id)

        // Si estamos en fullscreen, actualizar info del nuevo canal
        if (viewMode == PlayerMode.FULLSCREEN) {
            // In fullscreen the info overlay is refreshed for the new channel, since setViewMode
            // will not run again.
            showChannelInfo(target)
        }

        // Refresh canal en background
        scope.launch { ChannelRefreshTask(target) }

        // The job is stored so that the next playChannel or onDestroy can cancel it.
        currentPlayJob = scope.launch(block = PlayChannelTask(reqId, this, target, userInitiated))
    }

    /**
     * A value of 0 means no stream is being tracked; playChannel flushes the tracker only when
     * this is above 0.
     */
    var streamId = 0
    /**
     * Defaults to "live"; any other value must be assigned elsewhere.
     */
    var streamType = "live"

    fun showPlaybackError() {
        // The watchdog and retry count are cleared so that no further retry starts after an error
        // is shown.
        mainHandler.removeCallbacks(loadTimeoutRunnable)
        retryAttempts = 0
        globalLoading.visibility = View.GONE
        miniPlayOverlay.visibility = View.GONE
        miniErrorOverlay.visibility = View.VISIBLE
        // The player is stopped and emptied, but currentChannel stays set, so the user can retry
        // the same channel.
        player?.let { p ->
            p.stop()
            p.clearMediaItems()
        }
    }

    // =========================================================================
    // Player Watchdog
    // =========================================================================

    @JvmField val loadTimeoutRunnable = LiveTvRunnable(this, 1)

    /**
     * Reset to 0 by showPlaybackError and by playChannel when the channel changes.
     */
    @JvmField var retryAttempts = 0

    // =========================================================================
    // Channel Info Display
    // =========================================================================

    private fun showChannelInfo(channel: Channel) {
        // The name passes through toDisplayDecodedText before it is shown.
        infoChannelName.text = channel.name.toDisplayDecodedText()
        // Mostrar nombre de categoría en vez del id numérico crudo
        val category = categories.find { it.id == channel.categoryId }
        // A channel whose category is not in categories shows an empty category line.
        infoChannelCategory.text = category?.name ?: ""

        // Posición real en la lista actual
        val currentList = channelListAdapter.channels.toList()
        val position = currentList.indexOfFirst { it.id == channel.id }
        // The number is the channel's 1-based position in the current guide list, e.g. index 4
        // shows "5"; a channel not in the list shows an empty number.
        infoChannelNumber.text = if (position >= 0) (position + 1).toString() else ""

        // EPG: mostrar nombre del programa actual si se cargó
        val chEpg = epgByChannelId[channel.id]
        val currentTitle = chEpg?.current?.title
        // The EPG line is shown only when a current program with a non-empty title exists;
        // otherwise it is hidden.
        if (chEpg?.current != null && !currentTitle.isNullOrEmpty()) {
            infoChannelEpg.text = chEpg.current!!.title
            infoChannelEpg.visibility = View.VISIBLE
        } else {
            infoChannelEpg.visibility = View.GONE
        }

        // Logo con Glide
        if (!channel.logoUrl.isNullOrEmpty()) {
            // Loading with the application context ties the request to the app's lifetime rather
            // than to this activity.
            Glide.with(applicationContext)
                .load(channel.logoUrl)
                .into(infoChannelLogo)
        } else {
            // Clearing the view keeps a channel without a logo from showing the previous channel's
            // logo.
            Glide.with(applicationContext).clear(infoChannelLogo)
        }

        // Auto-hide después de 3500ms
        channelInfoOverlay.visibility = View.VISIBLE
        // Removing the pending hide first restarts the full 3500 ms countdown on every call.
        mainHandler.removeCallbacks(infoHideRunnable)
        mainHandler.postDelayed(infoHideRunnable, 3500L)
    }

    private val infoHideRunnable = LiveTvRunnable(this, 2)

    fun showMiniInfo() {
        // Cancels the pending hide and any running animation, then resets alpha so the overlay is
        // fully shown again.
        mainHandler.removeCallbacks(miniInfoHideRunnable)
        miniInfoOverlay.animate().cancel()
        miniInfoOverlay.alpha = 1f
        miniInfoOverlay.visibility = View.VISIBLE
        // Hidden after 3500 ms by miniInfoHideRunnable, unless another call restarts the timer.
        mainHandler.postDelayed(miniInfoHideRunnable, 3500L)
    }

    private val miniInfoHideRunnable = LiveTvRunnable(this, 3)

    fun showMiniChannel(channel: Channel) {
        // Uses the same EPG rule as showChannelInfo: only a non-empty current title is shown.
        miniChannelName.text = channel.name.toDisplayDecodedText()
        val chEpg = epgByChannelId[channel.id]
        val currentTitle = chEpg?.current?.title
        if (chEpg?.current != null && !currentTitle.isNullOrEmpty()) {
            miniEpgText.text = chEpg.current!!.title
            miniEpgText.visibility = View.VISIBLE
        } else {
            miniEpgText.visibility = View.GONE
        }
    }

    // =========================================================================
    // Channel List Keyboard (Up/Down in right panel)
    // =========================================================================

    fun isInsideChannelList(view: View?, recycler: RecyclerView): Boolean {
        // Walks up the view parents; it also returns true when the view is the RecyclerView
        // itself.
        var v: View? = view
        while (v != null) {
            if (v == recycler) return true
            v = v.parent as? View
        }
        return false
    }

    private fun scrollToChannel(position: Int) {
        // A negative position is treated as 0.
        val pos = if (position < 0) 0 else position
        val lm = channelList.layoutManager as? LinearLayoutManager

        if (lm != null) {
            // Only completely visible rows count here; both queries return -1 when none exists,
            // which makes the range check below true and forces a scroll.
            val firstVisible = lm.findFirstCompletelyVisibleItemPosition()
            val lastVisible = lm.findLastCompletelyVisibleItemPosition()

            // The list scrolls only when the target row is not fully visible, which avoids jumps
            // while moving within the visible rows.
            if (pos < firstVisible || pos > lastVisible) {
                channelList.scrollToPosition(pos)
            }
        } else {
            channelList.scrollToPosition(pos)
        }

        // Enfocar la vista en la posición tras un breve delay para que se renderice
        channelList.postDelayed(ScrollFocusRunnable(this, pos, 0), 30L)
    }

    // =========================================================================
    // Keyboard Handling
    // =========================================================================

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // ── Back ──
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Si el panel de categorías está abierto dentro del fullscreen → colapsar
            if (viewMode == PlayerMode.FULLSCREEN && categoryPanelOpen) {
                // Back closes the category panel first, and leaves fullscreen only on the next
                // press.
                collapseCategoryPanel()
                return true
            }
            // De fullscreen volver a inicio
            if (viewMode == PlayerMode.FULLSCREEN) {
                // From fullscreen, Back returns to MINI instead of leaving the screen.
                setViewMode(PlayerMode.MINI)
                return true
            }
            // As the task root, Back asks for confirmation before exiting; otherwise the activity
            // just finishes.
            if (isTaskRoot) {
                AlertDialog.Builder(this)
                    .setTitle("¿Salir de LorvaNo?")
                    .setMessage("¿Realmente quieres salir de la app?")
                    .setPositiveButton("Aceptar", DialogClickListener(this, 2))
                    .setNegativeButton("Cancelar", null)
                    .show()
                // Returning true uses up the key even when the dialog is cancelled.
                return true
            }
            finish()
            return true
        }

        // ── Mini mode: navegación en lista de canales del rightColumn ──
        if (viewMode == PlayerMode.MINI) {
            // In MINI mode only Up, Down and Left are handled, and only while focus is inside the
            // channel list.
            val focused = currentFocus
            if (focused != null && isInsideChannelList(focused, channelList)) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Focus moves through adapter positions instead of the default focus
                        // search, which lets the list wrap at both ends.
                        val pos = channelList.getChildAdapterPosition(focused)
                        val total = channelListAdapter.channels.size
                        if (total == 0) return true
                        // Up wraps around: with 20 channels and pos 0 (or -1), the target is 19.
                        val target = if (pos <= 0) total - 1 else pos - 1
                        scrollToChannel(target)
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        val pos = channelList.getChildAdapterPosition(focused)
                        val total = channelListAdapter.channels.size
                        if (total == 0) return true
                        // Down wraps around: with 20 channels and pos 19, the target is 0.
                        val target = if (pos >= total - 1) 0 else pos + 1
                        scrollToChannel(target)
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // ← desde lista de canales → enfocar el botón de filtro activo
                        val filterBtn = when (filterMode) {
                            BrowseSection.LIVE -> btnFilterLive
                            BrowseSection.POPULAR -> btnFilterPopular
                            BrowseSection.FAVORITOS -> btnFilterFav
                            BrowseSection.RECIENTES -> btnFilterRecent
                            // In CATEGORY mode focus goes to that category's chip, or to the
                            // Popular button if there is no chip.
                            BrowseSection.CATEGORY -> selectedCategoryId?.let { categoryChips[it] } ?: btnFilterPopular
                        }
                        // Focus moves to the active filter or chip, so Left returns to the control
                        // that chose this list.
                        filterBtn.requestFocus()
                        return true
                    }
                }
            }
        }

        // ── Fullscreen ──
        if (viewMode == PlayerMode.FULLSCREEN) {
            // With the panel open, only the three cases below are handled; any other key goes to
            // super for normal focus handling.
            if (categoryPanelOpen) {
                val focused = currentFocus
                val isInChannelList = focused != null && isInsideChannelList(focused, channelList)
                val isInCategoryPanel = focused in fsCategoryViews.values || focused == fsCategoriesContainer.getChildAt(0)

                when {
                    // Izquierda desde la lista de canales → enfocar la categoría más cercana en vertical
                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isInChannelList -> {
                        // The nearest row is chosen by vertical screen-center distance. Example:
                        // focus center at 500 and rows centered at 480 and 540 pick the 480 row
                        // (distance 20); on a tie, the earlier row wins.
                        var target: View? = null
                        if (focused != null && fsCategoriesContainer.childCount != 0) {
                            val location = IntArray(2)
                            focused.getLocationOnScreen(location)
                            val centerY = location[1] + focused.height / 2
                            var bestDistance = Int.MAX_VALUE
                            for (index in 0 until fsCategoriesContainer.childCount) {
                                // Children that are not TextViews are skipped.
                                val child = fsCategoriesContainer.getChildAt(index) as? TextView ?: continue
                                val childLocation = IntArray(2)
                                child.getLocationOnScreen(childLocation)
                                val distance = abs(childLocation[1] + child.height / 2 - centerY)
                                if (distance < bestDistance) {
                                    target = child
                                    bestDistance = distance
                                }
                            }
                        }
                        // With no match, the selected category's row is used, then the first row.
                        if (target == null) {
                            target = selectedCategoryId?.let { fsCategoryViews[it] }
                                ?: (fsCategoriesContainer.getChildAt(0) as? TextView)
                        }
                        // Left from the channel list is consumed even if no target is found.
                        target?.requestFocus()
                        return true
                    }
                    // Izquierda desde las categorías → colapsar y volver al player
                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isInCategoryPanel -> {
                        collapseCategoryPanel()
                        return true
                    }
                    // Derecha desde la lista de canales → colapsar y volver al player
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isInChannelList -> {
                        // Right from the channel list also collapses the panel, back to the bare
                        // player.
                        collapseCategoryPanel()
                        return true
                    }
                }
            } else {
                // Categorías colapsadas → OK/Enter/izquierda/derecha abren el panel de categorías
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // ENTER opens the panel, as do D-pad Center, Left and Right below.
                    showFullscreenCategories()
                    return true
                }
                // Canal ± y D-Up/D-Down para cambiar canal en fullscreen
                if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) { zapChannel(-1); return true }
                if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) { zapChannel(1); return true }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { zapChannel(-1); return true }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { zapChannel(1); return true }
                // Left and Right open the category panel instead of zapping.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    showFullscreenCategories()
                    return true
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    showFullscreenCategories()
                    return true
                }
            }
        }

        // Any key not handled above goes to the default Activity handling.
        return super.onKeyDown(keyCode, event)
    }

    private fun zapChannel(direction: Int) {
        // Zapping follows the guide list currently shown, not allChannels.
        val list = channelListAdapter.channels.toList()
        if (list.isEmpty()) return
        // When the current channel is not in the list, zapping starts at index 0.
        val currentIdx = list.indexOfFirst { it.id == currentChannel?.id }
        // Adding list.size keeps the index non-negative before the modulo. Examples with 10 items:
        // index 0 with -1 gives 9; index 9 with +1 gives 0.
        val nextIndex = if (currentIdx >= 0) (list.size + (currentIdx + direction)) % list.size else 0
        // Zapping goes through playChannel, so the adult gate and request cancelling apply here
        // too.
        playChannel(list[nextIndex], userInitiated = true)
    }

    // =========================================================================
    // Password Dialog (Adult content)
    // =========================================================================

    private fun requestAdultPin(unlockAction: () -> Unit) {
        val input = EditText(this).apply {
            // Numeric password input opens a number keypad and masks the digits.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // The hint mentions four digits, but this field sets no length limit.
            hint = "PIN de 4 dígitos"
            setTextColor(Color.WHITE)
            setHintTextColor(Color.parseColor("#888888"))
        }
        // The positive button hands the input field, this activity, the unlock action and code 1
        // to DialogClickHandler; Cancel just dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle("Contenido para adultos")
            .setMessage("Ingresa el PIN para continuar")
            .setView(input)
            .setPositiveButton("OK", DialogClickHandler(input, this, unlockAction, 1))
            .setNegativeButton("Cancelar", null)
            .show()
    }

    // =========================================================================
    // New Intent
    // =========================================================================

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this new one.
        setIntent(intent)
        // Re-evaluar sección actual vs intent nuevo
        sectionTabs?.refocus()
    }

    // =========================================================================
    // Cleanup
    // =========================================================================

    override fun onDestroy() {
        // The tracker is flushed first, while the player and the stream state still exist.
        playbackTracker.flush()
        currentPlayJob?.cancel()
        // Cancelling the scope stops every launched task before the player is released, so none of
        // them can reach a released player.
        scope.cancel()
        // Passing null removes every pending callback and message on mainHandler, including the
        // watchdog and the hide runnables.
        mainHandler.removeCallbacksAndMessages(null)
        // Releasing the player frees its decoders; setting the field to null makes later safe
        // calls do nothing.
        player?.release()
        player = null
        super.onDestroy()
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    fun dpToPx(dp: Int): Int {
        // toInt truncates rather than rounds. Example: at density 1.5, 9 dp is 13.5 px, which
        // becomes 13.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics,
        ).toInt()
    }
}
