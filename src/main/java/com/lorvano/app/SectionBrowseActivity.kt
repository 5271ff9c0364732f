/*
 * Shows one catalogue section as a grid of poster cards, picked by the "slug" string in the
 * launching intent. onCreate checks the slug, styles the window, wires the grid and its adapter,
 * and then calls loadPage(1). loadPage shows the spinner and passes the page fetch to
 * loadSectionPage inside the activity's main-thread coroutine scope. Tapping a card opens a movie
 * or series detail screen, and the scope is cancelled when the activity is destroyed.
 */
package com.lorvano.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.tv.home.MediaCardAdapter
import app.ui.ActionDispatcher
import app.ui.loadSectionPage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SectionBrowseActivity : Activity() {

    /**
     * Runs on the main thread; onDestroy cancels it so fetches started by loadPage end with the
     * activity.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    lateinit var posterGrid: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var emptyText: TextView
    lateinit var posterAdapter: MediaCardAdapter

    var slug: String = ""
    var page: Int = 1
    var lastPage: Int = 1
    var isLoading: Boolean = false

    /**
     * Updates the loading views at once, then queues loadSectionPage for page p in scope.
     */
    fun loadPage(p: Int) {
        loadingSpinner.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        scope.launch { loadSectionPage(p) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep screen on: disables android sleep and screensaver
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        setContentView(R.layout.activity_series_browse)

        // A missing extra and an empty one both end here, and the return keeps the rest of
        // onCreate from running.
        slug = intent.getStringExtra("slug") ?: ""
        if (slug.isEmpty()) {
            Toast.makeText(this, "Seccion no encontrada", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Tinte visual sutil según sección
        val tint = when (slug) {
            "ninos" -> "#180055AA" // azul muy transparente
            "anime" -> "#18FF0066" // rosa/rojo muy transparente
            else    -> null
        }
        // parseColor reads these as #AARRGGBB, so the leading 18 sets a low alpha; the drawable is
        // set as the root view's foreground, drawn over its children.
        tint?.let {
            val content = findViewById<android.view.ViewGroup>(android.R.id.content)
            content.getChildAt(0)?.foreground = android.graphics.drawable.ColorDrawable(android.graphics.Color.parseColor(it))
        }

        // Ocultar sidebar y dejar el título del layout existente
        findViewById<View>(R.id.sidebar).visibility = View.GONE
        val titleView = findViewById<TextView>(R.id.sidebarTitle)

        posterGrid = findViewById(R.id.posterGrid)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        emptyText = findViewById(R.id.emptyText)

        // A click opens the details screen with the item's type and id.
        posterAdapter = MediaCardAdapter(
            onItemClick = { item ->
                val movie = item.type == "movie"
                startActivity(Intent(this, if (movie) MovieDetailActivity::class.java else SeriesDetailActivity::class.java).apply {
                    putExtra("type", item.type)
                    // Any type other than "movie" goes to the series screen, with the id under
                    // series_id.
                    putExtra(if (movie) "movie_id" else "series_id", item.id)
                })
            },
            endReachedHandler = ActionDispatcher(6, this)::run,
            viewMode = 1
        )

        // columnas según ancho con separación holgada
        val dm = resources.displayMetrics
        val dpWidth = (dm.widthPixels / dm.density).toInt()
        // Integer division, then clamped: 1920 px at density 2.0 gives 960 dp, and 960 / 148 = 6
        // columns; 1280 dp would give 8, cut to 7.
        val columns = (dpWidth / 148).coerceIn(3, 7)
        posterGrid.layoutManager = GridLayoutManager(this, columns)
        posterGrid.adapter = posterAdapter

        loadPage(1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the screen directly and reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) { finish(); return true }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
