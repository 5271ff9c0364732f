package com.lorvano.app

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.tv.home.MediaCardAdapter
import app.ui.ActionDispatcher
import app.ui.DelegatingLambda
import app.ui.FocusRunnable
import app.ui.KeyItem
import app.ui.MultiActionClickListener
import app.ui.ProviderSearchRun
import app.ui.SearchResultsLoader
import app.ui.providerRecommendationLoader
import app.ui.providerSearchCoroutine
import app.ui.searchCoroutine

import com.lorvano.app.models.SeriesItem

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * TV search with an on-screen keyboard. Started with "search_context" (a section slug) from the
 * browse screens, or from a grid with "provider_label" (+ "provider", "search_series",
 * "category_id") to search that grid's catalogue page by page. While the query is empty the
 * initial list shows (recommendations, the provider's titles or the section's titles).
 */
class ProviderSearchActivity : Activity() {

    companion object {
        /** Runs the search for [query] at [page]; a first page is the search the next key cancels. */
        @JvmStatic
        fun startSearch(activity: ProviderSearchActivity, query: String, page: Int) {
            // Only the page-1 job is kept. Later pages are never stored, so a key press cannot
            // cancel them.
            val job = activity.scope.launch { ProviderSearchRun(page, activity, query) }
            if (page == 1) activity.searchJob = job
        }
    }

    /**
     * This scope has a plain Job, not a SupervisorJob, so an exception escaping any child cancels
     * the whole scope. runSearch catches everything but cancellation for that reason.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.Main)

    /** The typed text (the keys of MultiActionClickListener 10 edit it). */
    @JvmField val queryBuilder = StringBuilder()
    /**
     * This is the same object as queryBuilder, not a copy; editing either changes both.
     */
    @JvmField val query: StringBuilder = queryBuilder

    lateinit var queryDisplay: TextView
    lateinit var spinner: ProgressBar
    lateinit var emptyText: TextView
    lateinit var resultsGrid: RecyclerView
    lateinit var resultsAdapter: MediaCardAdapter
    @JvmField val keyViews = ArrayList<TextView>()

    @JvmField var searchJob: Job? = null
    /** Set once a search's results are on screen; a key press clears it. */
    @JvmField var resultsShown = false
    /** The initial list, shown while the query is empty. */
    var popular: List<SeriesItem> = emptyList()
    @JvmField var showingPopular = false

    /** Unified search (typed results) rather than a grid's paged search. */
    @JvmField var browseMode = true
    @JvmField var provider: String? = null
    @JvmField var searchSeries = false
    @JvmField var categoryId: Int? = null
    @JvmField var searchContext: String? = null

    // Paging of a grid's search
    var loading = false
    var currentPage = 1
    var lastPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        setContentView(R.layout.activity_provider_search)

        searchContext = intent.getStringExtra("search_context")
        provider = intent.getStringExtra("provider")
        searchSeries = intent.getBooleanExtra("search_series", false)
        // An absent extra reads as 0, and any value of 0 or below means no category.
        categoryId = intent.getIntExtra("category_id", 0).let { if (it <= 0) null else it }
        val providerLabel = intent.getStringExtra("provider_label")
        // A provider label means a grid search with pages; without one the search is unified.
        browseMode = providerLabel == null

        findViewById<TextView>(R.id.searchTitle).text =
            if (providerLabel != null) "Buscar en $providerLabel" else "Buscar"
        queryDisplay = findViewById(R.id.queryDisplay)
        spinner = findViewById(R.id.loadingSpinner)
        emptyText = findViewById(R.id.emptyText)
        resultsGrid = findViewById(R.id.resultsGrid)

        buildKeyboard(findViewById(R.id.keyboardContainer))

        val openItem = DelegatingLambda(4, this)
        val nextPage = ActionDispatcher(5, this)
        resultsAdapter = MediaCardAdapter(
            { item -> openItem.invoke(item) },
            { nextPage.invoke() },
            MediaCardAdapter.VIEW_MODE_POSTER
        )
        val metrics = resources.displayMetrics
        // The keyboard takes about 320 dp; each card 136 dp plus 12 dp of spacing.
        val availableDp = (metrics.widthPixels / metrics.density) - 320
        // For example, 1920 px at density 2 is 960 dp; minus 320 leaves 640, and 640 / 148 gives
        // 4.32, so 4 columns. Narrow screens still get 2 columns and wide ones at most 6.
        resultsGrid.layoutManager = GridLayoutManager(this, (availableDp / (136 + 12)).toInt().coerceIn(2, 6))
        resultsGrid.adapter = resultsAdapter

