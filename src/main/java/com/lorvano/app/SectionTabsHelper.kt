/*
 * Builds a row of section tabs inside the given LinearLayout and keeps focus on the tab for the
 * current section. setup adds the five built-in tabs right away, then fetches sections on the IO
 * dispatcher and appends the extra ones, followed by an optional CLÁSICO button and a COMPRAR
 * button that always comes last. Clicking an inactive tab opens that section's activity.
 * focusActiveTab and the global focus listener both use findActiveTab to choose where focus goes.
 * teardown removes the listener that setupFocusRedirect installed, so the two calls are meant to
 * be used as a pair.
 */
package com.lorvano.app

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvano.app.api.ApiProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * activeSection is compared with each tab's slug to pick the active tab. activeTabFocusable
 * decides whether that tab can take focus; when it cannot, focus lookups fall back to another tab.
 */
class SectionTabsHelper(
    private val activity: Activity,
    private val container: LinearLayout,
    private val activeSection: String,
    private val activeColor: Int = 0xFFE8734A.toInt(),
    private val showClasico: Boolean = false,
    private val onClasicoClick: (() -> Unit)? = null,
    private val onBeforeNavigate: (() -> Unit)? = null,
    private val activeTabFocusable: Boolean = false
) {
    /** The TextView for the active section */
    var activeTabView: View? = null
        /**
         * Assigned only in addTabView, for a tab whose slug equals activeSection. It stays null if
         * no tab matches, for example when activeSection names a backend section and the fetch
         * failed.
         */
        private set

    // Built-in sections (always shown even if backend doesn't have them)
    private val builtInTabs = listOf(
        SectionTab("vivo", "VIVO"),
        SectionTab("cinema", "CINEMA"),
        SectionTab("serie", "SERIES"),
        SectionTab("novelas", "NOVELAS"),
        SectionTab("especial", "ESPECIAL")
    )

    /**
     * Backend sections whose slug is in this set are dropped, so a built-in section never gets a
     * second tab.
     */
    private val builtInSlugs = builtInTabs.map { it.slug }.toSet()

    /**
     * Calling setup a second time adds every view again. The final order is: built-ins, then
     * backend sections in response order, then CLÁSICO, then COMPRAR.
     */
    fun setup(scope: CoroutineScope) {
        // Add built-in tabs first
        for (tab in builtInTabs) {
            addTabView(tab, isActive = tab.slug == activeSection)
        }

        // Then add custom sections from backend that aren't already built-in
        scope.launch {
            try {
                val sections = withContext(Dispatchers.IO) {
                    ApiProvider.api.getSections()
                }
                val hiddenSlugs = setOf("evento")
                // Only top-level sections are kept. For example, with top-level slugs "cinema",
                // "evento" and "ninos" plus a child section, only "ninos" becomes a tab, and its
                // label is its name in upper case.
                val customTabs = sections
                    .filter { it.parentId == null && it.slug !in builtInSlugs && it.slug !in hiddenSlugs }
                    .map { SectionTab(it.slug, it.name.uppercase()) }

                for (tab in customTabs) {
                    addTabView(tab, isActive = tab.slug == activeSection)
                }
            } catch (_: Exception) {}

            // Any exception from the fetch or the mapping is swallowed. The buttons are still
            // appended even when no backend tabs were added.
            if (showClasico) {
                addClasicoButton()
            }

            // Comprar button at the end
            addComprarButton()
        }
    }

    /**
     * When focused, the button gets a rounded, tinted outline and white text. When focus leaves,
     * the background is cleared and the text goes back to the accent colour.
     */
    private fun addComprarButton() {
        val btn = TextView(activity).apply {
            text = "COMPRAR"
            textSize = 13f
            setTypeface(typeface, Typeface.BOLD)
            letterSpacing = 0.05f
            setPadding(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(4))
            setTextColor(0xFFE8734A.toInt())
            isFocusable = true
            setOnClickListener {
                activity.startActivity(android.content.Intent(activity, ComprarActivity::class.java))
            }
            setOnFocusChangeListener { v, hasFocus ->
                val cornerRadius = dpToPx(20).toFloat()
                val strokeWidth = dpToPx(1)
                if (hasFocus) {
                    val bg = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setCornerRadius(cornerRadius)
                        setColor(0x33E8734A.toInt())
                        setStroke(strokeWidth, 0xFFE8734A.toInt())
                    }
                    v.background = bg
                    (v as TextView).setTextColor(0xFFFFFFFF.toInt())
                } else {
                    v.background = null
                    (v as TextView).setTextColor(0xFFE8734A.toInt())
                }
            }
        }
        container.addView(btn)
    }

    private fun addTabView(tab: SectionTab, isActive: Boolean) {
        val tv = TextView(activity).apply {
            text = tab.name
            textSize = 14f
            setTypeface(typeface, Typeface.BOLD)
            letterSpacing = 0.05f
            setPadding(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(4))

            // The active tab has no navigation click. The "vivo" tab only gets a click when
            // activeTabFocusable is true, and that click switches a LiveTvActivity host to mini
            // player mode. With any other host, the as? cast yields null and the click does
            // nothing.
            if (isActive) {
                activeTabView = this
                setTextColor(activeColor)
                if (activeTabFocusable) {
                    // Focusable active tab with hover effect
                    isFocusable = true
                    if (tab.slug == "vivo") {
                        setOnClickListener {
                            (activity as? LiveTvActivity)?.setViewMode(app.ui.PlayerMode.MINI)
                        }
                    }
                    setOnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            val bg = GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                cornerRadius = dpToPx(20).toFloat()
                                setColor(0x44E8734A.toInt())
                                setStroke(dpToPx(1), 0xFFE8734A.toInt())
                            }
                            v.background = bg
                        } else {
                            v.background = null
                        }
                    }
                }
            } else {
                // On blur, inactive tabs return to grey rather than activeColor, so only the
                // active tab keeps the accent text.
                setTextColor(0xFF888888.toInt())
                isFocusable = true
                setOnClickListener {
                    navigateToSection(tab.slug)
                }
                setOnFocusChangeListener { v, hasFocus ->
                    val cornerRadius = dpToPx(20).toFloat()
                    val strokeWidth = dpToPx(1)
                    if (hasFocus) {
                        val bg = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setCornerRadius(cornerRadius)
                            setColor(0x33E8734A.toInt())
                            setStroke(strokeWidth, 0xFFE8734A.toInt())
                        }
                        v.background = bg
                        (v as TextView).setTextColor(0xFFFFFFFF.toInt())
                    } else {
                        v.background = null
                        (v as TextView).setTextColor(0xFF888888.toInt())
                    }
                }
            }
            // The slug is stored as the tag so findActiveTab can find the tab by section.
            tag = tab.slug
        }
        container.addView(tv)
    }

    /**
     * The click only calls onClasicoClick, so with no callback given the button does nothing when
     * pressed.
     */
    private fun addClasicoButton() {
        val btn = TextView(activity).apply {
            text = "CLÁSICO"
            textSize = 13f
            setTypeface(typeface, Typeface.BOLD)
            letterSpacing = 0.05f
            setPadding(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(4))
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundResource(R.drawable.bg_clasico_button)
            isFocusable = true
            setOnClickListener {
                onClasicoClick?.invoke()
            }
            setOnFocusChangeListener { v, hasFocus ->
                (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFCCCCCC.toInt())
            }
        }
        container.addView(btn)
    }

    /**
     * Focus the active section tab.
     * Tries activeTabView first (set during setup), then searches by tag.
     */
    fun focusActiveTab() {
        // Posting defers the request until the container's queue reaches it, after the work
        // currently running. Backend tabs are added later by setup's coroutine, so they may not
        // exist yet at this point.
        container.post {
            findActiveTab()?.requestFocus()
        }
    }

    /**
     * Find the active tab view — either the stored reference or a search by tag.
     */
    private fun findActiveTab(): View? {
        // If stored reference is focusable, use it
        activeTabView?.let {
            // The stored view is used only if it is focusable, which for the active tab means
            // activeTabFocusable was true.
            if (it.isFocusable) return it
        }
        // Otherwise search by tag
        val children = (0 until container.childCount).map { container.getChildAt(it) }
        // The tag search finds the active tab only when it is focusable; otherwise the first
        // focusable child wins. For example, with "vivo" active and not focusable, this returns
        // the CINEMA tab. If no child is focusable, it returns null.
        return children.find { it.tag == activeSection && it.isFocusable }
            ?: children.find { it.isFocusable } // fallback to first focusable tab
    }

    // Store listener for cleanup
    private var focusRedirectListener: android.view.ViewTreeObserver.OnGlobalFocusChangeListener? = null

    /**
     * Install a global focus listener that redirects focus to the
     * currently active tab whenever focus moves into the tab bar from outside it.
     */
    fun setupFocusRedirect(activity: Activity) {
        // Focus is redirected only when it enters the container from outside, or when there was no
        // previously focused view. For example, if focus lands on SERIES from the content while
        // CINEMA is active, a posted request moves it to CINEMA. That posted request fires this
        // listener again, but it stops at the newView === active check.
        val listener = android.view.ViewTreeObserver.OnGlobalFocusChangeListener { oldView, newView ->
            if (newView == null) return@OnGlobalFocusChangeListener

            // Check if newView is inside our container
            val newInContainer = isInsideView(newView, container)
            if (!newInContainer) return@OnGlobalFocusChangeListener

            // Find the active tab in our container
            val active = findActiveTab() ?: return@OnGlobalFocusChangeListener

            // If newView IS the active tab — fine
            if (newView === active) return@OnGlobalFocusChangeListener

            // If oldView is inside our container — lateral movement within tabs, don't redirect
            if (oldView != null && isInsideView(oldView, container)) return@OnGlobalFocusChangeListener

            // Focus came from outside — redirect to active tab
            container.post { active.requestFocus() }
        }

        // The listener is attached to the decor view's tree so it sees focus changes anywhere in
        // the window. Only the listener from the latest call is stored for teardown.
        activity.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
        focusRedirectListener = listener
    }

    /**
     * Any exception thrown while removing the listener is swallowed. The field is then cleared, so
     * a second teardown does nothing.
     */
    fun teardown(activity: Activity) {
        focusRedirectListener?.let { listener ->
            try {
                activity.window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(listener)
            } catch (_: Exception) {}
        }
        focusRedirectListener = null
    }

    /**
     * This walks up the parent chain and stops at the first parent that is not a View. The
     * container itself counts as inside.
     */
    private fun isInsideView(view: View, container: View): Boolean {
        var v: View? = view
        while (v != null) {
            if (v === container) return true
            v = v.parent as? View
        }
        return false
    }

    private fun navigateToSection(slug: String) {
        // onBeforeNavigate runs only when an activity is actually about to start.
        if (slug == activeSection) return // already here
        onBeforeNavigate?.invoke()

        // Slugs without a dedicated activity go to SectionBrowseActivity, which receives the slug
        // and a title with its first letter capitalized, for example "documentales" becomes
        // "Documentales". "evento" is filtered out of the tabs, so that branch is never reached
        // from this row.
        val intent = when (slug) {
            "vivo" -> Intent(activity, LiveTvActivity::class.java)
            "cinema" -> Intent(activity, CinemaBrowseActivity::class.java)
            "serie" -> Intent(activity, SeriesBrowseActivity::class.java)
            "novelas" -> Intent(activity, NovelasBrowseActivity::class.java)
            "especial" -> Intent(activity, EspecialBrowseActivity::class.java)
            "evento" -> Intent(activity, EventBrowseActivity::class.java)
            "ninos" -> Intent(activity, NinosBrowseActivity::class.java)
            "anime" -> Intent(activity, AnimeBrowseActivity::class.java)
            "juegos" -> Intent(activity, CuarentaLobbyActivity::class.java)
            else -> Intent(activity, SectionBrowseActivity::class.java).apply {
                putExtra("slug", slug)
                putExtra("title", slug.replaceFirstChar { it.uppercase() })
            }
        }
        // If the target activity is already in the task, the activities above it are cleared and
        // the existing instance receives the intent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        // No finish() — activity stays in back stack
    }

    /**
     * The result is truncated, not rounded. At density 2.625, 16 dp gives 42 px and 4 dp gives
     * 10.5, which becomes 10.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * activity.resources.displayMetrics.density).toInt()
    }

    private data class SectionTab(val slug: String, val name: String)
}
