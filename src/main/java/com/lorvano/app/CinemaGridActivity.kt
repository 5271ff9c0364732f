/*
 * Shows a full-screen grid of movie or series posters for one kind of row, picked from the
 * launching intent's row_type, and drives it with remote-control keys. onCreate reads the extras
 * into the is* flags, inflates one of two layouts, and wires up the search button, type or year
 * tabs, and a bar of letter or month tabs. It then either launches a loader coroutine or calls
 * loadPosters(1); every loader receives the activity itself. Filter state lives in shared fields
 * that the tab handlers change before reloading page 1 or refiltering favoriteItems or
 * collectionItems locally. onKeyDown checks the same flags in a fixed order to move focus between
 * the grid, filter bar, tabs and search, and onDestroy cancels scope.
 */
package com.lorvano.app

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvano.app.adapters.CategoryAdapter
import app.tv.home.MediaCardAdapter

import com.lorvano.app.models.Category
import com.lorvano.app.models.SeriesItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import app.ui.ActionDispatcher
import app.ui.CinemaCategoriesLoader
import app.ui.CinemaGridCallback
import app.ui.loadCinemaCollections
import app.ui.CinemaContinueLoad
import app.ui.loadFavorites
import app.ui.CinemaPageLoader
import app.ui.LetterGroup
import app.ui.MonthItem

import java.util.Locale

import kotlin.math.abs

class CinemaGridActivity : Activity() {

    /**
     * Every loader coroutine starts on the main thread through this scope, and onDestroy cancels
     * the scope, so work still running when the screen closes is cancelled with it.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Set from the clasico extra. It only picks the sidebar layout when row_type matches none of
     * the earlier branches in onCreate. setupGrid also reads it to reserve sidebar width.
     */
    var isClassic = false
    /**
     * Empty when the extra is missing, which leaves every row flag false and sends onCreate to the
     * classic or default branch.
     */
    var rowType: String = ""
    /**
     * null means no category. onCreate maps a missing or non-positive extra to null, and the
     * classic sidebar sets it from the chosen category.
     */
    @JvmField var categoryId: Int? = null
    @JvmField var provider: String? = null
    @JvmField var rowName: String? = null
    @JvmField var docMovieCategoryId: Int? = null
    @JvmField var docSeriesCategoryId: Int? = null
    /**
     * Each row flag is derived once in onCreate by comparing rowType with a distinct string, so at
     * most one is true. isProvider and isCategory additionally need their provider or positive
     * category id, or they stay false.
     */
    @JvmField var isProvider = false
    @JvmField var isDocumental = false
    var isCategory = false
    /**
     * Only the final else branch of onCreate sets this. onKeyDown uses it to give the default grid
     * the same focus rules as favorites and the filtered rows.
     */
    var isDefaultGrid = false
    @JvmField var isFavorites = false
    var isTopRated = false
    var isNewArrivals = false
    @JvmField var isContinue = false
    var isCollection = false
    @JvmField var isCollectionsBrowse = false
    var collectionId: Int? = null

    /**
     * Read by findSelectedIndex to locate the highlighted month tab. Month tab clicks set it, and
     * setYear clears it.
     */
    @JvmField var selectedMonth: Int? = null // null => todos

    /**
     * false means the movies tab is active. setSeriesTab is the only method here that flips it,
     * and the tab focus listeners read it to choose the text color once focus leaves.
     */
    @JvmField var seriesTabSelected = false

    lateinit var posterGrid: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var emptyText: TextView
    /**
     * Assigned in setupScrollTopButton and null when the layout has no btnScrollTop. The adapter's
     * second callback shows it, and scrollToTop hides it again.
     */
    var scrollTopButton: View? = null
    /**
     * posterAdapter backs every grid built through setupGrid. collectionAdapter is created only
     * for collections browse, which installs it as the grid adapter and never calls setupGrid.
     */
    var posterAdapter: MediaCardAdapter? = null
    var collectionAdapter: MediaCardAdapter? = null
    /**
     * Holds the letter tabs, or in new arrivals the month tabs, appended in the order of their
     * filter list, so a child index equals a list index. The key handlers rely on this when they
     * focus bar.getChildAt(findSelectedIndex()).
     */
    @JvmField var alphabetBar: LinearLayout? = null
    @JvmField var alphabetScroll: HorizontalScrollView? = null
    /**
     * The tab currently drawn in the selected color. Focus listeners compare against it by
     * identity to restore the right text color when focus leaves a tab.
     */
    @JvmField var selectedLetterTab: TextView? = null
    /**
     * In new arrivals these two views are relabeled and reused as the 2026 and 2025 year tabs
     * instead of movie and series tabs.
     */
    var moviesTab: TextView? = null
    var seriesTab: TextView? = null
    var contentTypeTabs: LinearLayout? = null
    /**
     * Only meaningful in new arrivals. setYear changes it, and the year tab focus listeners and
     * onKeyDown read it to pick which year tab is active.
     */
    var selectedYear = 2026

    var seriesFilterActive = false
    /**
     * Reset to 1 whenever a filter changes, right before loadPosters(1) is called.
     */
    @JvmField var pageIndex = 1
    var loadedPages = 1
    var searchLabel: TextView? = null
    var categoryList: RecyclerView? = null
    var categoryAdapter: CategoryAdapter? = null
    /**
     * Stays empty unless other code fills it. openSearch then finds no name for the category and
     * keeps its default label.
     */
    @JvmField var categories: List<Category> = emptyList()
    /**
     * Full, unfiltered lists. applyCollectionsFilter and applyFavoritesFilter build the visible
     * items from collectionItems and favoriteItems without modifying them.
     */
    var collectionItems: List<SeriesItem> = emptyList()
    var favoriteItems: List<SeriesItem> = emptyList()
    var allItems: List<SeriesItem> = emptyList()
    /**
     * Inclusive range of the active letter group. Both null means no letter filter, and a "#"
     * value selects the non-letter group.
     */
    @JvmField var alphabetFrom: String? = null
    @JvmField var alphabetTo: String? = null
    /**
     * When non-null, it takes precedence over the letter range in both local filters, and
     * findLetterTabIndex then falls back to index 0.
     */
    @JvmField var searchQuery: String? = null