        scope.launch { providerRecommendationLoader() }
        queryDisplay.post(FocusRunnable(this, 1))
    }

    /** Six keys a row (a–z, 0–9), then space, backspace and clear; every key is a [KeyItem]. */
    private fun buildKeyboard(container: LinearLayout) {
        val dp = resources.displayMetrics.density
        val keySize = (44 * dp).toInt()
        val keyGap = (3 * dp).toInt()
        // The result is six rows of six letter or digit keys (36 keys), then one row of three wide
        // keys.
        val rows = listOf("abcdef", "ghijkl", "mnopqr", "stuvwx", "yz0123", "456789").map { row ->
            row.map { KeyItem(it.uppercase(), "letter") }
        } + listOf(listOf(KeyItem("ESPACIO", "space"), KeyItem("⌫", "backspace"), KeyItem("BORRAR", "clear")))
        for (row in rows) {
            val rowLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = keyGap }
            }
            for (key in row) {
                val view = TextView(this).apply {
                    text = key.label
                    textSize = 16f
                    gravity = Gravity.CENTER
                    setTextColor(0xFFFFFFFF.toInt())
                    setBackgroundColor(0xFF2C2C2C.toInt())
                    isFocusable = true
                    isClickable = true
                    // The wide keys of the last row take two key widths.
                    val width = if (key.action == "letter") keySize else keySize * 2 + keyGap
                    layoutParams = LinearLayout.LayoutParams(width, keySize).apply { marginEnd = keyGap }
                    setOnFocusChangeListener { v, hasFocus ->
                        v.setBackgroundColor(if (hasFocus) 0xFFE8734A.toInt() else 0xFF2C2C2C.toInt())
                    }
                    setOnClickListener(MultiActionClickListener(this@ProviderSearchActivity, 10, key))
                }
                // onKeyDown checks membership in this list to tell keyboard keys from other
                // focused views.
                keyViews.add(view)
                rowLayout.addView(view)
            }
            container.addView(rowLayout)
        }
    }

    /** The initial list for the screen's mode. */
    suspend fun searchResultsLoader(): List<SeriesItem> = SearchResultsLoader(this)()

    /** Shows the initial list (while the query is empty). */
    fun showInitialResults() {
        showingPopular = true
        resultsAdapter.replaceItems(popular)
        resultsGrid.scrollToPosition(0)
        if (popular.isEmpty()) {
            emptyText.text = "Escribe para buscar"
            emptyText.visibility = View.VISIBLE
        } else {
            emptyText.visibility = View.GONE
        }
    }

    /** A query too short to search: no search results, the initial list again. */
    fun clearResults() {
        // Resetting paging and the loading flag means the next search starts again at page 1.
        currentPage = 1
        lastPage = 1
        loading = false
        showInitialResults()
    }

    /**
     * Searches [query]: the unified search of the section in browse mode, else one page of the
     * grid's catalogue (series or movies). Page 1 replaces the results, later pages append.
     */
    suspend fun runSearch(query: String, page: Int, autoSelect: Boolean) {
        // The spinner and error text appear only for page 1; later pages append without visible
        // progress.
        if (page == 1) {
            spinner.visibility = View.VISIBLE
            emptyText.visibility = View.GONE
        }
        try {
            val items: List<SeriesItem>
            if (browseMode) {
                val response = withContext(Dispatchers.IO) { searchCoroutine(query, this@ProviderSearchActivity) }
                // Series first, each tagged with its kind so a result opens the right detail
                items = (response.series ?: emptyList()).map { it.copy(type = "series") } +
                    (response.movies ?: emptyList()).map { it.copy(type = "movie") }
                // Unified search has no paging, so current and last page stay at 1 and no further
                // page is requested.
                currentPage = 1
                lastPage = 1
            } else {
                val response = withContext(Dispatchers.IO) { providerSearchCoroutine(query, page, this@ProviderSearchActivity) }
                items = response.data
                currentPage = response.currentPage
                lastPage = response.lastPage
            }
            // This is cleared only once results arrive, so a failed search leaves the previous
            // state.
            showingPopular = false
            if (page == 1) {
                resultsAdapter.replaceItems(items)
                resultsGrid.scrollToPosition(0)
                if (items.isEmpty()) {
                    emptyText.text = "Sin resultados para \"$query\""
                    emptyText.visibility = View.VISIBLE
                }
            } else {
                resultsAdapter.appendItems(items)
            }
            resultsShown = true
            // Focus moves to the results only when this search returned something.
            if (autoSelect && items.isNotEmpty()) resultsGrid.post(FocusRunnable(this, 0))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed later page is dropped silently and keeps the pages already shown.
            if (page == 1) {
                emptyText.text = "Error al buscar"
                emptyText.visibility = View.VISIBLE
            }
        } finally {
            // This runs on success, error and cancel alike, so a failed page never blocks the next
            // request.
            spinner.visibility = View.GONE
            loading = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val current = currentFocus
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // From the results, BACK returns to the keyboard first.
                if (resultsGrid.hasFocus()) {
                    resultsGrid.post(FocusRunnable(this, 1))
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // The last key of a row leads to the results, once there are any.
                val row = current?.parent as? LinearLayout
                // Only the last key of a keyboard row qualifies, and only when the grid has items
                // to take focus.
                if (current is TextView && current in keyViews && row != null &&
                    row.indexOfChild(current) == row.childCount - 1 && resultsAdapter.itemCount > 0) {
                    resultsGrid.post(FocusRunnable(this, 0))
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() { scope.cancel(); super.onDestroy() }
}
