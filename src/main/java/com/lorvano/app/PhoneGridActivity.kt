/*
 * Shows a paged poster grid for one content row and lets the user narrow it with search, letter,
 * category, year and month filters. onCreate reads intent extras into mode flags, inflates the
 * layout and calls bindViews, which builds listeners, chips and the grid adapter from those flags
 * and the current field state. Every grid filter change follows one pattern: set the filter
 * fields, reset page to 1, clear loadedItems and call loadPage, which launches PhoneGridLoader
 * with the activity itself in the MainScope. Collections mode instead filters allItems in memory
 * through applyCollectionFilter. On a rotation the layout is inflated again and bindViews rebuilds
 * the views from the retained fields.
 */
package com.lorvano.app

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvano.app.models.Category
import com.lorvano.app.models.SeriesItem

import java.util.Calendar

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import app.tv.home.MediaCardAdapter

import app.ui.loadCollections
import app.ui.gridContentLoader
import app.ui.LetterItem as LetterFilter
import app.ui.MonthItem as MonthFilter
import app.ui.PhoneGridAction
import app.ui.PhoneGridLoader
import app.ui.SeriesItemClickHandler

class PhoneGridActivity : Activity() {

    // Data
    var rowType = ""
    var screenTitle = ""
    /**
     * Null means no category filter, which is also the state that marks the TODAS chip as
     * selected. Values from the intent that are 0 or below become null.
     */
    var selectedCategoryId: Int? = null
    var selectedCollectionId: Int? = null

    var provider: String? = null
    @JvmField var contentType = "movie"
    /**
     * True whenever a provider extra was passed; together with classicMode and mixedMode it
     * decides whether the movie/series tabs appear.
     */
    var hasProvider = false
    var classicMode = false
    var mixedMode = false
    /**
     * Category ids used in mixed mode; setContentType swaps selectedCategoryId between these two
     * when the tab changes.
     */
    var docMovieCategoryId: Int? = null
    var docSeriesCategoryId: Int? = null
    /**
     * Tracks the selected tab and must agree with contentType; setContentType changes both
     * together and returns early when the tab is already selected.
     */
    var seriesSelected = false
    var forceLetters = false
    var hasCategoryChips = false
    /**
     * Shown in the count label when onConfigurationChanged restores the grid after a rotation.
     */
    var totalCount = 0
    @JvmField var loadingFirstPage = false
    /**
     * Chooses the page-1 loading indicator: the inline spinner when true, the full overlay
     * otherwise. onConfigurationChanged restores content only when it is true.
     */
    var useSpinner = false

    // Search
    var searchVisible = false
    /**
     * Holds the trimmed search text, or null when the bar is empty, so filters can test for null
     * instead of blank text.
     */
    var searchQuery: String? = null

    // Novedades filters
    var newReleasesMode = false
    /**
     * Only the two year tabs built in bindViews can change this, through selectYear.
     */
    var selectedYear = 2026
    @JvmField var selectedMonth: Int? = null
    var year2026Tab: TextView? = null
    var year2025Tab: TextView? = null
    @JvmField var selectedMonthChip: TextView? = null

    // Views
    var mainContent: View? = null
    var loadingOverlay: View? = null
    var posterGrid: RecyclerView? = null
    var loadingSpinner: ProgressBar? = null
    var emptyText: TextView? = null
    var gridTitle: TextView? = null
    var gridCount: TextView? = null
    var btnSearch: View? = null
    var btnBack: View? = null
    var searchBar: EditText? = null
    var yearTabs: LinearLayout? = null
    var filterChipsScroll: HorizontalScrollView? = null
    var filterChips: LinearLayout? = null
    var contentTypeTabs: LinearLayout? = null
    var tabMovies: TextView? = null
    var tabSeries: TextView? = null
    var categoryChipsScroll: HorizontalScrollView? = null
    var categoryChips: LinearLayout? = null
    var selectedCategoryChip: TextView? = null
    var gridAdapter: MediaCardAdapter? = null
    var collectionsAdapter: MediaCardAdapter? = null
    @JvmField var collectionsMode = false
    /**
     * Complete collection list; applyCollectionFilter derives each visible subset from it without
     * reloading.
     */
    var allItems: List<SeriesItem> = emptyList()

    // Scope
    val scope = MainScope()
    val mainHandler = Handler(Looper.getMainLooper())

