/*
 * Drives one RecyclerView adapter in four layouts chosen by mode: date rows, a league list and a
 * mixed league-and-fixture feed for EventBrowseActivity, and a category list with counts for
 * PhoneEventActivity. The constructors fix the mode, and for the content mode flatten league
 * groups so getItemViewType can tell headers from fixtures by item type. onCreateViewHolder builds
 * the view for the mode, from layout resources or in code. onBindViewHolder then casts the holder,
 * the item and the activity to the types that mode expects, reading the selection state back from
 * the activity.
 */
package app.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.EventBrowseActivity
import com.lorvano.app.PhoneEventActivity
import com.lorvano.app.R
import com.lorvano.app.models.FootballDateItem
import com.lorvano.app.models.FootballFixtureItem
import com.lorvano.app.models.FootballLeagueGroup
import com.lorvano.app.models.FootballLeagueInfo
import com.lorvano.app.models.FootballLeagueOption
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Outside the content mode the list passed in is held as is, so later changes the caller makes to
 * it show only after the usual RecyclerView notify calls.
 */
class EventBrowseAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as plain Activity; each bind branch casts it to the concrete activity its mode belongs
     * to, so the mode and the constructor used must match.
     */
    val activity: Activity
    val items: List<Any>
    /**
     * Fixed at construction; both onCreateViewHolder and onBindViewHolder branch on it, and any
     * value other than the first three falls into the phone category branch.
     */
    val mode: Int

    companion object {
        const val MODE_CONTEXT = 0
        const val MODE_CONTENT = 1
        const val MODE_LEAGUE = 2
        const val MODE_PHONE_LEFT = 3
        /**
         * View types, only produced in content mode; the other modes all report the default type.
         */
        const val VIEW_LEAGUE = 0
        const val VIEW_FIXTURE = 1
    }

    /**
     * Content mode expects FootballLeagueGroup elements; every other mode keeps the items in the
     * order given.
     */
    constructor(activity: EventBrowseActivity, items: List<Any>, mode: Int) {
        this.activity = activity
        this.mode = mode
        if (mode == MODE_CONTENT) {
            // Each league header is followed by its fixtures in a single flat list
            val flat = mutableListOf<Any>()
            @Suppress("UNCHECKED_CAST")
            val groups = items as List<FootballLeagueGroup>
            // The unchecked cast is only checked as each element is read here. Example: groups A
            // with two fixtures and B with one give [A.league, f1, f2, B.league, f3], five rows.
            for (group in groups) {
                flat.add(group.league)
                flat.addAll(group.fixtures)
            }
            // The flat list is new, so later changes to the caller's groups are not seen by this
            // adapter.
            this.items = flat
        } else {
            this.items = items
        }
    }

    /**
     * Always the phone mode; items are expected to be Pair<Int?, String> entries of category id
     * and name.
     */
    constructor(activity: PhoneEventActivity, items: ArrayList<Any>) {
        this.activity = activity
        this.mode = MODE_PHONE_LEFT
        this.items = items
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The default type is 0 for every row, which is harmless because onCreateViewHolder
        // branches on mode before it looks at viewType.
        if (mode != MODE_CONTENT) return super.getItemViewType(position)
        // Anything that is not a FootballLeagueInfo is bound as a fixture.
        return if (items[position] is FootballLeagueInfo) {
            VIEW_LEAGUE
        } else {
            VIEW_FIXTURE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            MODE_CONTEXT -> {
                val container = holder as RowViewHolder
                val item = items[position] as FootballDateItem
                val activity = activity as EventBrowseActivity
                // Both strings use the device time zone; tomorrow is now plus 86,400,000 ms, that
                // is 24 hours.
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 86400000L))
                // A yyyy-MM-dd value splits into three parts and shows as day-month (dd-MM); a
                // value with fewer than three dash-separated parts is shown unchanged.
                val dayStr = item.date.split("-").let { if (it.size >= 3) "${it[2]}-${it[1]}" else item.date }
                // Today and tomorrow get fixed words. Other dates index weekdayLabels by
                // DAY_OF_WEEK - 1, so Sunday (1) reads index 0 and Saturday (7) index 6. Any
                // exception, including a parse failure or a short labels array, gives an empty
                // label.
                val weekdayStr = when (item.date) {
                    today -> "Hoy"
                    tomorrow -> "mañana"
                    else -> try {
                        val cal = Calendar.getInstance()
                        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        cal.time = fmt.parse(item.date)!!
                        activity.weekdayLabels[cal.get(Calendar.DAY_OF_WEEK) - 1]
                    } catch (_: Exception) { "" }
                }
                container.titleView.text = dayStr
                container.subtitleView.text = weekdayStr
                // The activity stores the selection as an adapter position, which this compares
                // directly.
                val isSelected = position == activity.selectedContext
                val isToday = item.date == today
                // Relies on the GradientDrawable each row gets in onCreateViewHolder; that row's
                // own instance is recoloured on every bind.
                val bg = container.container.background as GradientDrawable
                // Selected rows get an orange fill and white text. Unselected rows are
                // transparent, with orange text for today and white over grey otherwise.
                if (isSelected) {
                    bg.setColor(Color.parseColor("#E8734A"))
                    container.titleView.setTextColor(Color.WHITE)
                    container.subtitleView.setTextColor(Color.WHITE)
                } else {
                    bg.setColor(Color.TRANSPARENT)
                    container.titleView.setTextColor(if (isToday) Color.parseColor("#E8734A") else Color.WHITE)
                    container.subtitleView.setTextColor(if (isToday) Color.parseColor("#E8734A") else Color.parseColor("#888888"))
                }
                // New listeners are set on every bind, so a recycled row carries the current
                // position and selection, not those of its previous item.
                container.container.onFocusChangeListener = FocusBackgroundListener(isSelected, bg, 0)
                container.container.setOnClickListener(ActivityClickListener(activity, position, 0))
            }
            MODE_CONTENT -> {
                // The holder type, chosen through getItemViewType, decides which branch binds, so
                // the item casts match it.
                when (holder) {
                    is LeagueViewHolder -> {
                        val league = items[position] as FootballLeagueInfo
                        holder.name.text = league.name
                        // An empty or null logo hides the image rather than leaving it blank.
                        if (!league.logo.isNullOrEmpty()) {
                            Glide.with(holder.logo.context).load(league.logo).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.logo)
                            holder.logo.visibility = View.VISIBLE
                        } else {
                            holder.logo.visibility = View.GONE
                        }
                    }
                    is FixtureViewHolder -> {
                        val fixture = items[position] as FootballFixtureItem

                        // A null date shows as empty text.
                        holder.dateView.text = fixture.kickOffDate ?: ""
                        holder.timeView.text = fixture.kickOffTime

                        holder.homeTeamView.text = fixture.homeTeam
                        holder.awayTeamView.text = fixture.awayTeam

                        with(holder) {
                            val isLive = fixture.isLive
                            // Live scores treat missing goals as 0 and show elapsed minutes, for
                            // example 67 as "67'", or "EN VIVO" when elapsed is null. The
                            // indicator fades to 0.3 alpha over 500 ms and back once per bind.
                            if (isLive) {
                                scoreView.text = "${fixture.homeGoals ?: 0} - ${fixture.awayGoals ?: 0}"
                                scoreView.setTextColor(Color.parseColor("#FF1744"))
                                liveIndicatorView.visibility = View.VISIBLE
                                val minutes = fixture.elapsed
                                liveIndicatorView.text = if (minutes != null) "${minutes}'" else "EN VIVO"
                                liveIndicatorView.setTextColor(Color.parseColor("#FF1744"))
                                liveIndicatorView.animate().alpha(0.3f).setDuration(500).withEndAction {
                                    liveIndicatorView.animate().alpha(1f).setDuration(500).start()
                                }.start()
                            } else if (fixture.status == "FT" || fixture.status == "AET" || fixture.status == "PEN") {
                                scoreView.text = "${fixture.homeGoals ?: 0} - ${fixture.awayGoals ?: 0}"
                                scoreView.setTextColor(Color.parseColor("#888888"))
                                liveIndicatorView.visibility = View.VISIBLE
                                liveIndicatorView.text = "FIN"
                                liveIndicatorView.setTextColor(Color.parseColor("#888888"))
                            } else {
                                scoreView.text = "vs"
                                scoreView.setTextColor(Color.parseColor("#CCCCCC"))
                                liveIndicatorView.visibility = View.GONE
                            }
                        }

                        // Clearing on an empty URL keeps a recycled row from still showing the
                        // previous fixture's logo.
                        if (!fixture.homeLogo.isNullOrEmpty()) {
                            Glide.with(holder.homeLogoView.context).load(fixture.homeLogo).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.homeLogoView)
                        } else {
                            Glide.with(holder.homeLogoView.context).clear(holder.homeLogoView)
                        }
                        if (!fixture.awayLogo.isNullOrEmpty()) {
                            Glide.with(holder.awayLogoView.context).load(fixture.awayLogo).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.awayLogoView)
                        } else {
                            Glide.with(holder.awayLogoView.context).clear(holder.awayLogoView)
                        }

                        // Made focusable so the row can take focus and its focus listener runs.
                        holder.itemView.isFocusable = true
                        holder.itemView.onFocusChangeListener = FocusStyleListener(11)
                        // The activity is reached through the adapter given to FixtureViewHolder
                        // in onCreateViewHolder.
                        holder.itemView.setOnClickListener(MultiActionClickListener(holder.owner.activity as EventBrowseActivity, 4, fixture))
                    }
                }
            }
            MODE_LEAGUE -> {
                val container = holder as IconRowViewHolder
                val item = items[position] as FootballLeagueOption
                container.label.text = item.name
                if (!item.logoUrl.isNullOrEmpty()) {
                    Glide.with(container.icon.context).load(item.logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(container.icon)
                } else {
                    Glide.with(container.icon.context).clear(container.icon)
                }
                val activity = activity as EventBrowseActivity
                // Uses the same selectedContext field as the date rows.
                val isSelected = position == activity.selectedContext
                val bg = container.container.background as GradientDrawable
                // Only the fill changes with selection here; the label colour stays as created.
                bg.setColor(if (isSelected) Color.parseColor("#E8734A") else Color.TRANSPARENT)
                container.container.onFocusChangeListener = FocusBackgroundListener(isSelected, bg, 1)
                container.container.setOnClickListener(ActivityClickListener(activity, position, 1))
            }
            else -> {
                // Each item is a category id and its display name.
                @Suppress("UNCHECKED_CAST")
                val pair = items[position] as Pair<Int?, String>
                val (categoryId, name) = pair
                val phoneActivity = activity as PhoneEventActivity
                // A null id is the all row and counts every event; otherwise the count comes from
                // categoryCounts, with 0 for a missing id. Example: name Fútbol with count 5 shows
                // "Fútbol (5)".
                val count = if (categoryId == null) {
                    phoneActivity.events.size
                } else {
                    phoneActivity.categoryCounts[categoryId] ?: 0
                }
                // A null id matches a null selectedCategoryId, so the all row is highlighted when
                // no category is selected.
                val isSelected = categoryId == phoneActivity.selectedCategoryId
                // The item view is the bare TextView built in onCreateViewHolder's phone branch.
                val textView = holder.itemView as TextView
                textView.text = "$name ($count)"
                textView.setTextColor(if (isSelected) Color.parseColor("#E8734A") else Color.WHITE)
                // The listener gets the adapter itself along with the activity, id and name.
                textView.setOnClickListener(EmojiClickListener(phoneActivity, categoryId, this, name))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            MODE_CONTENT -> {
                // VIEW_LEAGUE inflates the header layout; every other type inflates the fixture
                // layout.
                if (viewType == VIEW_LEAGUE) {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_event_league_header, parent, false)
                    return LeagueViewHolder(view)
                }
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_football_fixture, parent, false)
                // The adapter is passed in so bind can reach the activity through the holder's
                // owner.
                return FixtureViewHolder(this, view)
            }
            MODE_CONTEXT -> {
                // dp values are multiplied by density; at density 2.0, 10 dp padding becomes 20
                // px.
                val density = activity.resources.displayMetrics.density
                val container = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding((10 * density).toInt(), (10 * density).toInt(), (10 * density).toInt(), (10 * density).toInt())
                    isFocusable = true
                    isClickable = true
                    // Each row gets its own drawable because bind recolours it in place; a shared
                    // one would recolour every row together.
                    val bg = GradientDrawable()
                    bg.cornerRadius = 6 * density
                    bg.setColor(Color.TRANSPARENT)
                    background = bg
                }
                val titleView = TextView(parent.context).apply {
                    textSize = 13f
                    setTextColor(Color.WHITE)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { marginEnd = (8 * density).toInt() }
                }
                val weekdayView = TextView(parent.context).apply {
                    textSize = 12f
                    setTextColor(Color.parseColor("#888888"))
                }
                container.addView(titleView)
                container.addView(weekdayView)
                // Bind reads these two text views as titleView and subtitleView.
                return RowViewHolder(container, titleView, weekdayView)
            }
            MODE_LEAGUE -> {
                val density = activity.resources.displayMetrics.density
                val container = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding((6 * density).toInt(), (8 * density).toInt(), (6 * density).toInt(), (8 * density).toInt())
                    isFocusable = true
                    isClickable = true
                    val bg = GradientDrawable()
                    bg.cornerRadius = 6 * density
                    bg.setColor(Color.TRANSPARENT)
                    background = bg
                }
                // The icon is a fixed 22 dp square.
                val iconView = ImageView(parent.context).apply {
                    val size = (22 * density).toInt()
                    layoutParams = LinearLayout.LayoutParams(size, size).apply {
                        marginEnd = (6 * density).toInt()
                    }
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                val labelView = TextView(parent.context).apply {
                    textSize = 11f
                    setTextColor(Color.WHITE)
                    maxLines = 2
                    // Zero width with weight 1 gives the label all space left after the icon and
                    // its 6 dp margin.
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                }
                container.addView(iconView)
                container.addView(labelView)
                return IconRowViewHolder(container, iconView, labelView)
            }
            else -> {
                val phoneActivity = activity as PhoneEventActivity
                val textView = TextView(parent.context).apply {
                    // Padding comes from the activity's dp helper instead of a local density
                    // calculation.
                    setPadding(phoneActivity.dp(12), phoneActivity.dp(10), phoneActivity.dp(12), phoneActivity.dp(10))
                    textSize = 13f
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                // An anonymous holder is enough because bind reads the TextView through itemView.
                return object : RecyclerView.ViewHolder(textView) {}
            }
        }
    }
}
