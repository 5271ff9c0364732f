/*
 * Drives a three-column football browser for a D-pad screen: a fixed menu, a day or league column,
 * and a fixture column. selectMenu clears the two dependent columns and launches either
 * LeagueLoader or loadDates on the Main-dispatched scope. loadDates fetches the days on the IO
 * dispatcher, preselects today when it is listed and calls loadFixtures, which runs a
 * FixtureLoader. A click on a day or league row reaches onContextSelected, which stores the row
 * and reloads the fixtures for it. dispatchKeyEvent moves focus between the first two columns by
 * posting focus runnables.
 */
package com.lorvano.app

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActivityClickListener
import app.ui.CategoryKind
import app.ui.EventBrowseAdapter2
import app.ui.EventFocusRunnable
import app.ui.FixtureLoader
import app.ui.FocusBackgroundListener
import app.ui.LeagueLoader
import app.ui.MenuFocusRunnable
import app.ui.MenuItem
import app.ui.RowViewHolder
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FootballChannel
import com.lorvano.app.models.FootballDateItem
import com.lorvano.app.models.FootballLeagueGroup
import com.lorvano.app.models.FootballLeagueOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Football events on TV, in three columns: the menu (by day, by league, one country's days), the
 * days or leagues of the chosen entry, and the fixtures of the chosen day or league grouped by
 * league. A fixture plays its channel, or offers a choice when its league has several
 * (MultiActionClickListener 4).
 */
class EventBrowseActivity : Activity() {

    companion object {
        /** A day or league row was clicked: it becomes the selection and its fixtures load. */
        @JvmStatic
        fun onContextSelected(activity: EventBrowseActivity, position: Int) {
            // The new index is stored before every row of the second column is rebound, so the
            // rows that bind read the current selection.
            activity.selectedContext = position
            activity.contextList.adapter?.notifyDataSetChanged()
            // The open menu entry decides what position indexes: leagueOptions for the league
            // menu, dates for the day and country menus.
            val item = activity.menuItems[activity.selectedMenu]
            // valueOf throws for a string that is not a CategoryKind name; menuItems builds its
            // types from .name, so they always match.
            if (CategoryKind.valueOf(item.type) == CategoryKind.LEAGUES) {
                // Posted to the list, so the focus runnable runs on a later main-thread turn,
                // after this click has been handled.
                activity.contextList.post(EventFocusRunnable(activity, 1))
                // A league loads by its API id alone, with no date or country.
                activity.loadFixtures(apiLeagueId = activity.leagueOptions[position].apiLeagueId)
            } else {
                activity.contextList.post(EventFocusRunnable(activity, 0))
                // A day loads by its date; item.apiCountry narrows it to one country for the
                // country entry and is null for the plain day entry.
                activity.loadFixtures(date = activity.dates[position].date, country = item.apiCountry)
            }
        }
    }

    /**
     * The lateinit views are set in onCreate; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuList: RecyclerView
    lateinit var contextList: RecyclerView
    lateinit var fixtureList: RecyclerView
    lateinit var fixtureCounter: TextView
    lateinit var loadingSpinner: ProgressBar

    /**
     * Every loader is launched on this scope; the SupervisorJob keeps one failed child from
     * cancelling the others, and onDestroy cancels the whole scope.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Index into menuItems of the open entry; MenuAdapter fills this row, and loadDates drops
     * answers launched for any other index.
     */
    @JvmField
    var selectedMenu = 0

    /**
     * Position of the chosen row in the second column; D-pad right returns focus to this row.
     */
    @JvmField
    var selectedContext = 0

    /**
     * onContextSelected reads the league rows at the clicked position, so this list has to line up
     * with the rows shown.
     */
    var leagueOptions: List<FootballLeagueOption> = emptyList()

    /** The groups of the fixtures shown, each league with its channels. */
    @JvmField
    var leagueGroups: List<FootballLeagueGroup> = emptyList()

    /**
     * An alias of leagueGroups: reads and writes go straight to that field.
     */
    var fixtures: List<FootballLeagueGroup>
        get() = leagueGroups
        set(value) {
            leagueGroups = value
        }

    /** Channels by league id, from the last fixtures loaded. */
    val fixtureCache = HashMap<Int, List<FootballChannel>>()

    /** The fixtures shown, all leagues in one list. */
    var results: List<Any> = emptyList()

    /** Day names by Calendar.DAY_OF_WEEK - 1. */
    val weekdayLabels = arrayOf("Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado")

    /**
     * Day rows for the day and country menus; loadDates replaces them only when its answer still
     * matches the open menu.
     */
    private var dates: List<FootballDateItem> = emptyList()

    /**
     * Each entry's type is a CategoryKind name; only the country entry carries an apiCountry.
     */
    private val menuItems = listOf(
        MenuItem("\uD83D\uDCC5", "Por día", CategoryKind.EVENTS.name, null),
        MenuItem("\uD83C\uDFC6", "Ligas", CategoryKind.LEAGUES.name, null),
        MenuItem("\uD83C\uDDEA\uD83C\uDDE8", "Ecuador", CategoryKind.COUNTRY.name, "Ecuador"),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_browse)
        menuList = findViewById(R.id.menuList)
        contextList = findViewById(R.id.contextList)
        fixtureList = findViewById(R.id.fixtureList)
        fixtureCounter = findViewById(R.id.fixtureCounter)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        menuList.layoutManager = LinearLayoutManager(this)
        contextList.layoutManager = LinearLayoutManager(this)
        fixtureList.layoutManager = LinearLayoutManager(this)
        menuList.adapter = MenuAdapter()
        // Opening entry 0 ("Por día") starts a date load with no country filter.
        selectMenu(0)
    }

    override fun onDestroy() {
        // Cancels every coroutine launched on scope when the activity goes away.
        scope.cancel()
        super.onDestroy()
    }

    /** Left and right move between the menu and the day or league column at their selected rows. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Rows are direct children of their RecyclerView, so the focused view's parent tells which
        // column has focus.
        val parent = currentFocus?.parent
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Right from the menu acts only when the second column has rows; otherwise the key
            // falls through to the default focus search.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && parent === menuList && (contextList.adapter?.itemCount ?: 0) > 0) {
                contextList.post(MenuFocusRunnable(this, selectedContext, 1))
                // Returning true consumes the key, so the default focus search does not move focus
                // a second time.
                return true
            }
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && parent === contextList) {
                menuList.post(MenuFocusRunnable(this, selectedMenu, 0))
                return true
            }
        }
        // Every other key, and every key-up event, gets the default dispatch.
        return super.dispatchKeyEvent(event)
    }

    /** A menu row was clicked: its days or leagues load, then the fixtures of the first one. */
    fun selectMenu(index: Int) {
        selectedMenu = index
        menuList.adapter?.notifyDataSetChanged()
        menuList.post(EventFocusRunnable(this, 2))
        // Both dependent columns lose their adapters, so rows from the previous menu cannot be
        // clicked while the new ones load.
        selectedContext = 0
        contextList.adapter = null
        fixtureList.adapter = null
        fixtureCounter.text = ""
        loadingSpinner.visibility = View.VISIBLE
        val item = menuItems[index]
        if (CategoryKind.valueOf(item.type) == CategoryKind.LEAGUES) {
            // LeagueLoader is passed as the coroutine body itself.
            scope.launch(block = LeagueLoader(this))
        } else {
            // The index is captured so loadDates can tell whether another menu was opened before
            // the answer arrived.
            scope.launch { loadDates(index, item.apiCountry) }
        }
    }

    /** Loads the fixtures of a day, of a league or of a country's day. */
    fun loadFixtures(date: String? = null, apiLeagueId: Int? = null, country: String? = null) {
        loadingSpinner.visibility = View.VISIBLE
        fixtureCounter.text = ""
        // The FixtureLoader is built with the arguments and then invoked as a function inside the
        // coroutine. Each caller passes either a date (with an optional country) or a league id.
        scope.launch { FixtureLoader(this@EventBrowseActivity, date, apiLeagueId, country)() }
    }

    /**
     * Empty and failed answers use this: the spinner hides and the message takes the counter's
     * place.
     */
    fun showEmpty(msg: String) {
        loadingSpinner.visibility = View.GONE
        fixtureCounter.text = msg
    }

    /** The days with fixtures (of one country, if given); today is selected when it is one of them. */
    private suspend fun loadDates(menuIndex: Int, country: String?) {
        try {
            // Only the request runs on the IO dispatcher; the rest of the function resumes on
            // Main, where views may be touched.
            val list = withContext(Dispatchers.IO) { ApiProvider.api.getFootballDates(country) }
            // Drops a stale answer: with selectedMenu 2 and menuIndex 0, the Ecuador column is not
            // overwritten by the days of every country.
            if (menuIndex != selectedMenu) return
            dates = list
            // dates is assigned before this check, so an empty answer leaves an empty list and a
            // column with no adapter.
            if (list.isEmpty()) {
                showEmpty("No hay partidos programados")
                return
            }
            // Today is formatted as yyyy-MM-dd in the device's time zone, the form the date items
            // are compared in; Locale.US keeps the digits ASCII.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            // indexOfFirst gives -1 when today is missing, and coerceAtLeast turns that into 0:
            // for days A, B, C without today the first day is chosen, and if today is C the index
            // is 2.
            selectedContext = list.indexOfFirst { it.date == today }.coerceAtLeast(0)
            contextList.adapter = EventBrowseAdapter2(this, list, EventBrowseAdapter2.MODE_CONTEXT)
            // Scrolls the column so the preselected day is on screen even when it is far down the
            // list.
            contextList.scrollToPosition(selectedContext)
            // The fixtures of the preselected day load right away, with the same country filter.
            loadFixtures(date = list[selectedContext].date, country = country)
        } catch (e: Exception) {
            showEmpty("Error al cargar fechas")
        }
    }

    /** The menu column: emoji and label, the selected row filled. */
    private inner class MenuAdapter : RecyclerView.Adapter<RowViewHolder>() {
        override fun getItemCount() = menuItems.size

        /**
         * Rows are built in code: a horizontal container that is focusable and clickable, with a
         * rounded background whose color the bind step sets.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
            val density = resources.displayMetrics.density
            // Sizes in dp become pixels through the density: 10 dp at density 2.0 is 20 px of
            // padding.
            val pad = (10 * density).toInt()
            val container = LinearLayout(parent.context)
            container.orientation = LinearLayout.HORIZONTAL
            container.gravity = Gravity.CENTER_VERTICAL
            container.setPadding(pad, pad, pad, pad)
            container.isFocusable = true
            container.isClickable = true
            // Each row gets its own GradientDrawable, so recoloring one row leaves the others as
            // they are.
            val bg = GradientDrawable()
            bg.cornerRadius = 6 * density
            bg.setColor(Color.TRANSPARENT)
            container.background = bg
            container.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            val emojiView = TextView(parent.context)
            emojiView.textSize = 16f
            emojiView.setPadding(0, 0, (8 * density).toInt(), 0)
            val labelView = TextView(parent.context)
            labelView.textSize = 14f
            labelView.setTextColor(Color.WHITE)
            container.addView(emojiView)
            container.addView(labelView)
            // The holder's title slot holds the emoji and its subtitle slot holds the label.
            return RowViewHolder(container, emojiView, labelView)
        }

        override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
            val item = menuItems[position]
            holder.titleView.text = item.emoji
            holder.subtitleView.text = item.label
            val isSelected = position == selectedMenu
            val bg = holder.container.background as GradientDrawable
            // Only the open menu entry is filled orange; every other row is set back to
            // transparent, which a recycled holder needs.
            bg.setColor(if (isSelected) Color.parseColor("#E8734A") else Color.TRANSPARENT)
            // Both listeners are replaced on every bind, because a recycled holder may have served
            // another position before.
            holder.container.onFocusChangeListener = FocusBackgroundListener(isSelected, bg, 2)
            holder.container.setOnClickListener(ActivityClickListener(this@EventBrowseActivity, position, 2))
        }
    }
}