    /**
     * Month-tab counterpart of selectedLetterTab, used only in new arrivals.
     */
    @JvmField var selectedMonthTab: TextView? = null

    /**
     * The list orders fix the tab indices. In monthFilters, entry 0 has a null number and stands
     * for all months; entries 1 to 12 carry their month number, so month 3 (MAR) sits at index 3.
     * In letterFilters, index 0 is TODAS and index 10 is J-K.
     */
    companion object {
        // The grid's month and letter tabs, shared with SeriesGridActivity
        val monthFilters = listOf(
            MonthItem("TODOS", null),
            MonthItem("ENE", 1),
            MonthItem("FEB", 2),
            MonthItem("MAR", 3),
            MonthItem("ABR", 4),
            MonthItem("MAY", 5),
            MonthItem("JUN", 6),
            MonthItem("JUL", 7),
            MonthItem("AGO", 8),
            MonthItem("SEP", 9),
            MonthItem("OCT", 10),
            MonthItem("NOV", 11),
            MonthItem("DIC", 12)
        )

        /**
         * Maps month numbers 1 to 12, keyed like MonthItem.number, to lowercase Spanish month
         * names.
         */
        val monthNames = mapOf(
            1 to "enero", 2 to "febrero", 3 to "marzo",
            4 to "abril", 5 to "mayo", 6 to "junio",
            7 to "julio", 8 to "agosto", 9 to "septiembre",
            10 to "octubre", 11 to "noviembre", 12 to "diciembre"
        )

        /**
         * Each group has an inclusive from/to range compared against the first letter of a name;
         * J-K and V-Z span several letters. TODAS has empty bounds and is recognized by its label,
         * and "#" stands for names that do not start with a letter.
         */
        val letterFilters = listOf(
            LetterGroup("TODAS", "", ""),
            LetterGroup("A", "A", "A"),
            LetterGroup("B", "B", "B"),
            LetterGroup("C", "C", "C"),
            LetterGroup("D", "D", "D"),
            LetterGroup("E", "E", "E"),
            LetterGroup("F", "F", "F"),
            LetterGroup("G", "G", "G"),
            LetterGroup("H", "H", "H"),
            LetterGroup("I", "I", "I"),
            LetterGroup("J-K", "J", "K"),
            LetterGroup("L", "L", "L"),
            LetterGroup("M", "M", "M"),
            LetterGroup("N", "N", "N"),
            LetterGroup("O", "O", "O"),
            LetterGroup("P", "P", "P"),
            LetterGroup("Q", "Q", "Q"),
            LetterGroup("R", "R", "R"),
            LetterGroup("S", "S", "S"),
            LetterGroup("T", "T", "T"),
            LetterGroup("U", "U", "U"),
            LetterGroup("V-Z", "V", "Z"),
            LetterGroup("#", "#", "#")
        )
    }

    // ── Lifecycle ────────────────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent extras are read into the flags before any layout is chosen, because both the
        // branch below and the later key handling depend on them.
        super.onCreate(savedInstanceState)

        // Keep screen awake when this screen is active
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Hides the status and navigation bars. With the sticky immersive flag, a swipe shows them
        // only briefly before they hide again.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        isClassic = intent.getBooleanExtra("clasico", false)

        rowType = intent.getStringExtra("row_type").orEmpty()
        // getIntExtra returns 0 when the extra is absent, so both 0 and negative ids become null.
        // The doc and collection ids below use the same mapping.
        categoryId = intent.getIntExtra("category_id", 0).let { if (it <= 0) null else it }
        provider = intent.getStringExtra("provider")
        // A provider row without row_name uses the provider string as its title.
        rowName = intent.getStringExtra("row_name") ?: provider
        docMovieCategoryId = intent.getIntExtra("doc_movie_category_id", 0).let { if (it <= 0) null else it }
        docSeriesCategoryId = intent.getIntExtra("doc_series_category_id", 0).let { if (it <= 0) null else it }
        // A provider row without a provider extra, or a category row without a positive id, leaves
        // its flag false and falls through to a later branch of onCreate.
        isProvider = rowType == "provider" && provider != null
        isDocumental = rowType == "documental"
        isCategory = rowType == "category" && categoryId != null
        // Defaults to 100 when the extra is missing. This class only stores the value.
        alphabetThreshold = intent.getIntExtra("alphabet_threshold", 100)
        isTopRated = rowType == "top_rated"
        isNewArrivals = rowType == "new"
        isContinue = rowType == "continue"
        isFavorites = rowType == "favorites_movies"
        isCollection = rowType == "collection"
        isCollectionsBrowse = rowType == "collections_browse"
        collectionId = intent.getIntExtra("collection_id", 0).let { if (it <= 0) null else it }