    // Pagination
    var categories: List<Category> = emptyList()
    /**
     * Cards gathered across every page loaded so far. It is cleared whenever a filter changes, so
     * a new filter never shows cards from the old one.
     */
    @JvmField val loadedItems = ArrayList<SeriesItem>()
    @JvmField var page = 1
    /**
     * Reset to 1 by loadPage on a first-page load, so no later page is requested until a fresh
     * count arrives.
     */
    @JvmField var pageCount = 1

    // Month filters (Novedades)
    val monthFilters = listOf(
        MonthFilter("TODOS", null),
        MonthFilter("ENE", 1), MonthFilter("FEB", 2), MonthFilter("MAR", 3),
        MonthFilter("ABR", 4), MonthFilter("MAY", 5), MonthFilter("JUN", 6),
        MonthFilter("JUL", 7), MonthFilter("AGO", 8), MonthFilter("SEP", 9),
        MonthFilter("OCT", 10), MonthFilter("NOV", 11), MonthFilter("DIC", 12)
    )
    /**
     * Keys 1 to 12 match the month values in monthFilters; emptyMessage uses them to name the
     * selected month.
     */
    val monthNames = mapOf(
        1 to "enero", 2 to "febrero", 3 to "marzo", 4 to "abril",
        5 to "mayo", 6 to "junio", 7 to "julio", 8 to "agosto",
        9 to "septiembre", 10 to "octubre", 11 to "noviembre", 12 to "diciembre"
    )

    // Letter filters
    var letterFilterShown = false
    @JvmField var letterStart: String? = null
    @JvmField var letterEnd: String? = null
    @JvmField var selectedLetterChip: TextView? = null
    /**
     * Each label maps to a start and end letter; the last chip covers V through Z as one range.
     */
    val letterFilters = listOf(
        LetterFilter("TODOS", null, null),
        LetterFilter("A", "A", "A"), LetterFilter("B", "B", "B"), LetterFilter("C", "C", "C"),
        LetterFilter("D", "D", "D"), LetterFilter("E", "E", "E"), LetterFilter("F", "F", "F"),
        LetterFilter("G", "G", "G"), LetterFilter("H", "H", "H"), LetterFilter("I", "I", "I"),
        LetterFilter("J", "J", "J"), LetterFilter("K", "K", "K"), LetterFilter("L", "L", "L"),
        LetterFilter("M", "M", "M"), LetterFilter("N", "N", "N"), LetterFilter("O", "O", "O"),
        LetterFilter("P", "P", "P"), LetterFilter("Q", "Q", "Q"), LetterFilter("R", "R", "R"),
        LetterFilter("S", "S", "S"), LetterFilter("T", "T", "T"), LetterFilter("U", "U", "U"),
        LetterFilter("V-Z", "V", "Z")
    )

    // ─── View Binding ─────────────────────────────────────────────────────

