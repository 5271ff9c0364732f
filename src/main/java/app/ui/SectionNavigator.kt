/*
 * Builds a row of section tabs inside a LinearLayout, keeps one highlighted and starts the
 * matching screen when a tab is clicked. bind adds the fixed tabs, each tagged with its slug, and
 * then launches buildSectionButtons in the given scope. A window-wide focus listener maps each
 * focused view back to its tab and moves the highlight there. attachFocusListener should be paired
 * with detachFocusListener.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvano.app.AnimeBrowseActivity
import com.lorvano.app.CinemaBrowseActivity
import com.lorvano.app.CuarentaLobbyActivity
import com.lorvano.app.EspecialBrowseActivity
import com.lorvano.app.EventBrowseActivity
import com.lorvano.app.InicioBrowseActivity
import com.lorvano.app.LiveTvActivity
import com.lorvano.app.MiHogarActivity
import com.lorvano.app.NinosBrowseActivity
import com.lorvano.app.NovelasBrowseActivity
import com.lorvano.app.SectionBrowseActivity
import com.lorvano.app.SeriesBrowseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared section navigator.
 *
 * Renders tabs as TextViews inside [container] and opens the matching
 * section screen when a tab is clicked.
 */
class SectionNavigator @JvmOverloads constructor(
    @JvmField val activity: Activity,
    @JvmField val container: LinearLayout,
    val activeSection: String,
    val accentColor: Int = 0xFFE8734A.toInt(),
    val showClassic: Boolean = false,
    @JvmField val onTap: (() -> Unit)? = null,
    private val onNavigate: (() -> Unit)? = null,
) {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Fixed tabs in display order; their slugs become the view tags, the keys in sectionKeys and
     * the values that setActiveTab and navigateTo match against.
     */
    private val items = listOf(
        SectionTab("inicio", "Inicio"),
        SectionTab("vivo", "Vivo"),
        SectionTab("cinema", "Cine"),
        SectionTab("serie", "Series"),
        SectionTab("mihogar", "Mi Hogar")
    )

    private val extraItems: List<SectionTab> = emptyList()

    /**
     * Only the fixed tab slugs are included, so the focus listener ignores any other tag and never
     * changes the highlight for it.
     */
    val sectionKeys = items.map { it.slug }.toSet()

    /**
     * The tab treated as selected: it is set when the active tab is added and replaced by
     * setActiveTab when a view with the requested tag exists.
     */
    private var activeTab: TextView? = null
    private var focusListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    fun bind(scope: CoroutineScope) {
        // Static tabs first so a focus target exists immediately.
        for (item in items) {
            addItem(item, item.slug == activeSection)
        }
        scope.launch { buildSectionButtons() }
    }

    fun addItem(item: SectionTab, active: Boolean) {
        val tv = TextView(activity).apply {
            text = item.name
            textSize = 15f
            setTypeface(typeface, Typeface.BOLD)
            setPadding(dp(18), dp(6), dp(18), dp(6))
            isFocusable = true
            // The slug tag is how setActiveTab, activeTabView and the focus listener find this tab
            // again.
            tag = item.slug
        }
        // The active tab gets no navigation listener, since navigateTo would return early for it
        // anyway; only the live tab, when active, forwards clicks to onTap.
        if (active) {
            activeTab = tv
            tv.setTextColor(0xFFFFFFFF.toInt())
            if (item.slug == "vivo") {
                tv.setOnClickListener { onTap?.invoke() }
            }
        } else {
            tv.setTextColor(0xFFAAAAAA.toInt())
            tv.setOnClickListener { navigateTo(item.slug) }
        }
        // A focused inactive tab only lightens its text. The focused active tab gets a filled
        // background: the default accent with black text, or a custom accent with white text.
        // Losing focus clears the background and restores the resting text color.
        tv.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && tv !== activeTab) {
                (v as TextView).setTextColor(0xFFD8D8D8.toInt())
            } else if (hasFocus && tv === activeTab && accentColor == 0xFFE8734A.toInt()) {
                v.setBackgroundColor(0xFFE8734A.toInt())
                tv.setTextColor(0xFF000000.toInt())
            } else if (hasFocus && tv === activeTab) {
                tv.setTextColor(0xFFFFFFFF.toInt())
                v.setBackgroundColor(accentColor)
            } else if (!hasFocus && tv === activeTab) {
                tv.setTextColor(0xFFFFFFFF.toInt())
                v.background = null
            } else if (!hasFocus) {
                tv.setTextColor(0xFFAAAAAA.toInt())
                v.background = null
            }
        }
        container.addView(tv)
    }

    /**
     * Converts density-independent pixels to pixels with truncation: at density 1.75, dp(18) is
     * 31.5 and becomes 31.
     */
    fun dp(value: Int): Int =
        (value * activity.resources.displayMetrics.density).toInt()

    // ── Public focus API for children ─────────────────────────────────────────

    /**
     * Active tab if it is focusable, else the focusable tab tagged with
     * [activeSection], else the first focusable tab.
     */
    fun activeTabView(): View? {
        activeTab?.takeIf { it.isFocusable }?.let { return it }
        return (0 until container.childCount).map { container.getChildAt(it) }
            .firstOrNull { it.tag == activeSection && it.isFocusable }
            ?: (0 until container.childCount).map { container.getChildAt(it) }
                .firstOrNull { it.isFocusable }
    }

    /** Request focus on the focus target once the container has been laid out. */
    fun refocus() {
        container.post { activeTabView()?.requestFocus() }
    }

    // ── Focus tracking → highlighted tab follows focus ─────────────────────────

    fun attachFocusListener(activity: Activity) {
        val listener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
            if (newFocus == null) return@OnGlobalFocusChangeListener
            // Focus may land on a nested view, so this walks up to the direct child of container
            // to read its tab tag; views outside the container yield null and are ignored.
            val sibling = newFocus.walkToContainerSibling()
            val slug = (sibling?.tag as? String)?.lowercase()
            if (slug != null && slug in sectionKeys) {
                container.postDelayed({ setActiveTab(slug) }, 140)
            }
        }
        activity.window.decorView.viewTreeObserver
            .addOnGlobalFocusChangeListener(listener)
        focusListener = listener
    }

    fun detachFocusListener(activity: Activity) {
        focusListener?.let {
            // Removal can throw if the decor view's tree observer is no longer alive; the error is
            // ignored and the field is cleared regardless.
            try {
                activity.window.decorView.viewTreeObserver
                    .removeOnGlobalFocusChangeListener(it)
            } catch (e: Exception) { /* ignore */ }
        }
        focusListener = null
    }

    fun selectTab(slug: String) = setActiveTab(slug)

    private fun setActiveTab(slug: String) {
        // Matches either the slug or the display name; an unknown value returns without touching
        // any tab.
        val target = items.find { it.slug == slug || it.name == slug } ?: return
        for (item in items) {
            val tv = container.findViewWithTag<TextView>(item.slug) ?: continue
            // Every tab's background is cleared, including the target, so any focus fill from the
            // focus listener is removed.
            if (item.slug == target.slug) {
                tv.setTextColor(0xFFFFFFFF.toInt())
                tv.setTypeface(tv.typeface, Typeface.BOLD)
                tv.background = null
            } else {
                tv.setTextColor(0xFFAAAAAA.toInt())
                tv.setTypeface(tv.typeface, Typeface.NORMAL)
                tv.background = null
            }
        }
        activeTab = container.findViewWithTag<TextView>(slug) ?: activeTab
    }

    private fun View.walkToContainerSibling(): View? {
        var v: View? = this
        while (v != null) {
            val parent = (v.parent as? View) ?: break
            if (parent === container) return v
            v = parent
        }
        return null
    }

    private fun navigateTo(slug: String) {
        // Clicking the current section does nothing, so onNavigate fires only before a real
        // navigation.
        if (slug == activeSection) return
        onNavigate?.invoke()
        val intent = when (slug) {
            "inicio" -> Intent(activity, InicioBrowseActivity::class.java)
            "cinema" -> Intent(activity, CinemaBrowseActivity::class.java)
            "vivo" -> Intent(activity, LiveTvActivity::class.java)
            "serie" -> Intent(activity, SeriesBrowseActivity::class.java)
            "novelas" -> Intent(activity, NovelasBrowseActivity::class.java)
            "juegos" -> Intent(activity, CuarentaLobbyActivity::class.java)
            "mihogar" -> Intent(activity, MiHogarActivity::class.java)
            "anime" -> Intent(activity, AnimeBrowseActivity::class.java)
            "especial" -> Intent(activity, EspecialBrowseActivity::class.java)
            "evento" -> Intent(activity, EventBrowseActivity::class.java)
            "ninos" -> Intent(activity, NinosBrowseActivity::class.java)
            else -> Intent(activity, SectionBrowseActivity::class.java).apply {
                // Unlisted slugs open the generic section screen with the slug and a capitalized
                // title, for example "docs" gives the title "Docs".
                putExtra("slug", slug)
                putExtra("title", slug.replaceFirstChar { it.uppercase() })
            }
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target screen to the front
        // and finishes the screens above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }
}
