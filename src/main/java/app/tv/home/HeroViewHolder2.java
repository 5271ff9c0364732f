/*
 * Runs a featured carousel of up to nine series items, with a title and year for the current item,
 * a horizontal poster strip and a row of position dots. setItems installs the items, builds the
 * poster adapter and the dots, and starts a 5-second timer. Each timer step calls showCurrent,
 * which updates the texts, notifies onHeroSelected, moves the poster highlight and repaints the
 * dots. All of this runs on the main thread, because the handler is bound to the main looper.
 */
package app.tv.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.R;
import com.lorvano.app.models.SeriesItem;


import java.util.List;
import java.util.regex.Matcher;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class HeroViewHolder2 extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView yearView;
    public final LinearLayout dotsContainer;
    public final RecyclerView posterRecycler;
    public HeroPosterAdapter posterAdapter;
    public final Function1 onItemClick;

    public final Function1 onHeroSelected;

    /**
     * At most nine items after setItems; empty until then.
     */
    public List featuredItems = EmptyList.INSTANCE;
    /**
     * Index into featuredItems of the shown item; it is also the poster adapter position to
     * highlight.
     */
    public int currentIndex = 0;
    /**
     * Reset to true by each setItems call with a non-empty list.
     */
    public boolean autoScroll = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set true by the first showCurrent call that finds an item.
     */
    public boolean bound = false;

    /**
     * Advances to the next featured item, wrapping round, and waits another 5 s; it stops once
     * autoScroll is cleared.
     */
    public final Runnable autoScrollTask = () -> {
        if (!this.autoScroll || this.featuredItems.size() <= 1) {
            return;
        }
        this.currentIndex = (this.currentIndex + 1) % this.featuredItems.size();
        showCurrent(true);
        this.handler.postDelayed(this.autoScrollTask, 5000L);
    };

    /**
     * Matches a trailing parenthesized four-digit number plus surrounding spaces; e.g. "Name
     * (1234)" captures "1234".
     */
    public static final Regex yearRegex = new Regex("\\s*\\((\\d{4})\\)\\s*$");

    public HeroViewHolder2(View itemView, Function1 onItemClick, Function1 onHeroSelected) {
        super(itemView);
        this.onItemClick = onItemClick;
        this.onHeroSelected = onHeroSelected;
        View findViewById = itemView.findViewById(R.id.heroTitle);
        this.titleView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.heroYear);
        this.yearView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.heroDots);
        this.dotsContainer = (LinearLayout) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.heroPosterRecycler);
        this.posterRecycler = (RecyclerView) findViewById4;
    }

    public final void setItems(List<SeriesItem> newItems) {
        // take keeps the first nine items; shorter lists are kept whole.
        this.featuredItems = CollectionsKt.take(newItems, 9);

        // An empty list returns before the timer is reset, so a task already posted stops at its
        // size check, while the old adapter and dots stay on screen.
        if (this.featuredItems.isEmpty()) {
            return;
        }

        this.autoScroll = true;
        this.currentIndex = 0;
        // A new poster adapter is built on every call, with two HeroPositionListener instances of
        // kinds 0 and 1 bound to this holder.
        HeroPosterAdapter channelSeriesAdapter = new HeroPosterAdapter(this.featuredItems, 0, new HeroPositionListener(this, 0), new HeroPositionListener(this, 1));
        this.posterAdapter = channelSeriesAdapter;
        RecyclerView recyclerView = this.posterRecycler;
        // The horizontal manager is created only once, so a later call keeps the existing one and
        // its scroll state.
        if (recyclerView.getLayoutManager() == null) {
            Context context = this.itemView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        }
        recyclerView.setAdapter(channelSeriesAdapter);
        // No fade for the first item of a new list.
        showCurrent(false);
        LinearLayout linearLayout = this.dotsContainer;
        linearLayout.removeAllViews();
        if (this.featuredItems.size() <= 1) {
            linearLayout.setVisibility(8);
        } else {
            linearLayout.setVisibility(0);
            int size = this.featuredItems.size();
            for (int i = 0; i < size; i++) {
                Context context2 = linearLayout.getContext();
                View view = new View(context2);
                // Dots are 6 dp wide and spaced 4 dp apart; at density 2.0 that gives 12 px dots
                // with 8 px margins, and the first dot has no leading margin.
                int dotSize = (int) (6 * ((float) this.itemView.getContext().getResources().getDisplayMetrics().density));
                int dotMargin = (int) (4 * ((float) this.itemView.getContext().getResources().getDisplayMetrics().density));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                if (i > 0) {
                    layoutParams.setMarginStart(dotMargin);
                }
                view.setLayoutParams(layoutParams);
                view.setBackground(linearLayout.getContext().getDrawable(i == 0 ? R.drawable.bg_dot_active : R.drawable.bg_dot_inactive));
                linearLayout.addView(view);
            }
        }
        // Removing the task first stops timers from stacking when setItems runs again; with a
        // single item no timer is posted.
        this.handler.removeCallbacks(this.autoScrollTask);
        if (this.featuredItems.size() > 1) {
            this.handler.postDelayed(this.autoScrollTask, 5000L);
        }
    }

    /**
     * Does nothing unless the strip uses a LinearLayoutManager.
     */
    public final void scrollToCurrent() {
        RecyclerView recyclerView = this.posterRecycler;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager == null) {
            return;
        }
        linearLayoutManager.scrollToPosition(this.currentIndex);
        recyclerView.post(new HeroCarouselTask(this, 0));
    }

    public final void showCurrent(boolean animate) {
        SeriesItem item = (SeriesItem) CollectionsKt.getOrNull(this.featuredItems, this.currentIndex);
        if (item == null) {
            return;
        }
        Regex regex = yearRegex;
        String name = item.getName();
        Matcher matcher = regex.toPattern().matcher(name);
        // The name with its trailing number removed; e.g. "Name (1234)" becomes "Name".
        String replaceAll = matcher.replaceAll("");

        // A trailing "(yyyy)" in the name wins over the item's own year
        MatchResult found = regex.find(item.getName(), 0);
        String yearText = found != null ? (String) found.getGroupValues().get(1) : null;

        if (yearText == null) {
            Integer year = item.getYear();
            // With no number in the name, item.getYear() is used; with neither, the year view is
            // hidden.
            yearText = year != null ? year.toString() : null;
        }

        // Exceptions from the callback are swallowed; otherwise one thrown inside autoScrollTask
        // would skip reposting the timer.
        try {
            Function1 callback = this.onHeroSelected;
            if (callback != null) {
                callback.invoke(item);
            }
        } catch (Exception e) {
        }
        int i = 0;
        TextView textView = this.titleView;
        TextView textView2 = this.yearView;
        // Animated changes fade both texts out over 200 ms and hand the new values to
        // HeroTextUpdater when the fade ends; cancelling first drops any fade still running.
        if (animate) {
            textView.animate().cancel();
            textView2.animate().cancel();
            textView.animate().alpha(0.0f).setDuration(200L).withEndAction(new HeroTextUpdater(this, replaceAll, 0)).start();
            textView2.animate().alpha(0.0f).setDuration(200L).withEndAction(new HeroTextUpdater(this, yearText, 1)).start();
        } else {
            textView.setText(replaceAll);
            textView2.setText(yearText != null ? yearText : "");
            textView2.setVisibility(yearText != null ? 0 : 8);
        }
        this.bound = true;
        HeroPosterAdapter channelSeriesAdapter = this.posterAdapter;
        RecyclerView recyclerView = this.posterRecycler;
        if (channelSeriesAdapter != null) {
            int newIndex = this.currentIndex;
            // The adapter's selectedChannelId field holds the highlighted poster position here.
            int oldIndex = channelSeriesAdapter.selectedChannelId;
            channelSeriesAdapter.selectedChannelId = newIndex;
            // Only the old and new posters are restyled; findViewHolderForAdapterPosition returns
            // null for posters that are not laid out, and those are skipped.
            if (oldIndex != newIndex) {
                RecyclerView.ViewHolder oldHolder = recyclerView.findViewHolderForAdapterPosition(oldIndex);
                HeroViewHolder heroViewHolder = oldHolder instanceof HeroViewHolder ? (HeroViewHolder) oldHolder : null;
                RecyclerView.ViewHolder newHolder = recyclerView.findViewHolderForAdapterPosition(newIndex);
                HeroViewHolder heroViewHolder2 = newHolder instanceof HeroViewHolder ? (HeroViewHolder) newHolder : null;
                if (heroViewHolder != null) {
                    channelSeriesAdapter.applyFocusStyle(heroViewHolder, oldIndex, heroViewHolder.itemView.hasFocus());
                }
                if (heroViewHolder2 != null) {
                    channelSeriesAdapter.applyFocusStyle(heroViewHolder2, newIndex, heroViewHolder2.itemView.hasFocus());
                }
            }
        }
        recyclerView.post(new HeroCarouselTask(this, 1));
        LinearLayout linearLayout = this.dotsContainer;
        int childCount = linearLayout.getChildCount();
        // Dots are indexed like featuredItems, so only the dot at currentIndex gets the active
        // drawable.
        while (i < childCount) {
            View childAt = linearLayout.getChildAt(i);
            childAt.setBackground(linearLayout.getContext().getDrawable(i == this.currentIndex ? R.drawable.bg_dot_active : R.drawable.bg_dot_inactive));
            i++;
        }
    }
}