    fun bindViews() {
        // Must run after setContentView because every lookup needs the inflated layout. It runs
        // again after a rotation, so it rebuilds listeners, chips and adapters from the retained
        // fields and puts back any cards already loaded.
        mainContent = findViewById(R.id.mainContent)
        loadingOverlay = findViewById(R.id.loadingOverlay)
        posterGrid = findViewById(R.id.posterGrid)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        emptyText = findViewById(R.id.emptyText)
        gridTitle = findViewById(R.id.gridTitle)
        gridCount = findViewById(R.id.gridCount)
        btnSearch = findViewById(R.id.btnSearch)
        btnBack = findViewById(R.id.btnBack)
        searchBar = findViewById(R.id.searchBar)
        yearTabs = findViewById(R.id.yearTabs)
        filterChipsScroll = findViewById(R.id.filterChipsScroll)
        filterChips = findViewById(R.id.filterChips)
        contentTypeTabs = findViewById(R.id.contentTypeTabs)
        tabMovies = findViewById(R.id.tabMovies)
        tabSeries = findViewById(R.id.tabSeries)
        categoryChipsScroll = findViewById(R.id.categoryChipsScroll)
        categoryChips = findViewById(R.id.categoryChips)

        gridTitle?.text = screenTitle

        // Content type tabs (classic/provider mode)
        if (hasProvider || classicMode || mixedMode) {
            contentTypeTabs?.visibility = View.VISIBLE
            tabMovies?.setOnClickListener { setContentType(false) }
            tabSeries?.setOnClickListener { setContentType(true) }
            // In classic mode only the starting content type is offered, so the opposite tab is
            // hidden.
            if (classicMode && contentType == "movie") {
                tabSeries?.visibility = View.GONE
            } else if (classicMode && contentType == "series") {
                tabMovies?.visibility = View.GONE
            }
            updateTabColors()
        }

        // Category chips (classic mode)
        if (classicMode && hasCategoryChips) {
            // Chips come from the categories already held, so a rotation rebuilds them with the
            // same counts and selection.
            buildCategoryChips(categories)
        }

        // Back button
        btnBack?.setOnClickListener { finish() }

        // Search
        btnSearch?.setOnClickListener { toggleSearch() }
        // Each edit restarts the result set: collections are filtered locally, while other modes
        // drop the loaded pages and ask for page 1 with the new query.
        searchBar?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {
                val query = s.toString().trim()
                // Text made only of spaces trims to empty and is stored as null, which switches
                // the search off rather than searching for blanks.
                searchQuery = if (query.isNotEmpty()) query else null
                if (collectionsMode) applyCollectionFilter()
                else { page = 1; loadedItems.clear(); loadPage(1) }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Returning true consumes the keyboard action; it only scrolls to the top, because the
        // watcher has already reloaded.
        searchBar?.setOnEditorActionListener { _, _, _ ->
            if (loadedItems.isNotEmpty()) {
                posterGrid?.scrollToPosition(0)
            }
            true
        }
        // Restores the open search bar and its text after a rotation, since the new layout starts
        // with the bar in its default state.
        if (searchVisible) {
            searchBar?.visibility = View.VISIBLE
            searchBar?.setText(searchQuery ?: "")
        }

        // Poster grid
        val orientation = resources.configuration.orientation
        // Portrait uses 3 poster columns and landscape 5; collections use 2 and 3 instead.
        val column = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 3

        if (collectionsMode) {
            // Collections grid
            val collSpan = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
            collectionsAdapter = MediaCardAdapter(SeriesItemClickHandler(this, 0)::openItem)
            posterGrid?.layoutManager = GridLayoutManager(this, collSpan)
            posterGrid?.adapter = collectionsAdapter
            // Skipped on first creation while allItems is still empty; after a rotation it refills
            // the new adapter with the current filter.
            if (allItems.isNotEmpty()) applyCollectionFilter()
        } else {
            // Regular grid
            gridAdapter = MediaCardAdapter(
                SeriesItemClickHandler(this, 1)::openItem,
                PhoneGridAction(this, 0)::invoke,
                1
            )
            posterGrid?.layoutManager = GridLayoutManager(this, column)
            posterGrid?.adapter = gridAdapter
            // Puts the cards already loaded into the fresh adapter, so a rotation does not trigger
            // a reload.
            if (loadedItems.isNotEmpty()) {
                gridAdapter?.replaceItems(loadedItems)
            }
        }

        // Novedades filters
        if (newReleasesMode) {
            // Old tabs are removed first, so a second bindViews call does not duplicate them.
            yearTabs?.let { tabs ->
                tabs.removeAllViews()
                tabs.visibility = View.VISIBLE
                year2026Tab = createYearTab("2026", selectedYear == 2026) { selectYear(2026) }
                year2025Tab = createYearTab("2025", selectedYear == 2025) { selectYear(2025) }
                tabs.addView(year2026Tab)
                tabs.addView(year2025Tab)
            }

            filterChips?.let { chips ->
                chips.removeAllViews()
                filterChipsScroll?.visibility = View.VISIBLE
                for (f in monthFilters) {
                    val chip = TextView(this).apply {
                        text = f.label
                        textSize = 12f
                        typeface = Typeface.DEFAULT_BOLD
                        setPadding(dp(12), dp(5), dp(12), dp(5))
                        val isSelected = (f.month == selectedMonth) || (f.month == null && selectedMonth == null)
                        background = GradientDrawable().apply {
                            cornerRadius = dp(16).toFloat()
                            if (isSelected) setColor(0xFFE8734A.toInt())
                            else { setColor(0xFF1A1A1A.toInt()); setStroke(1, 0xFF333333.toInt()) }
                        }
                        setTextColor(if (isSelected) 0xFFFFFFFF.toInt() else 0xFF888888.toInt())
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply { marginEnd = dp(6) }
                        // Unstyles the chip that was selected before, records this one, then
                        // reloads from page 1 with the new month.
                        setOnClickListener {
                            styleChip(selectedMonthChip, false)
                            selectedMonthChip = this
                            styleChip(this, true)
                            selectedMonth = f.month
                            page = 1; loadedItems.clear(); loadPage(1)
                        }
                    }
                    chips.addView(chip)
                    // Records the chip that matches the restored month so that the next click can
                    // unstyle it.
                    if (f.month == selectedMonth || (f.month == null && selectedMonth == null)) {
                        selectedMonthChip = chip
                        styleChip(selectedMonthChip, true)
                    }
                }
            }
        } else if (letterFilterShown) buildLetterChips()
    }

    /**
     * An empty count leaves only the label; formatCount returns an empty string for 0, so a zero
     * total shows as "TODAS" alone.
     */
    fun createChip(label: String, count: String, isSelected: Boolean): TextView {
        return TextView(this).apply {
            text = if (count.isNotEmpty()) "$label $count" else label
            textSize = 13f
            typeface = Typeface.DEFAULT_BOLD
            setPadding(dp(12), dp(6), dp(12), dp(6))

            background = GradientDrawable().apply {
                cornerRadius = dp(18).toFloat()
                if (isSelected) setColor(0xFFE8734A.toInt())
                else { setColor(0xFF1A1A1A.toInt()); setStroke(1, 0xFF333333.toInt()) }
            }
            setTextColor(if (isSelected) 0xFFFFFFFF.toInt() else 0xFF888888.toInt())

            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(6) }
        }
    }