        // The branches are tested in this order and exactly one runs. Each assigns posterGrid,
        // loadingSpinner and emptyText first, because they are lateinit and setupGrid, loadPosters
        // and the filters use them.
        if (isContinue) {
            setContentView(R.layout.activity_provider_grid)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            findViewById<TextView>(R.id.providerTitle).text = rowName ?: "Continuar viendo"
            // Hide tabs, letters, search — just title + grid
            findViewById<HorizontalScrollView>(R.id.alphabetScroll)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.contentTypeTabs)?.visibility = View.GONE
            findViewById<TextView>(R.id.btnSearch)?.visibility = View.GONE
            setupGrid()
            setupScrollTopButton()
            // The spinner is shown here directly, because this branch starts CinemaContinueLoad
            // instead of going through loadPosters, which is what normally shows it.
            loadingSpinner.visibility = View.VISIBLE
            scope.launch { CinemaContinueLoad(this@CinemaGridActivity) }
        } else if (isFavorites) {
            setContentView(R.layout.activity_provider_grid)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            alphabetBar = findViewById(R.id.alphabetBar)
            alphabetScroll = findViewById(R.id.alphabetScroll)
            // Favorites keeps the letter bar and the search button but hides the type tabs. The
            // title falls back to a fixed label when row_name is missing.
            findViewById<TextView>(R.id.providerTitle).text = rowName ?: "Mis Peliculas Favoritas"
            val searchBtn = findViewById<TextView>(R.id.btnSearch)
            searchBtn.setOnClickListener { openSearch() }
            searchBtn.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            }
            findViewById<LinearLayout>(R.id.contentTypeTabs)?.visibility = View.GONE
            // alphabetBar must already be assigned, since buildLetterTabs returns immediately when
            // the bar is null.
            buildLetterTabs()
            setupGrid()
            loadingSpinner.visibility = View.VISIBLE
            // Favorites are loaded once here. Letter clicks on this screen then call
            // applyFavoritesFilter, which works on favoriteItems, instead of loadPosters.
            scope.launch { this@CinemaGridActivity.loadFavorites() }
        } else if (isCollectionsBrowse) {
            setContentView(R.layout.activity_provider_grid)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            alphabetBar = findViewById(R.id.alphabetBar)
            alphabetScroll = findViewById(R.id.alphabetScroll)
            findViewById<TextView>(R.id.providerTitle).text = "Colecciones"
            val searchBtn = findViewById<TextView>(R.id.btnSearch)
            searchBtn.setOnClickListener { openSearch() }
            searchBtn.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            }
            findViewById<LinearLayout>(R.id.contentTypeTabs).visibility = View.GONE
            buildLetterTabs()
            // Opening a collection starts a new instance of this activity with row_type collection
            // and origin_section cinema, then finishes this one. BACK from the collection
            // therefore goes through returnToOrigin rather than returning to this list.
            collectionAdapter = MediaCardAdapter({ item ->
                val intent = Intent(this@CinemaGridActivity, CinemaGridActivity::class.java)
                intent.putExtra("row_type", "collection")
                intent.putExtra("collection_id", item.id)
                intent.putExtra("row_name", item.name)
                intent.putExtra("clasico", true)
                intent.putExtra("origin_section", "cinema")
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            })
            // Fixed at three columns, unlike setupGrid, which sizes columns by screen width.
            // Because setupGrid is not called here, posterAdapter stays null and scrollTopButton
            // is never looked up.
            val colCount = 3
            posterGrid.layoutManager = GridLayoutManager(this, colCount)
            posterGrid.adapter = collectionAdapter
            loadingSpinner.visibility = View.VISIBLE
            emptyText.visibility = View.GONE
            // Collections load once. Letter clicks later call applyCollectionsFilter on
            // collectionItems instead of reloading.
            scope.launch { loadCinemaCollections(this@CinemaGridActivity) }
        } else if (isCollection) {
            // A single collection shows only the title and the grid, with no search, tabs or
            // letters. The page loader can read collectionId from the activity.
            setContentView(R.layout.activity_provider_grid)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            findViewById<TextView>(R.id.providerTitle).text = rowName ?: "Colección"
            findViewById<TextView>(R.id.btnSearch).visibility = View.GONE
            findViewById<LinearLayout>(R.id.contentTypeTabs).visibility = View.GONE
            findViewById<HorizontalScrollView>(R.id.alphabetScroll).visibility = View.GONE
            setupGrid()
            loadPosters(1)
        } else if (isNewArrivals) {
            setContentView(R.layout.activity_provider_grid)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            alphabetBar = findViewById(R.id.alphabetBar)
            findViewById<TextView>(R.id.providerTitle).text = "Recién Llegadas"
            findViewById<TextView>(R.id.btnSearch).visibility = View.GONE

            // Year selector: 2026 / 2025
            contentTypeTabs = findViewById(R.id.contentTypeTabs)
            moviesTab = findViewById(R.id.tabMovies)
            seriesTab = findViewById(R.id.tabSeries)
            // The two type tabs are reused as year tabs, and 2026 starts out selected.
            moviesTab?.text = "2026"
            seriesTab?.text = "2025"
            selectedYear = 2026
            moviesTab?.setOnClickListener { setYear(2026) }
            seriesTab?.setOnClickListener { setYear(2025) }
            // A focused tab gets the focus colors. When focus leaves, the text returns to the
            // selected color only on the tab that matches selectedYear.
            moviesTab?.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else if (selectedYear == 2026) 0xFFE8734A.toInt() else 0xFF888888.toInt())
            }
            seriesTab?.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else if (selectedYear == 2025) 0xFFE8734A.toInt() else 0xFF888888.toInt())
            }
            moviesTab?.isFocusable = true
            seriesTab?.isFocusable = true

            // Build month filter tabs
            alphabetBar?.let { bar ->
                for (mf in monthFilters) {
                    // Built like the letter tabs but put into alphabetBar, which on this screen
                    // holds the thirteen month tabs in monthFilters order; buildLetterTabs is not
                    // called here.
                    val tab = TextView(this).apply {
                        text = mf.label; textSize = 13f; setTypeface(typeface, Typeface.BOLD)
                        setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5))
                        isFocusable = true
                        if (mf.number == null) { setTextColor(0xFFE8734A.toInt()); selectedMonthTab = this }
                        else setTextColor(0xFF888888.toInt())
                        setOnFocusChangeListener { v, hasFocus ->
                            val tv = v as TextView
                            v.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                            v.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else if (tv === selectedMonthTab) 0xFFE8734A.toInt() else 0xFF888888.toInt())
                        }
                        setOnClickListener {
                            // Clicking the month that is already selected does nothing. Otherwise
                            // the month changes, the highlight moves to this tab and page 1
                            // reloads.
                            if (selectedMonth != mf.number) {
                                selectedMonth = mf.number; pageIndex = 1
                                selectedMonthTab?.setTextColor(0xFF888888.toInt()); selectedMonthTab = this; setTextColor(0xFFE8734A.toInt())
                                loadPosters(1)
                            }
                        }
                    }
                    bar.addView(tab)
                }
            }
            setupGrid()
            loadPosters(1)
        } else if (isTopRated) {
            setContentView(R.layout.activity_provider_grid)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            alphabetBar = findViewById(R.id.alphabetBar)
            alphabetScroll = findViewById(R.id.alphabetScroll)
            findViewById<TextView>(R.id.providerTitle).text = rowName ?: "Mejor Valoradas"
            val searchBtn = findViewById<TextView>(R.id.btnSearch)
            searchBtn.setOnClickListener { openSearch() }
            searchBtn.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            }
            findViewById<LinearLayout>(R.id.contentTypeTabs)?.visibility = View.GONE
            buildLetterTabs()
            setupGrid()
            setupScrollTopButton()
            loadPosters(1)
        } else if (isCategory) {
            setContentView(R.layout.activity_provider_grid)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            alphabetBar = findViewById(R.id.alphabetBar)
            // No fallback is given here, so a null rowName leaves the title empty.
            findViewById<TextView>(R.id.providerTitle).text = rowName
            val searchBtn = findViewById<TextView>(R.id.btnSearch)
            searchBtn.setOnClickListener { openSearch() }
            searchBtn.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFFE8740A.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            }
            findViewById<LinearLayout>(R.id.contentTypeTabs)?.visibility = View.GONE
            buildLetterTabs()
            setupGrid()
            loadPosters(1)
        } else if (isProvider || isDocumental) {
            setContentView(R.layout.activity_provider_grid)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            alphabetBar = findViewById(R.id.alphabetBar)
            findViewById<TextView>(R.id.providerTitle).text = rowName
            val searchBtn = findViewById<TextView>(R.id.btnSearch)
            searchBtn.setOnClickListener { openSearch() }
            searchBtn.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            }
            contentTypeTabs = findViewById(R.id.contentTypeTabs)
            moviesTab = findViewById(R.id.tabMovies)
            seriesTab = findViewById(R.id.tabSeries)
            // Tab clicks switch between movie and series results through setSeriesTab, which
            // ignores a click on the tab that is already active.
            moviesTab?.setOnClickListener { setSeriesTab(false) }
            seriesTab?.setOnClickListener { setSeriesTab(true) }
            moviesTab?.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else if (!seriesTabSelected) 0xFFE8734A.toInt() else 0xFF888888.toInt())
            }
            seriesTab?.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else if (seriesTabSelected) 0xFFE8734A.toInt() else 0xFF888888.toInt())
            }
            moviesTab?.isFocusable = true
            seriesTab?.isFocusable = true

            // Hide a tab if requested by the intent
            if (intent.getBooleanExtra("hide_series_tab", false)) {
                seriesTab?.visibility = View.GONE
            }
            // Hiding the movies tab also switches to series. This runs before buildLetterTabs, so
            // the bar is still empty when setSeriesTab resets the letter highlight;
            // buildLetterTabs then highlights TODAS itself.
            if (intent.getBooleanExtra("hide_movies_tab", false)) {
                moviesTab?.visibility = View.GONE
                setSeriesTab(true)
            }
            buildLetterTabs()
            setupGrid()
            loadPosters(1)
        } else if (isClassic) {
            // Classic layout: sidebar with categories, letter tabs and search
            setContentView(R.layout.activity_series_browse)
            // This branch only runs with isClassic true, so the sidebar is always shown and its
            // search label, category list and letter tabs are wired up.
            val sidebar = findViewById<View>(R.id.sidebar)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            alphabetBar = findViewById(R.id.alphabetBar)
            alphabetScroll = findViewById(R.id.alphabetScroll)

            if (isClassic) {
                sidebar.visibility = View.VISIBLE
                findViewById<TextView>(R.id.sidebarTitle).text = "Películas"
                searchLabel = findViewById(R.id.searchLabel)
                searchLabel?.visibility = View.VISIBLE
                searchLabel?.setOnClickListener { openSearch() }
                searchLabel?.setOnFocusChangeListener { v, hasFocus ->
                    val tv = v as TextView
                    tv.setBackgroundColor(if (hasFocus) 0xFFE8740A.toInt() else 0xFF272727.toInt())
                    tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
                }
                categoryList = findViewById(R.id.categoryList)
                // Choosing a category clears the letter range, moves the highlight back to TODAS
                // and reloads page 1. A null category leaves categoryId null.
                categoryAdapter = CategoryAdapter { category ->
                    seriesFilterActive = true
                    categoryId = category?.id
                    pageIndex = 1
                    alphabetFrom = null; alphabetTo = null
                    resetLetterSelection()
                    loadPosters(1)
                }
                // Orientation 1 is LinearLayoutManager.VERTICAL, so the categories stack in one
                // column. focusNearestChild only works with this LinearLayoutManager.
                categoryList?.let { it.layoutManager = LinearLayoutManager(it.context, 1, false) }
                categoryList?.adapter = categoryAdapter
                buildLetterTabs()
                // The category load runs as its own coroutine, alongside the first poster page
                // started by loadPosters(1) below.
                scope.launch { CinemaCategoriesLoader(this@CinemaGridActivity).load() }
            } else { sidebar.visibility = View.GONE }

            setupGrid()
            loadPosters(1)
        } else {
            // Default grid: title and search, no type tabs, no sidebar, letter bar hidden
            isDefaultGrid = true
            setContentView(R.layout.activity_provider_grid)
            posterGrid = findViewById(R.id.posterGrid)
            loadingSpinner = findViewById(R.id.loadingSpinner)
            emptyText = findViewById(R.id.emptyText)
            alphabetBar = findViewById(R.id.alphabetBar)
            alphabetScroll = findViewById(R.id.alphabetScroll)
            findViewById<TextView>(R.id.providerTitle).text = rowName ?: "Películas"
            val searchBtn = findViewById<TextView>(R.id.btnSearch)
            searchBtn.setOnClickListener { openSearch() }
            searchBtn.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            }
            findViewById<LinearLayout>(R.id.contentTypeTabs).visibility = View.GONE
            // The letter tabs are still built, but with alphabetScroll hidden, bar.isShown is
            // false. The UP rule at the grid's top row requires isShown, so on this screen that
            // key goes on to default handling.
            alphabetScroll?.visibility = View.GONE
            buildLetterTabs()
            setupGrid()
            loadPosters(1)
        }

        // Faint orange tint over the whole screen
        val root = findViewById<ViewGroup>(android.R.id.content)
        // The tint is set as the foreground of the layout's root view, so it is drawn above all of
        // its children, posters included.
        root.getChildAt(0)?.foreground = ColorDrawable(Color.parseColor("#18FF3300"))
    }

    /**
     * Truncates toward zero. At density 1.5, 10dp gives 15px and 5dp gives 7px (7.5 truncated).
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    // Index of the highlighted filter tab: month tab for new arrivals, letter tab otherwise
    fun findSelectedIndex(): Int {
        if (isNewArrivals) {
            val idx = monthFilters.indexOfFirst { it.number == selectedMonth }
            return if (idx < 0) 0 else idx
        }
        return findLetterTabIndex()
    }

    fun findLetterTabIndex(): Int {
        // While a search query is active, no group matches and the result falls back to 0, TODAS.
        // "#" is matched by its label. Any other group must match both bounds; for example,
        // alphabetFrom J with alphabetTo K gives index 10.
        val idx = letterFilters.indexOfFirst { lg ->
            if (searchQuery != null) false
            else if (alphabetFrom == null) lg.label == "TODAS"
            else if (alphabetFrom == "#") lg.label == "#"
            else lg.from == alphabetFrom && lg.to == alphabetTo
        }
        return if (idx >= 0) idx else 0
    }

    /**
     * Appends one focusable tab per letterFilters entry in list order. Child index i therefore
     * corresponds to letterFilters[i] only if the bar had no children before, so each bar should
     * get this call once.
     */
    fun buildLetterTabs() {
        val bar = alphabetBar ?: return
        for (lg in letterFilters) {
            val tab = TextView(this).apply {
                text = lg.label; textSize = 13f; setTypeface(typeface, Typeface.BOLD)
                setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5))
                isFocusable = true
                // TODAS starts as the highlighted tab, matching the null alphabetFrom.
                if (lg.label == "TODAS") { setTextColor(0xFFE8734A.toInt()); selectedLetterTab = this }
                else setTextColor(0xFF888888.toInt())
                setOnFocusChangeListener { v, hasFocus ->
                    val tv = v as TextView
                    v.setBackgroundColor(if (hasFocus) 0xFF2563EB.toInt() else 0xFF2C2C2C.toInt())
                    v.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else if (tv === selectedLetterTab) 0xFFE8734A.toInt() else 0xFF888888.toInt())
                }
                // Clicking TODAS, or clicking the active group a second time, clears the range.
                // Any other group sets from and to; for example, V-Z sets V and Z. The highlight
                // moves to the clicked tab in every case.
                setOnClickListener {
                    if (lg.label == "TODAS") {
                        alphabetFrom = null; alphabetTo = null
                    } else if (lg.from == alphabetFrom && lg.to == alphabetTo) { alphabetFrom = null; alphabetTo = null }
                    else { alphabetFrom = lg.from; alphabetTo = lg.to }
                    selectedLetterTab?.setTextColor(0xFF888888.toInt()); selectedLetterTab = this; setTextColor(0xFFE8734A.toInt())
                    // For collections browse and favorites, the local lists are refiltered in
                    // place. Every other screen resets to page 1 and reloads.
                    if (isCollectionsBrowse) applyCollectionsFilter()
                    else if (isFavorites) applyFavoritesFilter()
                    else { pageIndex = 1; loadPosters(1) }
                }
            }
            bar.addView(tab)
        }
    }

    /**
     * Moves focus into the classic sidebar at the category row whose vertical center on screen is
     * nearest to the view that focus is leaving. For example, leaving a poster centered at y=540
     * with rows centered at 500 and 600 picks the row at 500 (distance 40 versus 60). Only a
     * strictly smaller distance replaces the best so far, so ties keep the earlier row.
     */
    fun focusNearestChild(from: View?) {
        val rv = categoryList ?: return
        val lm = rv.layoutManager
        // Returns without moving focus if the list uses another layout manager. With no source
        // view or no visible rows, the list itself takes focus.
        if (lm !is LinearLayoutManager) return
        if (from == null || rv.childCount == 0) { rv.requestFocus(); return }
        val loc = IntArray(2)
        from.getLocationOnScreen(loc)
        val fromCenterY = loc[1] + from.height / 2
        var best: View? = null
        var bestDist = Int.MAX_VALUE
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i) ?: continue
            val cLoc = IntArray(2)
            child.getLocationOnScreen(cLoc)
            val childCenterY = cLoc[1] + child.height / 2
            val dist = abs(childCenterY - fromCenterY)
            if (dist < bestDist) {
                bestDist = dist
                best = child
            }
        }
        best?.requestFocus() ?: rv.requestFocus()
    }

    /**
     * True for either type tab or for any direct child of contentTypeTabs. A null focus is never
     * inside the area.
     */
    fun isInTabsArea(focused: View?): Boolean {
        if (focused == null) return false
        return focused == moviesTab || focused == seriesTab
                || focused.parent == contentTypeTabs
    }

    /**
     * findFirstVisibleItemPosition is -1 on an empty grid and 0 while item 0 is still on screen,
     * so only a grid scrolled past its first item returns true. BACK uses this to scroll up before
     * leaving.
     */
    fun isGridScrolled(): Boolean {
        val lm = posterGrid.layoutManager as? GridLayoutManager ?: return false
        return lm.findFirstVisibleItemPosition() > 0
    }

    fun setupGrid() {
        // Builds a fresh posterAdapter and sizes the columns from the screen width. In onCreate it
        // runs after posterGrid is assigned and before loadPosters. Whenever the adapter fires its
        // second callback, the scroll-to-top button is shown and then ActionDispatcher(0, this)
        // runs.
        posterAdapter = MediaCardAdapter(
            // The detail screen of what the item is (series in continue watching or on a series tab)
            CinemaGridCallback(this, 2)::openItem,
            { scrollTopButton?.visibility = View.VISIBLE; ActionDispatcher(0, this).run() },
            1
        )
        // The pixel width is converted to dp, and the classic sidebar's 160dp is subtracted from
        // it. Each column needs 148dp (136 + 12).
        val metrics = resources.displayMetrics
        val sidebarDp = if (isClassic) 160 else 0
        val availableDp = (metrics.widthPixels / metrics.density) - sidebarDp
        val cardMinDp = 136 + 12
        // Example: 1920px at density 2 is 960dp, and 960 / 148 = 6.49 gives 6 columns, or 800 /
        // 148 = 5.4 gives 5 with the sidebar. At density 1 the same screen gives 12, which is
        // capped to 7. Narrow screens never drop below 3.
        val cols = (availableDp / cardMinDp).toInt().coerceIn(3, 7)
        posterGrid.layoutManager = GridLayoutManager(this, cols)
        posterGrid.adapter = posterAdapter
        setupScrollTopButton()
    }

    /**
     * A search query takes precedence over the letter range and matches anywhere in the name,
     * case-insensitively through Locale.ROOT lowercasing.
     */
    fun applyCollectionsFilter() {
        val query = searchQuery
        val filtered: List<SeriesItem> = if (query != null) {
            val q = query.lowercase(Locale.ROOT)
            collectionItems.filter { it.name.lowercase(Locale.ROOT).contains(q) }
        } else {
            val from = alphabetFrom
            when {
                from == null -> collectionItems
                // "#" keeps names whose uppercased first character is not a single letter from A
                // to Z. This includes names starting with a digit or an accented letter, and empty
                // names, because "" sorts before "A".
                from == "#" -> collectionItems.filter { item ->
                    val first = item.name.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: ""
                    !(first >= "A" && first <= "Z")
                }
                else -> collectionItems.filter { item ->
                    val first = item.name.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: ""
                    // Otherwise this is a string range check. With J-K, a name starting with k
                    // becomes K and passes J <= K <= K. A null alphabetTo falls back to a
                    // one-letter range.
                    first >= from && first <= (alphabetTo ?: from)
                }
            }
        }
        // The count label and empty message describe the filtered list, not all of
        // collectionItems, and the grid jumps back to the first item.
        collectionAdapter?.replaceItems(filtered)
        findViewById<TextView>(R.id.providerCount)?.text = "${filtered.size} colecciones"
        if (filtered.isEmpty()) { emptyText.visibility = View.VISIBLE; emptyText.text = "No hay colecciones" }
        else emptyText.visibility = View.GONE
        posterGrid.scrollToPosition(0)
    }

    /**
     * Same precedence as applyCollectionsFilter: a search query, matched anywhere in the name
     * ignoring case, wins over the letter range.
     */
    fun applyFavoritesFilter() {
        val letterFilter = alphabetFrom
        val filtered = if (searchQuery != null) {
            val q = searchQuery!!; favoriteItems.filter { it.name.contains(q, ignoreCase = true) }
        } else when {
            // "#" keeps names whose first Char fails isLetter, so digits qualify but an accented
            // initial does not, and empty names are dropped.
            letterFilter == "#" -> favoriteItems.filter { val ch = it.name.firstOrNull(); ch != null && !ch.isLetter() }
            letterFilter != null && letterFilter.isNotEmpty() -> {
                val to = alphabetTo ?: letterFilter
                // Compares the first character of the name against the first characters of from
                // and to. For example, V-Z keeps initials V, W, X, Y and Z after uppercasing. An
                // empty name becomes a space, which falls in no range.
                favoriteItems.filter { val ch = (it.name.firstOrNull()?.uppercaseChar() ?: ' '); ch in letterFilter[0]..to[0] }
            }
            else -> favoriteItems
        }
        posterAdapter?.replaceItems(filtered)
        findViewById<TextView>(R.id.providerCount)?.text = "${filtered.size} películas"
        emptyText.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        // The message is set on every call, whether or not it is visible.
        emptyText.text = "No hay películas favoritas"
        posterGrid.scrollToPosition(0)
    }

    /**
     * Overwritten in onCreate from the alphabet_threshold extra, which also defaults to 100.
     */
    @JvmField var alphabetThreshold = 100

    /**
     * Shows the spinner, hides the empty message and launches a CinemaPageLoader for the given
     * page, passing the activity so the loader can read the current filter fields. Every caller in
     * this file passes page 1 after changing a filter.
     */
    fun loadPosters(page: Int) {
        loadingSpinner.visibility = View.VISIBLE; emptyText.visibility = View.GONE
        scope.launch { CinemaPageLoader(this@CinemaGridActivity, page)() }
    }

    /**
     * Does nothing when the requested tab is already active. Otherwise it recolors both tabs and
     * reloads page 1 for the new type.
     */
    fun setSeriesTab(series: Boolean) {
        if (seriesTabSelected == series) return
        seriesTabSelected = series
        moviesTab?.setTextColor(if (!series) 0xFFE8734A.toInt() else 0xFF888888.toInt())
        seriesTab?.setTextColor(if (series) 0xFFE8734A.toInt() else 0xFF888888.toInt())
        // Switching type clears the search query as well as the letters, so findLetterTabIndex
        // points at TODAS again, matching resetLetterSelection below.
        alphabetFrom = null; alphabetTo = null; searchQuery = null
        pageIndex = 1
        resetLetterSelection()
        loadPosters(1)
    }

    /**
     * The same pattern for the new-arrivals year tabs: the month filter goes back to all months
     * and the first month tab takes the highlight before page 1 reloads.
     */
    fun setYear(year: Int) {
        if (selectedYear == year) return
        selectedYear = year
        moviesTab?.setTextColor(if (year == 2026) 0xFFE8734A.toInt() else 0xFF888888.toInt())
        seriesTab?.setTextColor(if (year == 2025) 0xFFE8734A.toInt() else 0xFF888888.toInt())
        selectedMonth = null; pageIndex = 1
        selectedMonthTab?.setTextColor(0xFF888888.toInt())
        val bar = alphabetBar
        selectedMonthTab = bar?.getChildAt(0) as? TextView
        selectedMonthTab?.setTextColor(0xFFE8734A.toInt())
        loadPosters(1)
    }

    // Highlights the first letter tab ("TODAS") again
    fun resetLetterSelection() {
        selectedLetterTab?.setTextColor(0xFF888888.toInt())
        val bar = alphabetBar
        // Relies on TODAS being child 0, which holds because buildLetterTabs appends tabs in
        // letterFilters order. If the bar has no tabs yet, getChildAt returns null and nothing is
        // highlighted.
        selectedLetterTab = bar?.getChildAt(0) as? TextView
        selectedLetterTab?.setTextColor(0xFFE8734A.toInt())
    }

    /**
     * Passes the current category, when one is set, to ProviderSearchActivity, and labels the
     * search with that category's name if it appears in categories. Example: categoryId 12 with a
     * matching Category named Acción sends category_id 12 and provider_label Acción. This screen
     * is not finished, so returning from search lands back here.
     */
    fun openSearch() {
        val intent = Intent(this, ProviderSearchActivity::class.java)
        var label = "Películas"
        val catId = categoryId
        if (catId != null && catId > 0) {
            intent.putExtra("category_id", catId)
            val catName = categories.firstOrNull { it.id == categoryId }?.name
            if (catName != null) label = catName
        }
        intent.putExtra("provider_label", label)
        startActivity(intent)
    }

    fun scrollToTop() {
        posterGrid.scrollToPosition(0)
        // The focus request is posted so it runs after the layout pass that scrollToPosition
        // triggers; only then is child 0 the first poster.
        posterGrid.post { posterGrid.getChildAt(0)?.requestFocus() }
        scrollTopButton?.visibility = View.GONE
    }

    /**
     * Starts hidden; only the adapter callback in setupGrid shows it. A layout without
     * btnScrollTop leaves the field null, and the nullable calls skip it.
     */
    fun setupScrollTopButton() {
        val btn = findViewById<View>(R.id.btnScrollTop)
        btn?.visibility = View.GONE
        scrollTopButton = btn
    }

    /**
     * Maps the origin_section extra to a browse screen and brings that screen forward.
     */
    fun returnToOrigin() {
        val originSection = intent.getStringExtra("origin_section")
        if (originSection != null) {
            val targetClass = when (originSection) {
                "cinema" -> CinemaBrowseActivity::class.java
                "serie" -> SeriesBrowseActivity::class.java
                "novelas" -> NovelasBrowseActivity::class.java
                "anime" -> AnimeBrowseActivity::class.java
                "ninos" -> NinosBrowseActivity::class.java
                "especial" -> EspecialBrowseActivity::class.java
                else -> null
            }
            if (targetClass != null) {
                startActivity(Intent(this, targetClass).apply {
                    // CLEAR_TOP finishes any activities above an existing instance of the target,
                    // and SINGLE_TOP delivers the intent to that instance instead of creating
                    // another one.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                })
                overridePendingTransition(0, 0)
            }
        }
        // Runs in every case, so a missing or unknown section just closes this screen.
        finish()
    }

    /**
     * Handles BACK and D-pad keys for each kind of screen. It checks isCollection,
     * isCollectionsBrowse, the filtered-row group and isClassic in that order, and each screen
     * uses the first block whose flag is set. Returning true consumes the key; falling through
     * hands it to default handling, which moves focus by layout.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // ── Collection detail: BACK, and UP blocked on the top row ──────
        if (isCollection) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // BACK first scrolls a scrolled grid back to the top and only leaves on the next
                // press.
                if (isGridScrolled()) scrollToTop()
                else returnToOrigin()
                return true
            }
            val current = currentFocus
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (posterGrid.hasFocus() && current != null) {
                        // Adapter positions below the span count form the top row; for example,
                        // positions 0 to 4 with 5 columns. UP there is consumed, so focus stays in
                        // the grid.
                        val pos = posterGrid.getChildAdapterPosition(current)
                        val cols = (posterGrid.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                        if (pos < cols) return true
                    }
                }
            }
            return super.onKeyDown(keyCode, null)
        }
        // ── Collections browse: BACK, UP and DOWN ─────────────
        if (isCollectionsBrowse) {
            val bar = alphabetBar
            val current = currentFocus
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (isGridScrolled()) scrollToTop()
                    else returnToOrigin()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (posterGrid.hasFocus() && current != null) {
                        val pos = posterGrid.getChildAdapterPosition(current)
                        val cols = (posterGrid.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                        // From the top row, UP goes to the tab of the active letter group rather
                        // than the nearest tab, and the key is consumed even when there is no bar.
                        if (pos < cols) {
                            if (bar != null) bar.getChildAt(findLetterTabIndex())?.requestFocus()
                            return true
                        }
                    }
                    // From the letter bar, UP goes to the search button when it is visible, and is
                    // consumed either way.
                    if (bar != null && current?.parent == bar) {
                        val searchBtn = findViewById<View>(R.id.btnSearch)
                        if (searchBtn != null && searchBtn.visibility == View.VISIBLE) searchBtn.requestFocus()
                        return true
                    }
                    // The search button is the top of the chain, so UP there is consumed.
                    if (current != null && current.id == R.id.btnSearch) return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // DOWN from the search button or the title goes to the active letter tab.
                    if (current != null && current.id == R.id.btnSearch || (current != null && current.id == R.id.providerTitle)) {
                        if (bar != null) bar.getChildAt(findLetterTabIndex())?.requestFocus()
                        return true
                    }
                    // DOWN from the bar focuses the first collection after the next layout. On an
                    // empty grid the key is still consumed, so focus stays in the bar.
                    if (bar != null && current?.parent == bar) {
                        if (collectionAdapter != null && collectionAdapter!!.itemCount > 0) {
                            posterGrid.post { posterGrid.getChildAt(0)?.requestFocus() }
                            return true
                        }
                        return true
                    }
                }
            }
            return super.onKeyDown(keyCode, null)
        }
        // ── Favorites, new arrivals, top rated, provider, documental and default grid ──
        if (isFavorites || isNewArrivals || isTopRated || isProvider || isDocumental || isDefaultGrid) {
            val bar = alphabetBar
            val current = currentFocus

            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (isGridScrolled()) scrollToTop()
                    else returnToOrigin()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Top of grid → active filter tab
                    if (current != null && posterGrid.hasFocus()) {
                        val pos = posterGrid.getChildAdapterPosition(current)
                        val cols = (posterGrid.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                        // UP is only taken here when the bar is shown or absent. In the default
                        // grid the letter scroll is hidden, so the key goes on to the checks below
                        // and then to default handling.
                        if (pos < cols && (bar == null || bar.isShown)) {
                            if (bar != null) {
                                // findSelectedIndex returns the month tab in new arrivals and the
                                // letter tab elsewhere, so focus lands on the highlighted filter.
                                val idx = findSelectedIndex()
                                bar.getChildAt(idx)?.requestFocus()
                            }
                            return true
                        }
                    }
                    // Filter bar → selected tab
                    if (bar != null && current?.parent == bar) {
                        // In new arrivals, the year tab for selectedYear takes focus. Elsewhere
                        // the active type tab does; on screens that never assigned the tabs, such
                        // as favorites and top rated, tab is null and the search button takes
                        // focus instead.
                        if (isNewArrivals) {
                            if (selectedYear == 2025) seriesTab?.requestFocus() else moviesTab?.requestFocus()
                        } else {
                            val tab = if (seriesTabSelected) seriesTab else moviesTab
                            if (tab?.requestFocus() != true) findViewById<View>(R.id.btnSearch)?.requestFocus()
                        }
                        return true
                    }
                    // Tabs → search button
                    if (isInTabsArea(current)) {
                        // From the tabs, UP goes to the search button when it is visible. The key
                        // is consumed even when the button is hidden, as it is in new arrivals.
                        val searchBtn = findViewById<View>(R.id.btnSearch)
                        if (searchBtn != null && searchBtn.visibility == View.VISIBLE) { searchBtn.requestFocus(); return true }
                        return true
                    }
                    // Search button → block further UP
                    if (current != null && current.id == R.id.btnSearch) return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Search button or title → selected tab
                    if (current != null && current.id == R.id.btnSearch || (current != null && current.id == R.id.providerTitle)) {
                        if (isNewArrivals) {
                            if (selectedYear == 2025) seriesTab?.requestFocus() else moviesTab?.requestFocus()
                        } else {
                            val tab = if (seriesTabSelected) seriesTab else moviesTab
                            // If no type tab takes focus, DOWN goes to the highlighted filter tab
                            // when the bar is shown; otherwise the key goes to default handling.
                            if (tab?.requestFocus() != true) {
                                if (bar != null && bar.isShown) bar.getChildAt(findSelectedIndex())?.requestFocus()
                                else return super.onKeyDown(keyCode, null)
                            }
                        }
                        return true
                    }
                    // Tabs → active filter tab
                    if (isInTabsArea(current)) {
                        // From the tabs, DOWN goes to the highlighted filter tab. The key is
                        // consumed even when there is no bar.
                        if (bar != null) {
                            val idx = findSelectedIndex()
                            bar.getChildAt(idx)?.requestFocus()
                        }
                        return true
                    }
                    // Filter bar → first grid item
                    if (bar != null && current?.parent == bar) {
                        // DOWN from the filter bar focuses the first poster after the next layout.
                        // An empty grid still consumes the key, so focus stays in the bar.
                        if (posterAdapter != null && posterAdapter!!.itemCount > 0) {
                            posterGrid.post { posterGrid.getChildAt(0)?.requestFocus() }
                            return true
                        }
                        // Empty grid → block further DOWN
                        return true
                    }
                }
            }
            return super.onKeyDown(keyCode, null)
        }

        // ── Classic layout with sidebar ──────
        if (isClassic) {
            val focused = currentFocus
            val bar = alphabetBar
            // hasLetterBar follows the visibility of alphabetScroll, so all the letter-bar rules
            // below switch off whenever that scroll is hidden.
            val hasLetterBar = alphabetScroll?.visibility == View.VISIBLE

            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (isGridScrolled()) scrollToTop()
                    else returnToOrigin()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (posterGrid.hasFocus() && hasLetterBar) {
                        // focusedChild is the grid's direct child that holds focus, so its adapter
                        // position works even when focus sits on a view inside the card.
                        val child = posterGrid.focusedChild
                        if (child != null) {
                            val pos = posterGrid.getChildAdapterPosition(child)
                            val cols = (posterGrid.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                            if (pos < cols) {
                                val idx = findLetterTabIndex()
                                bar?.getChildAt(idx)?.requestFocus()
                                return true
                            }
                        }
                    }
                    // UP inside the letter bar or on the search label is consumed, which keeps
                    // focus from leaving upward.
                    if (hasLetterBar && bar != null && focused?.parent == bar) return true
                    if (focused == searchLabel) return true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (posterGrid.hasFocus()) {
                        val child = posterGrid.focusedChild ?: return super.onKeyDown(keyCode, null)
                        val pos = posterGrid.getChildAdapterPosition(child)
                        val cols = (posterGrid.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                        // pos % cols == 0 marks the first column; for example, position 10 with 5
                        // columns. LEFT there jumps to the category row at the same height.
                        if (pos % cols == 0) { focusNearestChild(child); return true }
                    }
                    if (hasLetterBar && bar != null && focused?.parent == bar) {
                        // indexOfChild is 0 for TODAS, so LEFT from the first letter tab also
                        // enters the sidebar.
                        if (bar.indexOfChild(focused) <= 0) { focusNearestChild(focused); return true }
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (hasLetterBar && bar != null && focused?.parent == bar) {
                        if (posterAdapter != null && posterAdapter!!.itemCount > 0) {
                            posterGrid.post { posterGrid.getChildAt(0)?.requestFocus() }
                            return true
                        }
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (hasLetterBar && bar != null && focused?.parent == bar) {
                        // RIGHT moves along the bar by default until the last tab, where it is
                        // consumed so focus stays in the bar.
                        if (bar.indexOfChild(focused) < bar.childCount - 1) return super.onKeyDown(keyCode, null)
                        return true
                    }
                    // From the sidebar or the search label, RIGHT goes to the first poster, or to
                    // the active letter tab when the grid is empty and the bar is visible. The key
                    // is consumed in every case.
                    if ((categoryList?.hasFocus() == true) || focused == searchLabel) {
                        if (hasLetterBar) {
                            val poster = posterAdapter
                            if (poster == null || poster.itemCount == 0) {
                                val idx = findLetterTabIndex()
                                bar?.getChildAt(idx)?.requestFocus()
                                return true
                            }
                        }
                        if (posterAdapter != null && posterAdapter!!.itemCount > 0) {
                            posterGrid.post { posterGrid.getChildAt(0)?.requestFocus() }
                            return true
                        }
                        return true
                    }
                }
            }
            return super.onKeyDown(keyCode, null)
        }

        // ── Fallback ────────────────────────────────────────────
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Screens matched by none of the blocks above, such as continue watching and category
            // rows, only get this BACK behavior; all other keys keep their event and go to default
            // handling.
            if (isGridScrolled()) scrollToTop()
            else returnToOrigin()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * The scope is cancelled before super.onDestroy, stopping any loader still running against
     * this activity.
     */
    override fun onDestroy() { scope.cancel(); super.onDestroy() }
}
