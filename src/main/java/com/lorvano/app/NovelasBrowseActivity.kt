/*
 * Builds a full-screen, D-pad driven browse screen with a top bar (logo, search, profile), section
 * tabs managed by SectionNavigator, and a vertical RecyclerView of rows fed by HomeRowsAdapter2.
 * onCreate wires the views, restores the profile label from shared preferences, and launches
 * loadNovelas on a main-thread coroutine scope. onDestroy stops the hero row's auto-scroll and
 * cancels that scope. dispatchKeyEvent moves focus between the top bar, the tabs and the list's
 * first item. It also stops left/right moves at the ends of inner rows and makes Back scroll to
 * the top before closing.
 */
package com.lorvano.app

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tv.home.HeroViewHolder2
import app.tv.home.HomeRowsAdapter2
import app.ui.ButtonFocusListener
import app.ui.FocusEffectListener
import app.ui.loadNovelas
import app.ui.NovelasBrowseItemHandler
import app.ui.NovelasNavClickListener
import app.ui.SectionNavigator
import app.ui.ColorParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Full-bleed hero + shelves.
 */
class NovelasBrowseActivity : android.app.Activity() {

    /**
     * Runs on the main thread, so coroutines launched here may touch views directly; it is
     * cancelled in onDestroy, which also cancels an unfinished initial load.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * These lateinit views are assigned in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainList: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var errorText: TextView
    lateinit var homeAdapter: HomeRowsAdapter2
    lateinit var sectionTabsContainer: LinearLayout
    var tabController: SectionNavigator? = null
    @JvmField var heroBackdrop: ImageView? = null
    @JvmField var sectionName: String? = null

    @JvmField var firstLoad = true

    // Scroll-to-top button reference
    var scrollTopButton: View? = null

    // Search button in the top bar
    var searchButton: View? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep screen on, immersive full screen
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        setContentView(R.layout.activity_browse_hero)

        // Tinte rojo translúcido (#18FF3300) sobre todo el contenido de la pantalla.
        val rootView = findViewById<android.view.View>(android.R.id.content)
        (rootView as android.view.ViewGroup).getChildAt(0)?.foreground = 
            android.graphics.drawable.ColorDrawable(android.graphics.Color.parseColor("#18FF3300"))

        // Inicialización del botón "Subir al inicio"
        scrollTopButton = findViewById(R.id.btnScrollTop)
        // Hidden at start; only the scroll listener below or a Back press changes its visibility.
        scrollTopButton?.visibility = View.GONE

        // Dark full-bleed backdrop
        heroBackdrop = findViewById(R.id.heroBackdropFull)

        // Full-width list
        mainList = findViewById(R.id.mainList)

        loadingSpinner = findViewById(R.id.loadingSpinner)
        errorText = findViewById(R.id.errorText)

        // ── Section tabs ──
        sectionTabsContainer = findViewById(R.id.sectionTabsContainer)
        tabController = SectionNavigator(this, sectionTabsContainer, "novelas", -2080517)
        tabController?.bind(coroutineScope)
        tabController?.attachFocusListener(this)

        // ── Barra superior: logo, búsqueda y perfil ──

        // Logo
        findViewById<View>(R.id.logoButton).setOnClickListener(NovelasNavClickListener(this, 0))

        // Search button
        val btnSearch = findViewById<View>(R.id.btnSearch)
        // If the layout has no search button, searchButton stays null and DPAD_UP from the tabs
        // falls back to the logo.
        if (btnSearch != null) {
            btnSearch.alpha = 0.7f
            btnSearch.setOnClickListener(NovelasNavClickListener(this, 1))

            btnSearch.setOnFocusChangeListener(FocusEffectListener(4, this))
        }
        searchButton = btnSearch

        // Botón de perfil
        val btnProfile = findViewById<View>(R.id.btnProfile)
        if (btnProfile != null) {
            // Restaurar perfil guardado desde SharedPreferences
            val prefs = this.getSharedPreferences("lorvano_app", android.content.Context.MODE_PRIVATE)
            // The stored name wins when present; a missing key yields null and the label "Perfil".
            val pName = prefs.getString("profile_name", null) ?: "Perfil"
            val pEmoji = prefs.getString("profile_emoji", null)
            val pAvatar = prefs.getString("profile_avatar", "blue") ?: "blue"

            (btnProfile as TextView).text = if (pEmoji != null) "$pEmoji $pName" else pName

            // Fondo con el color del avatar
            val accentColorInt = ColorParser.colorFor(pAvatar)
            btnProfile.background = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                // Eight values are four corners times x/y radius, each 6dp in pixels; at density
                // 2.0 every value is 12px.
                cornerRadii = FloatArray(8) { 6 * resources.displayMetrics.density }
                setColor(accentColorInt)
            }
            (btnProfile as TextView).alpha = 1.0f

            btnProfile.setOnClickListener(NovelasNavClickListener(this, 2))

            // The focus listener gets the same accent color that was used for the background.
            btnProfile.setOnFocusChangeListener(ButtonFocusListener(accentColorInt))
        }

        // Adapter callbacks
        homeAdapter = HomeRowsAdapter2(
            itemClickHandler = NovelasBrowseItemHandler(this, 0),
            moreClickHandler = NovelasBrowseItemHandler(this, 1),
            heroClickHandler = NovelasBrowseItemHandler(this, 2)
        )

        // The layout manager must be a LinearLayoutManager because the scroll listener and the
        // Back handling cast to it to find the first visible position.
        mainList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mainList.adapter = homeAdapter

        mainList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // If no items are laid out, findFirstVisibleItemPosition returns -1, which hides
                // the button.
                val first = (rv.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                // For example, with item 1 at the top the button stays hidden; once item 2 is the
                // first visible item it appears.
                scrollTopButton?.visibility = if (first >= 2) View.VISIBLE else View.GONE
            }
        })

        // Initial state
        loadingSpinner.visibility = View.VISIBLE
        // The spinner is shown and the error text hidden before the load starts; the shown code
        // does not change them afterwards.
        errorText.visibility = View.GONE

        // initial load
        coroutineScope.launch { loadNovelas() }
    }

    override fun onDestroy() {
        // Clears the flag and removes any pending auto-scroll task, so the hero's handler does not
        // run it after the activity is gone.
        homeAdapter.heroHolder?.let { hero ->
            hero.autoScroll = false
            hero.handler.removeCallbacks(hero.autoScrollTask)
        }
        tabController?.detachFocusListener(this)
        // Cancelled before super.onDestroy so that no coroutine resumes against a destroyed
        // activity.
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // one that created the activity.
        setIntent(intent)
        // Refocus section tabs
        tabController?.refocus()
    }

    // ── Focus helpers ──────────────────────────────────────────────────────

    // Nearest RecyclerView ancestor other than the main list
    fun findRecyclerAncestor(child: View?): RecyclerView? {
        // Walks up the parent chain and skips mainList, so the result is the inner row list that
        // holds the child; null if there is none.
        var v = child
        while (v != null) {
            if (v is RecyclerView && v != mainList) return v
            v = v.parent as? View
        }
        return null
    }

    fun isInSectionTabs(child: View?): Boolean {
        // The container itself counts as inside, so a focused container also returns true.
        val container = sectionTabsContainer
        var v = child
        while (v != null) {
            if (v == container) return true
            v = v.parent as? View
        }
        return false
    }

    // ── Key interception ──────────────────────────────────────────────────

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are steered; key-up events always take the default path.
        if (event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)

        // With nothing focused, every key gets default handling.
        val focused = currentFocus ?: return super.dispatchKeyEvent(event)

        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // From any top-bar button, Down always goes to the section tabs.
                if (focused.id == R.id.btnSearch || focused.id == R.id.logoButton || focused.id == R.id.btnProfile) {
                    tabController?.refocus()
                    return true
                }
                if (isInSectionTabs(focused)) {
                    // Returns null when position 0 is scrolled off-screen, and Down then falls
                    // through to default handling.
                    val holder = mainList.findViewHolderForAdapterPosition(0)
                    if (holder is HeroViewHolder2) {
                        holder.scrollToCurrent()
                        return true
                    } else if (holder != null) {
                        // Focuses the first laid-out child of the row's inner list; if that list
                        // or child is missing, the row item itself takes focus.
                        val target = holder.itemView.findViewById<RecyclerView>(R.id.rowRecyclerView)?.getChildAt(0)
                            ?: holder.itemView
                        target.requestFocus()
                        return true
                    }
                }
                return super.dispatchKeyEvent(event)
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (isInSectionTabs(focused)) {
                    // Ir al icono de búsqueda (o logo) sin refocus
                    val target = searchButton ?: findViewById<View>(R.id.logoButton)
                    target?.requestFocus()
                    return true
                }
                // The loop checks whether the focused view sits inside the item at position 0; if
                // that item is not laid out, firstItem is null and nothing matches.
                val firstItem = mainList.findViewHolderForAdapterPosition(0)?.itemView
                var current: View? = focused
                while (current != null) {
                    if (current == firstItem) { tabController?.refocus(); return true }
                    current = (current.parent as? View)
                }
                return super.dispatchKeyEvent(event)
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (isInSectionTabs(focused)) return super.dispatchKeyEvent(event)
                val recycler = findRecyclerAncestor(focused) ?: return super.dispatchKeyEvent(event)
                var child: View? = focused
                // Climbs to the direct child of the row list, since adapter positions belong only
                // to direct children.
                while (child != null && child.parent != recycler) child = child.parent as? View
                val position = if (child != null) recycler.getChildAdapterPosition(child) else -1
                // A position of 0, or -1 when unknown, consumes the key so focus cannot leave the
                // row on the left; position 3 moves normally.
                if (position <= 0) return true
                return super.dispatchKeyEvent(event)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isInSectionTabs(focused)) return super.dispatchKeyEvent(event)
                val recycler = findRecyclerAncestor(focused) ?: return super.dispatchKeyEvent(event)
                val adapter = recycler.adapter ?: return super.dispatchKeyEvent(event)
                var child: View? = focused
                while (child != null && child.parent != recycler) child = child.parent as? View
                val position = if (child != null) recycler.getChildAdapterPosition(child) else -1
                // With 10 items, position 9 consumes the key so focus stays in the row.
                if (position >= adapter.itemCount - 1) return true
                return super.dispatchKeyEvent(event)
            }
            KeyEvent.KEYCODE_BACK -> {
                // Back is handled for every focused view, including the tabs and the top bar.
                val layoutManager = mainList.layoutManager as? LinearLayoutManager
                val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
                // When the list is scrolled (for example item 4 at the top), Back jumps to
                // position 0 instead of leaving.
                if (firstVisible > 0) {
                    mainList.scrollToPosition(0)
                    scrollTopButton?.visibility = View.GONE
                    return true
                } else {
                    // An empty list gives -1 here, so Back closes the activity directly.
                    finish()
                    return true
                }
            }
            else -> return super.dispatchKeyEvent(event)
        }
    }

}