    /**
     * Starts with the selected or unselected look; selectYear later restyles it through styleChip.
     */
    fun createYearTab(label: String, isSelected: Boolean, onClick: () -> Unit): TextView {
        return TextView(this).apply {
            text = label
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            setPadding(dp(16), dp(6), dp(16), dp(6))
            background = GradientDrawable().apply {
                cornerRadius = dp(20).toFloat()
                if (isSelected) setColor(0xFFE8734A.toInt())
                else { setColor(0xFF1A1A1A.toInt()); setStroke(1, 0xFF333333.toInt()) }
            }
            setTextColor(if (isSelected) 0xFFFFFFFF.toInt() else 0xFF888888.toInt())
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(8) }
            setOnClickListener { onClick() }
        }
    }

    /**
     * Converts dp to pixels and drops the fraction: at density 2.75, dp(12) gives 33 and dp(5)
     * gives 13, since 13.75 is truncated.
     */
    fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    // Switches the Novedades year and resets the month filter to TODOS
    fun selectYear(year: Int) {
        // Tapping the year already selected does nothing and does not reload.
        if (selectedYear == year) return
        selectedYear = year
        selectedMonth = null
        styleChip(year2026Tab, year == 2026)
        styleChip(year2025Tab, selectedYear == 2025)
        val chips = filterChips
        if (chips != null) {
            for (index in 0 until chips.childCount) {
                val chip = chips.getChildAt(index) as? TextView ?: continue
                val selected = index == 0
                styleChip(chip, selected)
                if (selected) selectedMonthChip = chip
            }
        }
        page = 1
        loadedItems.clear()
        loadPage(1)
    }

    // ─── Collections ────────────────────────────────────────────────

    companion object {
        /**
         * Truncates rather than rounds: 1250 gives "1.2k", 1999 gives "1.9k", 1000 gives "1.0k",
         * 999 gives "999", and 0 or any negative count gives an empty string.
         */
        fun formatCount(count: Int): String {
            return if (count >= 1000) {
                val thousands = count / 1000
                val decimal = (count % 1000) / 100
                "$thousands.${decimal}k"
            } else if (count > 0) "$count" else ""
        }
    }

    /**
     * Search text takes priority over the letter range, so while a query is set the letter chip
     * does not narrow the results.
     */
    fun applyCollectionFilter() {
        val results = when {
            // Case-insensitive substring match, so a query of "war" matches a name such as "Star
            // Wars".
            searchQuery != null -> allItems.filter { it.name.lowercase().contains(searchQuery!!.lowercase()) }
            letterStart == null -> allItems
            else -> allItems.filter {
                // An empty name gives "", which sorts before every letter and so is excluded. For
                // the V-Z chip, a name starting with "W" passes because "W" is between "V" and
                // "Z".
                val first = it.name.firstOrNull()?.uppercase() ?: ""
                first >= letterStart!! && first <= (letterEnd ?: letterStart!!)
            }
        }
        collectionsAdapter?.replaceItems(results)
        // The count reflects the filtered results, not allItems.
        gridCount?.text = "${results.size} colecciones"
        if (results.isEmpty()) {
            emptyText?.visibility = View.VISIBLE
            posterGrid?.visibility = View.GONE
            emptyText?.text = if (searchQuery != null) "No hay colecciones para \"$searchQuery\"" else "No hay colecciones"
        } else {
            emptyText?.visibility = View.GONE
            posterGrid?.visibility = View.VISIBLE
        }
        // Jumps back to the top so the new results are not shown from the scroll position of the
        // old ones.
        posterGrid?.scrollToPosition(0)
    }

    // ─── Empty message per context ────────────────────────────────────

    fun emptyMessage(): String {
        // An active letter filter takes priority over every other message; a single letter prints
        // alone, and a range prints as start-end.
        letterStart?.let {
            val range = if (it == letterEnd) it else "$it-$letterEnd"
            return "No hay contenido con la letra $range"
        }
        // Only the Novedades screen explains the empty state by month and year.
        if (!newReleasesMode) return "No hay contenido"
        selectedMonth?.let { m ->
            val now = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so 1 is added to compare it with the 1 to 12 values in
            // monthFilters.
            val cm = now.get(Calendar.MONTH) + 1
            val cy = now.get(Calendar.YEAR)
            val mn = monthNames[m] ?: ""
            // Example: with month 11 selected in the current year while the current month is 5,
            // the screen says that month has not arrived yet. A year later than the current one
            // always gets this message.
            if (selectedYear > cy || (selectedYear == cy && m > cm)) return "Hey, todavia no estamos en $mn"
            return "No hay peliculas en $mn $selectedYear"
        }
        return "No hay peliculas en $selectedYear"
    }

    /**
     * Changes only the background and text colour, so padding, size and margins from creation are
     * kept. A null chip is ignored, which lets callers pass a chip that was never selected.
     */
    fun styleChip(chip: TextView?, selected: Boolean) {
        if (chip == null) return
        chip.background = GradientDrawable().apply {
            cornerRadius = dp(20).toFloat()
            if (selected) { setColor(0xFFE8734A.toInt()) }
            else { setColor(0xFF1A1A1A.toInt()); setStroke(1, 0xFF333333.toInt()) }
        }
        chip.setTextColor(if (selected) 0xFFFFFFFF.toInt() else 0xFF888888.toInt())
    }

    // ─── Letter Filter & Loading ─────────────────────────────────────

    fun buildLetterChips() {
        // Chips are removed and rebuilt on every call, so repeated calls after rotations do not
        // stack duplicates.
        val chips = filterChips ?: return
        chips.removeAllViews()
        filterChipsScroll?.visibility = View.VISIBLE
        for (f in letterFilters) {
            val isSelected = f.start == letterStart && f.end == letterEnd
            val chip = TextView(this).apply {
                text = f.label
                textSize = 12f
                typeface = Typeface.DEFAULT_BOLD
                setPadding(dp(10), dp(5), dp(10), dp(5))

                background = GradientDrawable().apply {
                    cornerRadius = dp(16).toFloat()
                    if (isSelected) setColor(0xFFE8734A.toInt())
                    else { setColor(0xFF1A1A1A.toInt()); setStroke(1, 0xFF333333.toInt()) }
                }
                setTextColor(if (isSelected) 0xFFFFFFFF.toInt() else 0xFF888888.toInt())

                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = dp(4) }

                // Unstyles the chip that was selected before, then applies the new range.
                // Collections are filtered in place, while other modes reload from page 1.
                setOnClickListener {
                    styleChip(selectedLetterChip, false)
                    selectedLetterChip = this
                    styleChip(selectedLetterChip, true)
                    letterStart = f.start
                    letterEnd = f.end
                    if (collectionsMode) applyCollectionFilter()
                    else { page = 1; loadedItems.clear(); loadPage(1) }
                }
            }
            chips.addView(chip)
            if (f.start == letterStart && f.end == letterEnd) {
                selectedLetterChip = chip
                styleChip(chip, true)
            }
        }
    }

    /**
     * Page 1 marks a fresh result set: it shows a loading indicator and hides the empty message.
     * Later pages append without these UI changes.
     */
    fun loadPage(pageToLoad: Int) {
        if (pageToLoad == 1) {
            if (!useSpinner) loadingOverlay?.visibility = View.VISIBLE
            else loadingSpinner?.visibility = View.VISIBLE
            emptyText?.visibility = View.GONE
            // The old filter's page count goes too: else laying out the old grid asks for page 2 of
            // the new filter, whose late answer overwrites the count and cards of the next filter.
            pageCount = 1
        }
        // The launch is tied to scope, so onDestroy cancels any load still running.
        scope.launch { PhoneGridLoader(this@PhoneGridActivity, pageToLoad) }
    }

    // ─── Actions ─────────────────────────────────────────────────────

    fun selectCategory(category: Category?, chip: TextView) {
        // Choosing the category already active does nothing, which avoids a needless reload.
        val catId = category?.id
        if (catId == selectedCategoryId) return
        // Unstyles the chip that was selected before; the assignment is replaced on the next line.
        selectedCategoryChip = selectedCategoryChip?.also { styleChip(it, false) }
        selectedCategoryChip = chip
        styleChip(selectedCategoryChip, true)
        selectedCategoryId = catId
        // A category change clears the letter filter and hides its chip row, so the new category
        // starts unfiltered.
        letterStart = null
        letterEnd = null
        selectedLetterChip = null
        letterFilterShown = false
        filterChipsScroll?.visibility = View.GONE
        page = 1
        loadedItems.clear()
        loadPage(1)
    }

    /**
     * The TODAS chip always comes first. Categories with a null or zero movie count get no chip at
     * all.
     */
    fun buildCategoryChips(cats: List<Category>) {
        val chips = categoryChips ?: return
        chips.removeAllViews()
        categoryChipsScroll?.visibility = View.VISIBLE
        // Cleared because the old chips have just been removed; holding one would restyle a view
        // that is no longer shown.
        selectedCategoryChip = null // reset before building

        // "TODAS" chip
        val totalCount = cats.sumOf { it.moviesCount ?: 0 }
        // Sums every category's movie count, counting null as 0; this local value is separate from
        // the totalCount field.
        val allChip = createChip("TODAS", formatCount(totalCount), selectedCategoryId == null)
        allChip.setOnClickListener { selectCategory(null, allChip) }
        chips.addView(allChip)
        if (selectedCategoryId == null) selectedCategoryChip = allChip

        for (cat in cats) {
            val count = cat.moviesCount ?: 0
            if (count == 0) continue
            val isSelected = selectedCategoryId != null && selectedCategoryId == cat.id
            val chip = createChip(cat.name, formatCount(count), isSelected)
            chip.setOnClickListener { selectCategory(cat, chip) }
            chips.addView(chip)
            if (isSelected) selectedCategoryChip = chip
        }
    }

    /**
     * Switching type clears the letter filter and search and hides their UI, because those filters
     * belong to the previous type's list.
     */
    fun setContentType(series: Boolean) {
        if (seriesSelected == series) return
        seriesSelected = series
        contentType = if (series) "series" else "movie"
        updateTabColors()
        letterStart = null; letterEnd = null; selectedLetterChip = null
        letterFilterShown = false; filterChipsScroll?.visibility = View.GONE
        searchQuery = null; searchBar?.setText("")
        searchVisible = false; searchBar?.visibility = View.GONE
        // Mixed mode swaps to the category id matching the new type; other modes drop the category
        // filter.
        if (mixedMode) selectedCategoryId = if (series) docSeriesCategoryId else docMovieCategoryId else selectedCategoryId = null
        if (classicMode) {
            screenTitle = if (series) "Series" else "Películas"
            gridTitle?.text = screenTitle
            // Classic mode updates the title and launches gridContentLoader again for the new
            // type, as onCreate does at startup.
            scope.launch { gridContentLoader() }
        }
        page = 1; loadedItems.clear(); loadPage(1)
    }

    /**
     * Only the text colour marks the active tab.
     */
    fun updateTabColors() {
        tabMovies?.setTextColor(if (!seriesSelected) 0xFFE8734A.toInt() else 0xFF888888.toInt())
        tabSeries?.setTextColor(if (seriesSelected) 0xFFE8734A.toInt() else 0xFF888888.toInt())
    }

    /**
     * Closing the bar also clears its text and the query, then restores the unfiltered results,
     * either locally for collections or by reloading page 1.
     */
    fun toggleSearch() {
        searchVisible = !searchVisible
        if (searchVisible) { searchBar?.visibility = View.VISIBLE; searchBar?.requestFocus() }
        else { searchBar?.visibility = View.GONE; searchBar?.setText(""); searchQuery = null; page = 1; if (collectionsMode) applyCollectionFilter() else { loadedItems.clear(); loadPage(1) } }
    }

    // ─── Orientation Change ─────────────────────────────────────────────

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreate layout for new orientation
        setContentView(R.layout.activity_phone_grid)
        // Binding again sets the column count for the new orientation and hands the retained items
        // to new adapters.
        bindViews()
        // Restore after rebind
        if (useSpinner) {
            loadingOverlay?.visibility = View.GONE
            mainContent?.visibility = View.VISIBLE
            if (collectionsMode) {
                // Collections mode always gets its letter chips back here, even if they were not
                // showing before the rotation.
                letterFilterShown = true
                buildLetterChips()
                applyCollectionFilter()
            } else {
                gridCount?.text = "$totalCount ${if (contentType == "series") "series" else "peliculas"}"
                gridAdapter?.replaceItems(loadedItems)
                if (loadedItems.isEmpty()) {
                    emptyText?.visibility = View.VISIBLE
                    posterGrid?.visibility = View.GONE
                    emptyText?.text = emptyMessage()
                } else {
                    emptyText?.visibility = View.GONE
                    posterGrid?.visibility = View.VISIBLE
                }
            }
        }
    }

    // ─── Lifecycle ─────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: extras are read and the mode flags set before setContentView and
        // bindViews, because bindViews decides which tabs and chips to build from those flags.
        super.onCreate(savedInstanceState)

        // Keeps the screen awake while this activity is showing and hides the system bars in
        // sticky immersive mode.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)

        // Read intent extras
        rowType = intent.getStringExtra("row_type") ?: ""
        // Missing extras fall back to defaults, so the screen still opens with a generic title and
        // movie content.
        screenTitle = intent.getStringExtra("title") ?: "Contenido"
        // getIntExtra returns 0 when the extra is absent, so 0 and any negative id are treated as
        // no selection.
        selectedCategoryId = intent.getIntExtra("category_id", 0).let { if (it > 0) it else null }
        selectedCollectionId = intent.getIntExtra("collection_id", 0).let { if (it > 0) it else null }
        provider = intent.getStringExtra("provider")
        contentType = intent.getStringExtra("content_type") ?: "movie"
        forceLetters = intent.getBooleanExtra("force_letters", false)

        // Check mixed mode (document movies-series)
        if (rowType == "mixed_category") {
            // The movie category is selected first; mixed mode, and with it the tabs, turns on
            // only when a series category id is also given.
            val dmc = intent.getIntExtra("doc_movie_category_id", 0)
            docMovieCategoryId = if (dmc > 0) dmc else null
            val dsc = intent.getIntExtra("doc_series_category_id", 0)
            docSeriesCategoryId = if (dsc > 0) dsc else null
            selectedCategoryId = docMovieCategoryId
            mixedMode = docSeriesCategoryId != null
        }

        // rowType "new" turns on the year and month filters, and "collections_browse" switches to
        // in-memory collection filtering.
        newReleasesMode = rowType == "new"
        collectionsMode = rowType == "collections_browse"
        hasProvider = provider != null
        classicMode = intent.getBooleanExtra("clasico", false)
        // Matches the tab state to the starting content type before bindViews colours the tabs.
        if (contentType == "series") seriesSelected = true

        // Screens with the movie/series tabs always offer letter chips.
        if (hasProvider || classicMode || mixedMode) {
            forceLetters = true  // letter chips for movie/series content
        }

        setContentView(R.layout.activity_phone_grid)

        bindViews()

        // Classic mode launches gridContentLoader once at startup; setContentType launches it
        // again on each tab change.
        if (classicMode) scope.launch { gridContentLoader() }
        if (collectionsMode) {
            // Collections mode shows the overlay and loads the full collection list instead of
            // paging.
            loadingOverlay?.visibility = View.VISIBLE
            scope.launch { loadCollections() }
        } else loadPage(1)
    }

    /**
     * Reapplies the immersive flags each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onBackPressed() {
        // Back first closes an open search, which also clears it; only a second press leaves the
        // screen.
        if (searchVisible) { toggleSearch(); return }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Cancelling the scope stops loads still running for this activity before it is destroyed.
        scope.cancel()
        super.onDestroy()
    }
}
