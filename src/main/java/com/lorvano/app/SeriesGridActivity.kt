package com.lorvano.app

import android.app.Activity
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

import app.tv.home.MediaCardAdapter
import app.ui.ActionDispatcher
import app.ui.FocusFirstChildRunnable
import app.ui.GridClickListener
import app.ui.LetterGroup
import app.ui.MonthItem
import app.ui.SeriesFavoritesLoad
import app.ui.SeriesGridCallback
import app.ui.SeriesGridClickListener
import app.ui.SeriesPageLoader
import app.ui.fetchContinueWatching
import app.ui.loadSeriesGrid

import com.lorvano.app.adapters.CategoryAdapter
import com.lorvano.app.models.Category
import com.lorvano.app.models.SeriesItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The TV "see all" grid for series, the counterpart of [CinemaGridActivity]. The mode comes from
 * "row_type": "favorites_series" (favourites, filtered in memory), "continue_watching" (the Series
 * home's row: the series being watched, in memory too), "new" (new arrivals by year and month), "category"
 * (with "category_id"), "provider" (with "provider"), "all_series", any other row (generic grid);
 * "clasico" gives the classic layout with the category sidebar. Every mode but favourites and
 * continue watching pages through the series endpoint, 60 a page.
 */
class SeriesGridActivity : Activity() {

    companion object {
        /** No index / no selection. */
        const val NONE = -1

        /**
         * Tab text is COLOR_SELECTED for the chosen tab and COLOR_IDLE otherwise. COLOR_FOCUS_BG
         * and COLOR_BG are the focused and unfocused tab backgrounds.
         */
        private const val COLOR_SELECTED = 0xFFE8734A.toInt()
        private const val COLOR_IDLE = 0xFF888888.toInt()
        private const val COLOR_FOCUS_BG = 0xFF2563EB.toInt()
        private const val COLOR_BG = 0xFF2C2C2C.toInt()
    }

    /**
     * Main dispatcher, because the loaders launched here touch views. It is cancelled in
     * onDestroy.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.Main)

    var isClassic = false
    @JvmField var rowType: String = ""
    @JvmField var rowName: String? = null
    @JvmField var provider: String? = null

    // Modes, set once from the intent (showAllSeries switches to allSeriesMode)
    @JvmField var favoritesMode = false
    /** Continue watching (the Series home's "continue_watching" row): its series, in memory. */
    @JvmField var continueMode = false
    @JvmField var newArrivalsMode = false
    @JvmField var categoryMode = false
    @JvmField var allSeriesMode = false
    @JvmField var genericMode = false

    lateinit var posterGrid: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var emptyText: TextView
    @JvmField var posterAdapter: MediaCardAdapter? = null
    @JvmField var alphabetBar: LinearLayout? = null
    @JvmField var alphabetScroll: HorizontalScrollView? = null
    /** The favourites loader's name for the letter strip. */
    val alphaBar: View? get() = alphabetScroll
    /** The highlighted letter tab ("TODAS" when no letter filter is set). */
    @JvmField var allLettersTab: TextView? = null
    var searchLabel: TextView? = null
    var categoryList: RecyclerView? = null
    @JvmField var categoryAdapter: CategoryAdapter? = null
    var yearTab2026: TextView? = null
    var yearTab2025: TextView? = null

    // Category filter: categoryId is what the loader sends, selectedCategoryId what the search
    // button passes on; the sidebar sets both.
    @JvmField var categoryId: Int? = null
    @JvmField var selectedCategoryId: Int? = null
    /** The categories as loaded (the sidebar's list, also the source of the "all" count). */
    @JvmField var originalItems: List<Category> = emptyList()
    @JvmField var categories: List<Category> = emptyList()

    // Letter range; "#" for both ends means names that do not start with a letter
    @JvmField var letterFilter: String? = null
    @JvmField var letterRangeEnd: String? = null

    // New arrivals: year tabs and month tabs
    @JvmField var selectedYear = 2026
    @JvmField var selectedMonth: Int? = null
    @JvmField var selectedMonthTab: TextView? = null

    // Paging: currentPage is the last page shown, loadedPages the last page there is; loaded is
    // set while a next page is on its way
    @JvmField var currentPage = 1
    @JvmField var loadedPages = 1
    @JvmField var loaded = false

    // Favourites, filtered in memory
    @JvmField var allItems: List<SeriesItem> = emptyList()
    // The favourites search: its text (selectedLetter) and the tab it took the highlight from
    // (selectedChip). "Mostrar todas" (DialogClickListener 7) clears these with selectedGroup and
    // selectedCategory, then calls reloadContent.
    @JvmField var selectedGroup: LetterGroup? = null
    @JvmField var selectedCategory: Category? = null
    @JvmField var selectedLetter: String? = null
    @JvmField var selectedChip: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        isClassic = intent.getBooleanExtra("clasico", false)
        rowType = intent.getStringExtra("row_type").orEmpty()
        rowName = intent.getStringExtra("row_name")
        provider = intent.getStringExtra("provider")
        // Ids of 0 or below mean "no category"
        categoryId = intent.getIntExtra("category_id", 0).let { if (it <= 0) null else it }
        selectedCategoryId = categoryId
        favoritesMode = rowType == "favorites_series"
        continueMode = rowType == "continue_watching"
        newArrivalsMode = rowType == "new"
        // "category" without a usable id is not category mode, so it falls through to the generic
        // grid.
        categoryMode = rowType == "category" && categoryId != null
        // The classic layout always pages through all series, whatever row_type says.
        allSeriesMode = isClassic || rowType == "all_series"
        // The fallback mode. "provider" is the one row type that sets none of the mode flags.
        genericMode = !favoritesMode && !continueMode && !newArrivalsMode && !categoryMode && !allSeriesMode && rowType != "provider"

        if (isClassic) {
            // Classic layout: category sidebar, letter tabs and search
            setContentView(R.layout.activity_series_browse)
            bindGridViews()
            findViewById<View>(R.id.sidebar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.sidebarTitle).text = "Series"
            searchLabel = findViewById<TextView>(R.id.searchLabel).apply {
                visibility = View.VISIBLE
                setOnClickListener(SeriesGridClickListener(this@SeriesGridActivity, 5))
                setOnFocusChangeListener { v, hasFocus ->
                    val tv = v as TextView
                    tv.setBackgroundColor(if (hasFocus) 0xFFE8740A.toInt() else 0xFF272727.toInt())
                    tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
                }
            }
            val onCategory = SeriesGridCallback(this, 0)
            // selectedCategoryId is set before the shared callback runs, so the search button
            // already sees the new category. A null category clears it.
            categoryAdapter = CategoryAdapter { category ->
                selectedCategoryId = category?.id
                onCategory.invoke(category)
            }
            categoryList = findViewById<RecyclerView>(R.id.categoryList).apply {
                layoutManager = LinearLayoutManager(this@SeriesGridActivity, RecyclerView.VERTICAL, false)
                adapter = categoryAdapter
            }
            // The loader shows the letters once the categories hold at least 100 series.
            alphabetScroll?.visibility = View.GONE
            buildLetterTabs()
            // categories is copied from originalItems only once the loader has returned.
            scope.launch {
                loadSeriesGrid(this@SeriesGridActivity)
                categories = originalItems
            }
        } else {
            setContentView(R.layout.activity_provider_grid)
            bindGridViews()
            val title = findViewById<TextView>(R.id.providerTitle)
            // A row name from the intent wins over every mode title.
            title.text = rowName ?: when {
                favoritesMode -> "Series Favoritas"
                continueMode -> "Continuar viendo"
                newArrivalsMode -> "Series Recién Llegadas"
                else -> provider ?: "Series"
            }
            val searchBtn = findViewById<TextView>(R.id.btnSearch)
            // Favourites search in memory; every other mode opens the series search.
            searchBtn.setOnClickListener(SeriesGridClickListener(this, if (favoritesMode) 3 else 5))
            searchBtn.setOnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                tv.setBackgroundColor(if (hasFocus) COLOR_FOCUS_BG else COLOR_BG)
                tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            }
            val contentTypeTabs = findViewById<LinearLayout>(R.id.contentTypeTabs)
            if (newArrivalsMode) {
                searchBtn.visibility = View.GONE
                // Year tabs 2026 / 2025 and the month tabs in the letter bar
                yearTab2026 = findViewById(R.id.tabMovies)
                yearTab2025 = findViewById(R.id.tabSeries)
                yearTab2026?.text = "2026"
                yearTab2025?.text = "2025"
                yearTab2026?.setOnClickListener(SeriesGridClickListener(this, 1))
                yearTab2025?.setOnClickListener(SeriesGridClickListener(this, 2))
                for (yearTab in listOf(yearTab2026, yearTab2025)) {
                    yearTab?.isFocusable = true
                    yearTab?.setOnFocusChangeListener { v, hasFocus ->
                        val tv = v as TextView
                        // The year is told apart by tab identity, not by its text.
                        val year = if (tv === yearTab2026) 2026 else 2025
                        tv.setBackgroundColor(if (hasFocus) COLOR_FOCUS_BG else COLOR_BG)
                        // A focused tab is white. Unfocused, only the tab of selectedYear keeps
                        // the selected colour.
                        tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else if (selectedYear == year) COLOR_SELECTED else COLOR_IDLE)
                    }
                }
                buildMonthTabs()
            } else {
                contentTypeTabs.visibility = View.GONE
                if (!favoritesMode && !continueMode) {
                    // The title and, when a page comes back empty, the message lead to all series.
                    title.isFocusable = true
                    title.setOnClickListener(SeriesGridClickListener(this, 0))
                    emptyText.setOnClickListener(SeriesGridClickListener(this, 4))
                }
                // Provider rows are not filtered by letter, nor is continue watching (title and grid alone).
                if (continueMode) searchBtn.visibility = View.GONE
                // && binds before ||, so this reads continueMode || (provider row &&
                // !categoryMode).
                if (continueMode || rowType == "provider" && !categoryMode) alphabetScroll?.visibility = View.GONE
                else buildLetterTabs()
            }
        }

        setupGrid()
        if (favoritesMode) {
            loadingSpinner.visibility = View.VISIBLE
            scope.launch { SeriesFavoritesLoad(this@SeriesGridActivity) }
        } else if (continueMode) {
            loadingSpinner.visibility = View.VISIBLE
            scope.launch { loadContinueWatching() }
        } else {
            loadPage(1)
        }
        // Posted so the first poster is focused after the grid has laid out.
        posterGrid.post(FocusFirstChildRunnable(this, 0))

        // Faint orange tint over the whole screen, as in the other grids
        val root = findViewById<ViewGroup>(android.R.id.content)
        // Alpha 0x18 is 24/255, about 9% opacity.
        root.getChildAt(0)?.foreground = ColorDrawable(Color.parseColor("#18FF3300"))
    }

    private fun bindGridViews() {
        posterGrid = findViewById(R.id.posterGrid)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        emptyText = findViewById(R.id.emptyText)
        alphabetBar = findViewById(R.id.alphabetBar)
        alphabetScroll = findViewById(R.id.alphabetScroll)
    }

    /**
     * Truncates. For example, 10 dp at density 2.0 is 20 px, and 5 dp at density 1.5 is 7 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * isSelected is asked on every focus change, so the highlight follows whichever tab is current
     * at that moment, not the one at build time.
     */
    private fun styleTab(tab: TextView, selected: Boolean, isSelected: (TextView) -> Boolean) {
        tab.textSize = 13f
        tab.setTypeface(tab.typeface, Typeface.BOLD)
        tab.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5))
        tab.isFocusable = true
        tab.setTextColor(if (selected) COLOR_SELECTED else COLOR_IDLE)
        tab.setOnFocusChangeListener { v, hasFocus ->
            val tv = v as TextView
            tv.setBackgroundColor(if (hasFocus) COLOR_FOCUS_BG else COLOR_BG)
            tv.setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else if (isSelected(tv)) COLOR_SELECTED else COLOR_IDLE)
        }
    }

    /** Letter tabs; a click goes through GridClickListener 7. */
    fun buildLetterTabs() {
        val bar = alphabetBar ?: return
        for (lg in CinemaGridActivity.letterFilters) {
            val tab = TextView(this)
            tab.text = lg.label
            // The tab labelled "TODAS" is the no-letter tab and starts highlighted.
            val isAll = lg.label == "TODAS"
            if (isAll) allLettersTab = tab
            styleTab(tab, isAll) { it === allLettersTab }
            tab.setOnClickListener(GridClickListener(this, lg, tab, 7))
            bar.addView(tab)
        }
    }

    /** Month tabs of the new arrivals; a click goes through GridClickListener 6. */
    fun buildMonthTabs() {
        val bar = alphabetBar ?: return
        for (mf in CinemaGridActivity.monthFilters) {
            val tab = TextView(this)
            tab.text = mf.label
            // The month entry with no number stands for every month and starts highlighted.
            val isAll = mf.number == null
            if (isAll) selectedMonthTab = tab
            styleTab(tab, isAll) { it === selectedMonthTab }
            tab.setOnClickListener(GridClickListener(this, mf, tab, 6))
            bar.addView(tab)
        }
    }

    fun setupGrid() {
        val onItem = SeriesGridCallback(this, 1)
        val nextPage = ActionDispatcher(7, this)
        // The second lambda is the adapter's request for the next page.
        posterAdapter = MediaCardAdapter(
            { item -> onItem.invoke(item) },
            { nextPage.invoke() },
            MediaCardAdapter.VIEW_MODE_POSTER
        )
        val metrics = resources.displayMetrics
        // The classic layout has a 160 dp sidebar; each card takes 136 dp plus 12 dp of spacing.
        val sidebarDp = if (isClassic) 160 else 0
        // Example: 1920 px at density 2.0 is 960 dp. That gives 960 / 148 = 6 columns, or (960 -
        // 160) / 148 = 5 in the classic layout. The count is then clamped to 3..7.
        val availableDp = (metrics.widthPixels / metrics.density) - sidebarDp
        val cols = (availableDp / (136 + 12)).toInt().coerceIn(3, 7)
        posterGrid.layoutManager = GridLayoutManager(this, cols)
        posterGrid.adapter = posterAdapter
        findViewById<View>(R.id.btnScrollTop)?.visibility = View.GONE
    }

    /** Loads one page of the current mode; page 1 replaces the grid, later pages append. */
    fun loadPage(page: Int) {
        loadingSpinner.visibility = View.VISIBLE
        // Only page 1 hides the empty message, because later pages append to what is shown.
        if (page == 1) emptyText.visibility = View.GONE
        scope.launch { SeriesPageLoader(this@SeriesGridActivity, page)() }
    }

    /** Filters the loaded favourites by letter range, search text and category. */
    fun applyFilters() {
        val from = letterFilter
        val query = selectedLetter
        val category = selectedCategory
        val filtered = allItems.filter { item ->
            val first = item.name.firstOrNull()
            val letterOk = when {
                from.isNullOrEmpty() -> true
                // "#": names whose first character is not a letter
                from == "#" -> first != null && !first.isLetter()
                else -> {
                    // Only the name's first character is uppercased. An empty name becomes ' ',
                    // which no letter range includes.
                    val ch = first?.uppercaseChar() ?: ' '
                    // The range is inclusive and compares only the first character of each end.
                    // With no end it is the single letter. For example, "A".."D" keeps "Breaking"
                    // but not "Dark Side" only if D is outside, which it is not: D is included.
                    ch in from[0]..(letterRangeEnd ?: from)[0]
                }
            }
            // A case-insensitive substring match. searchFavorites never stores an empty query.
            letterOk && (query == null || item.name.contains(query, ignoreCase = true)) &&
                (category == null || item.categoryId == category.id)
        }
        posterAdapter?.replaceItems(filtered)
        findViewById<TextView>(R.id.providerCount)?.text = "${filtered.size} series"
        emptyText.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        // This filter also serves continue watching, so the empty message follows the mode.
        emptyText.text = if (continueMode) "No hay contenido en progreso" else "No hay series favoritas"
        posterGrid.scrollToPosition(0)
    }

    /** Continue watching: the series of the profile's list (none when it fails), the latest first, then filtered as the favourites. */
    private suspend fun loadContinueWatching() {
        val items = withContext(Dispatchers.IO) { fetchContinueWatching() }
        // Only entries of type "series" are kept, each converted to a SeriesItem.
        allItems = items.filter { it.type == "series" }.map { it.toSeriesItem() }
        loadingSpinner.visibility = View.GONE
        applyFilters()
    }

    /** The favourites search (positive button of the search dialog): filters by name. */
    fun searchFavorites(query: String) {
        // An empty query leaves the current filters as they are.
        if (query.isEmpty()) return
        selectedLetter = query
        // The search replaces the letter filter, so the letter tab loses its highlight.
        selectedGroup = null
        // A non-null selectedChip stops reloadContent from highlighting the first letter tab
        // again.
        selectedChip = allLettersTab
        selectedChip?.setTextColor(COLOR_IDLE)
        reloadContent()
    }

    /**
     * Applies the chosen letter group and category and reloads from page 1; with no chip left
     * highlighted, "TODAS" is highlighted again.
     */
    fun reloadContent() {
        // A null group clears both ends of the letter range.
        letterFilter = selectedGroup?.from
        letterRangeEnd = selectedGroup?.to
        if (selectedChip == null) {
            allLettersTab?.setTextColor(COLOR_IDLE)
            // The highlight falls back to the first tab of the bar.
            allLettersTab = alphabetBar?.getChildAt(0) as? TextView
            allLettersTab?.setTextColor(COLOR_SELECTED)
        }
        currentPage = 1
        // Favourites are filtered in memory. Other modes fetch page 1 again with the new filters.
        if (favoritesMode) applyFilters() else loadPage(1)
    }

    /** Year tab of the new arrivals; the month goes back to "TODOS". */
    fun filterByYear(year: Int) {
        // Picking the year already shown neither resets the month nor reloads.
        if (selectedYear == year) return
        selectedYear = year
        yearTab2026?.setTextColor(if (year == 2026) COLOR_SELECTED else COLOR_IDLE)
        yearTab2025?.setTextColor(if (year == 2025) COLOR_SELECTED else COLOR_IDLE)
        selectedMonth = null
        selectedMonthTab?.setTextColor(COLOR_IDLE)
        // The first tab of the bar becomes the highlighted month.
        selectedMonthTab = alphabetBar?.getChildAt(0) as? TextView
        selectedMonthTab?.setTextColor(COLOR_SELECTED)
        currentPage = 1
        loadPage(1)
    }

    /** Drops the row's category, provider and letter filters: all series from page 1. */
    fun showAllSeries() {
        // Only the category, generic and all-series flags change here. favoritesMode, continueMode
        // and newArrivalsMode keep their values.
        rowType = "all_series"
        categoryMode = false
        genericMode = false
        allSeriesMode = true
        categoryId = null
        selectedCategoryId = null
        letterFilter = null
        letterRangeEnd = null
        findViewById<TextView>(R.id.providerTitle)?.text = "Series Todas"
        allLettersTab?.setTextColor(COLOR_IDLE)
        allLettersTab = alphabetBar?.getChildAt(0) as? TextView
        allLettersTab?.setTextColor(COLOR_SELECTED)
        currentPage = 1
        loadPage(1)
    }

    fun isGridScrolled(): Boolean {
        val lm = posterGrid.layoutManager as? GridLayoutManager ?: return false
        // Position 0 still visible, even partly, counts as not scrolled.
        return lm.findFirstVisibleItemPosition() > 0
    }

    fun scrollToTop() {
        posterGrid.scrollToPosition(0)
        posterGrid.post(FocusFirstChildRunnable(this, 1))
    }

    /** The highlighted tab of the filter bar: the month in new arrivals, else the letter. */
    private fun selectedTab(): View? {
        val bar = alphabetBar ?: return null
        val tab = if (newArrivalsMode) selectedMonthTab else allLettersTab
        // Falls back to the first tab when the remembered tab is null or no longer a child of the
        // bar.
        return tab?.takeIf { it.parent === bar } ?: bar.getChildAt(0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val current = currentFocus
        val bar = alphabetBar
        // The bar counts as shown only when it has tabs and its scroll container is visible.
        val barShown = bar != null && bar.childCount > 0 && alphabetScroll?.visibility == View.VISIBLE
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // A scrolled grid first goes back to the top; the next BACK leaves.
                if (isGridScrolled()) scrollToTop() else finish()
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Top row of the grid → the highlighted filter tab
                if (current != null && posterGrid.hasFocus()) {
                    val child = posterGrid.focusedChild
                    // NONE (-1) is outside 0 until cols, so a child with no adapter position never
                    // jumps to the bar.
                    val pos = if (child != null) posterGrid.getChildAdapterPosition(child) else NONE
                    val cols = (posterGrid.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                    // Top row: with 6 columns, positions 0..5.
                    if (pos in 0 until cols && barShown) {
                        selectedTab()?.requestFocus()
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Filter bar → first poster
                if (barShown && current?.parent === bar) {
                    posterGrid.post(FocusFirstChildRunnable(this, 1))
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Classic layout: the left column of the grid leads to the category sidebar.
                val list = categoryList
                if (isClassic && list != null && posterGrid.hasFocus()) {
                    val child = posterGrid.focusedChild
                    val cols = (posterGrid.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                    // Left column: positions 0, 6, 12… with 6 columns.
                    if (child != null && posterGrid.getChildAdapterPosition(child) % cols == 0) {
                        list.requestFocus()
                        return true
                    }
                }
            }
        }
        // Every other key, and the cases above that did not apply, get the default handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Cancelling the scope keeps loaders from touching this screen's views after it is gone.
     */
    override fun onDestroy() { scope.cancel(); super.onDestroy() }
}
