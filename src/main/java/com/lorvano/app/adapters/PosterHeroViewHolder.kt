/*
 * Runs a featured-content carousel inside one row of an outer list. It shows a horizontal strip of
 * up to nine posters, the active entry's title and year, and one dot per entry. bind trims the
 * list, builds the inner adapter, paints entry 0 and starts a main-thread timer that advances the
 * active index every five seconds, wrapping at the end. Focusing a different poster makes it
 * active and restarts the timer, and clicking a poster reports its item. The holder and its inner
 * adapter each keep a copy of the active index. suppressFocusCallback stops programmatic
 * highlighting and scrolling from feeding focus events back into updateActiveState.
 */
package com.lorvano.app.adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem

class PosterHeroViewHolder(
    itemView: View,
    private val onItemClick: (SeriesItem) -> Unit,
    private val onBackdropChange: ((SeriesItem) -> Unit)? = null
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val MAX_POSTERS = 9
        private const val POSTER_HEIGHT_DP = 130
        private const val POSTER_RATIO = 1.5f
        /**
         * Matches a parenthesised four-digit year at the end of a name, along with the whitespace
         * around it. For example, "Show (2019) " gives the title "Show" and the year "2019".
         */
        private val YEAR_REGEX = Regex("""\s*\((\d{4})\)\s*$""")
        private const val CAROUSEL_INTERVAL = 5000L
    }

    private val titleText: TextView = itemView.findViewById(R.id.heroTitle)
    private val yearText: TextView = itemView.findViewById(R.id.heroYear)
    private val dotsContainer: LinearLayout = itemView.findViewById(R.id.heroDots)
    private val posterRecycler: RecyclerView = itemView.findViewById(R.id.heroPosterRecycler)

    private var items: List<SeriesItem> = emptyList()
    private var currentIndex = 0
    private var posterAdapter: HeroPosterAdapter? = null
    /**
     * Set just before the active poster is restyled and cleared two main-thread posts later. Focus
     * events in that window neither change the index nor scroll the outer list.
     */
    private var suppressFocusCallback = false
    /**
     * When true, every update is applied instantly and the title, year and dots are held at alpha
     * 0.
     */
    var hideTitles: Boolean = false

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Cleared by stopAutoRotation and set again by bind. A tick that runs while it is false
     * returns without rescheduling.
     */
    private var isAttached = true
    private val autoRotateRunnable = object : Runnable {
        override fun run() {
            if (items.size <= 1 || !isAttached) return
            // With three items the index goes 0, 1, 2, 0, and so on.
            currentIndex = (currentIndex + 1) % items.size
            updateActiveState(animate = true)
            // Reposts itself, so each tick schedules the next until the callback is removed or the
            // guard above returns.
            handler.postDelayed(this, CAROUSEL_INTERVAL)
        }
    }

    fun bind(featuredItems: List<SeriesItem>) {
        items = featuredItems.take(MAX_POSTERS)

        // On an empty list nothing else is reset. Because items is now empty, a pending tick
        // returns without rescheduling.
        if (items.isEmpty()) return

        isAttached = true
        currentIndex = 0

        // The order matters. The adapter must exist before updateActiveState restyles it.
        // setupDots runs after updateDots and rebuilds the dots with dot 0 active, which matches
        // the currentIndex of 0 set just above.
        setupPosterRecycler()
        updateActiveState(animate = false)
        setupDots()
        startAutoRotation()
    }

    private fun setupPosterRecycler() {
        // A new adapter is built on every bind, holding the current list and the starting active
        // index.
        posterAdapter = HeroPosterAdapter(
            items = items,
            activeIndex = currentIndex,
            onPosterFocused = { index ->
                if (!suppressFocusCallback && index != currentIndex) {
                    currentIndex = index
                    updateActiveState(animate = true)
                    restartAutoRotation()
                }
                if (!suppressFocusCallback) {
                    // Any focus outside the suppression window scrolls the outer list to its
                    // position 0 with no offset.
                    val parentRecycler = itemView.parent as? RecyclerView
                    (parentRecycler?.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(0, 0)
                }
            },
            onPosterClicked = { index ->
                items.getOrNull(index)?.let(onItemClick)
            }
        )
        // An existing layout manager is reused across binds, and a horizontal one is created only
        // the first time.
        if (posterRecycler.layoutManager == null) {
            posterRecycler.layoutManager = LinearLayoutManager(
                itemView.context, LinearLayoutManager.HORIZONTAL, false
            )
        }
        posterRecycler.adapter = posterAdapter
    }

    private fun updateActiveState(animate: Boolean) {
        val item = items.getOrNull(currentIndex) ?: return

        // Extract year from name and strip it
        val rawName = item.name
        val cleanName = rawName.replace(YEAR_REGEX, "")
        val yearMatch = YEAR_REGEX.find(rawName)
        // The year comes from the name suffix first, then from item.year. When both are missing it
        // is null and the year view is hidden.
        val year = yearMatch?.groupValues?.get(1) ?: item.year?.toString()

        // Update backdrop via callback
        try {
            // Exceptions thrown by the callback are swallowed so the rest of the update still
            // runs.
            onBackdropChange?.invoke(item)
        } catch (_: Exception) {}

        if (animate && !hideTitles) {
            // Fade out old title and year, then fade in the new ones
            titleText.animate().cancel()
            yearText.animate().cancel()

            // Fades out for 200 ms, swaps the text at the end, then fades in for 200 ms.
            titleText.animate()
                .alpha(0f).setDuration(200)
                .withEndAction {
                    titleText.text = cleanName
                    titleText.animate().alpha(1f).setDuration(200).start()
                }.start()

            yearText.animate()
                .alpha(0f).setDuration(200)
                .withEndAction {
                    yearText.text = year ?: ""
                    yearText.visibility = if (year != null) View.VISIBLE else View.GONE
                    yearText.animate().alpha(1f).setDuration(200).start()
                }.start()
        } else {
            // No animation requested or titles hidden: update instantly
            titleText.text = cleanName
            yearText.text = year ?: ""
            yearText.visibility = if (year != null) View.VISIBLE else View.GONE
            // Titles are hidden only on this branch, because the animated branch is never taken
            // while hideTitles is true.
            if (hideTitles) {
                titleText.alpha = 0f
                yearText.alpha = 0f
                dotsContainer.alpha = 0f
            }
        }

        // Suppress poster focus callbacks while the active poster is highlighted
        // and scrolled into view, so the update does not trigger itself again
        suppressFocusCallback = true
        posterAdapter?.updateActiveVisuals(currentIndex, posterRecycler)
        // The first post runs the scroll. The nested post queues behind it, so focus changes
        // caused by the scroll still see the suppression flag.
        posterRecycler.post {
            posterRecycler.smoothScrollToPosition(currentIndex)
            posterRecycler.post { suppressFocusCallback = false }
        }

        updateDots()
    }

    private fun setupDots() {
        dotsContainer.removeAllViews()
        // With zero or one items the dots are removed and the container is hidden.
        if (items.size <= 1) {
            dotsContainer.visibility = View.GONE
            return
        }
        dotsContainer.visibility = View.VISIBLE

        for (i in items.indices) {
            val dot = View(dotsContainer.context)
            // Each dot is 6 dp square, with a 4 dp gap before every dot except the first.
            val size = dpToPx(6)
            val params = LinearLayout.LayoutParams(size, size)
            if (i > 0) params.marginStart = dpToPx(4)
            dot.layoutParams = params
            dot.background = dotsContainer.context.getDrawable(
                if (i == 0) R.drawable.bg_dot_active else R.drawable.bg_dot_inactive
            )
            dotsContainer.addView(dot)
        }
    }

    private fun updateDots() {
        // Walks the existing dot views by index, so the dots must already match the item count for
        // the highlight to land on the right entry.
        for (i in 0 until dotsContainer.childCount) {
            dotsContainer.getChildAt(i).background = dotsContainer.context.getDrawable(
                if (i == currentIndex) R.drawable.bg_dot_active else R.drawable.bg_dot_inactive
            )
        }
    }

    /**
     * Scrolls to the active poster and requests focus on it.
     */
    fun focusActivePoster() {
        // Returns quietly when no linear layout manager exists yet, for example before the first
        // bind.
        val lm = posterRecycler.layoutManager as? LinearLayoutManager ?: return
        lm.scrollToPosition(currentIndex)
        // Posted so the holder is looked up after the jump has been laid out. Until then
        // findViewHolderForAdapterPosition can return null.
        posterRecycler.post {
            val vh = posterRecycler.findViewHolderForAdapterPosition(currentIndex)
            vh?.itemView?.requestFocus()
        }
    }

    fun startAutoRotation() {
        // Removing first leaves at most one pending tick, however often this is called.
        handler.removeCallbacks(autoRotateRunnable)
        // isAttached is not set here. After stopAutoRotation, a tick posted from here returns at
        // once until bind runs again.
        if (items.size > 1) {
            handler.postDelayed(autoRotateRunnable, CAROUSEL_INTERVAL)
        }
    }

    fun stopAutoRotation() {
        isAttached = false
        handler.removeCallbacks(autoRotateRunnable)
    }

    private fun restartAutoRotation() {
        handler.removeCallbacks(autoRotateRunnable)
        // Unlike startAutoRotation this posts without checking the size, and the runnable's own
        // size check stops it.
        handler.postDelayed(autoRotateRunnable, CAROUSEL_INTERVAL)
    }

    private fun dpToPx(dp: Int): Int {
        // Truncates. For example, 6 dp at density 2.0 is 12 px, and 4 dp at density 1.5 is 6 px.
        return (dp * itemView.context.resources.displayMetrics.density).toInt()
    }

    // --- Inner Adapter for Poster Cards ---

    inner class HeroPosterAdapter(
        private val items: List<SeriesItem>,
        private var activeIndex: Int,
        private val onPosterFocused: (Int) -> Unit,
        private val onPosterClicked: (Int) -> Unit
    ) : RecyclerView.Adapter<HeroPosterAdapter.PosterVH>() {

        inner class PosterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val posterImage: ImageView = itemView.findViewById(R.id.heroPosterImage)
            val card: CardView = itemView.findViewById(R.id.heroPosterCard)
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterVH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_hero_poster_card, parent, false)

            val density = parent.context.resources.displayMetrics.density
            // At density 2.0 this gives a 260 px tall, 173 px wide card with a 28 px margin on
            // each side.
            val cardHeight = (POSTER_HEIGHT_DP * density).toInt()
            val cardWidth = (cardHeight / POSTER_RATIO).toInt()
            val marginPx = (14 * density).toInt()

            val params = RecyclerView.LayoutParams(cardWidth, cardHeight)
            params.marginStart = marginPx
            params.marginEnd = marginPx
            view.layoutParams = params

            return PosterVH(view)
        }

        override fun onBindViewHolder(holder: PosterVH, position: Int) {
            val item = items[position]
            // Prefers the poster and falls back to the backdrop. Known size segments in the path
            // are rewritten to the w185 size.
            val url = (item.posterUrl ?: item.backdropUrl)
                ?.replace("/t/p/w500/", "/t/p/w185/")
                ?.replace("/t/p/w780/", "/t/p/w185/")
                ?.replace("/t/p/w342/", "/t/p/w185/")

            if (!url.isNullOrEmpty()) {
                Glide.with(holder.posterImage.context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.posterImage)
            } else {
                // Clearing stops a recycled card from showing the previous poster.
                Glide.with(holder.posterImage.context).clear(holder.posterImage)
            }

            updateVisuals(holder, position, holder.itemView.hasFocus())

            holder.itemView.isFocusable = true
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    onPosterFocused(holder.bindingAdapterPosition)
                }
                // Restyles on both gaining and losing focus, so a poster that loses focus drops
                // back to its active or plain look.
                updateVisuals(holder, holder.bindingAdapterPosition, hasFocus)
            }

            holder.itemView.setOnClickListener {
                onPosterClicked(holder.bindingAdapterPosition)
            }
        }

        fun updateActiveVisuals(newIndex: Int, recyclerView: RecyclerView) {
            val oldIndex = activeIndex
            activeIndex = newIndex
            // Only the two affected cards are restyled. Cards that are not on screen pick up the
            // right look from onBindViewHolder when they are next bound.
            if (oldIndex != newIndex) {
                val oldHolder = recyclerView.findViewHolderForAdapterPosition(oldIndex) as? PosterVH
                val newHolder = recyclerView.findViewHolderForAdapterPosition(newIndex) as? PosterVH
                oldHolder?.let { updateVisuals(it, oldIndex, it.itemView.hasFocus()) }
                newHolder?.let { updateVisuals(it, newIndex, it.itemView.hasFocus()) }
            }
        }

        private fun updateVisuals(holder: PosterVH, position: Int, hasFocus: Boolean) {
            // Focus takes priority over active for scale, frame and elevation: 1.15 with 12
            // elevation when focused, 1.08 with 8 when active, and 1.0 with 4 otherwise.
            val scale = when {
                hasFocus -> 1.15f
                position == activeIndex -> 1.08f
                else -> 1.0f
            }
            holder.itemView.animate().scaleX(scale).scaleY(scale).setDuration(200).start()

            when {
                hasFocus -> {
                    holder.card.foreground = holder.card.context.getDrawable(R.drawable.bg_poster_hero_focused)
                    holder.card.cardElevation = 12f
                }
                position == activeIndex -> {
                    holder.card.foreground = holder.card.context.getDrawable(R.drawable.bg_poster_hero_active)
                    holder.card.cardElevation = 8f
                }
                else -> {
                    holder.card.foreground = null
                    holder.card.cardElevation = 4f
                }
            }
        }
    }
}
