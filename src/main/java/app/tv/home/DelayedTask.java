package app.tv.home;

import android.os.Handler;

import java.util.List;

/**
 * Auto-scroll of the phone home's hero pager: each run moves the pager one item on from the
 * selected one (back to the first after the last) and posts itself again 5 s later.
 * PhoneBrowseAdapter passes kind 4, the hero pager's, and the starting index.
 */
public final class DelayedTask implements Runnable {
    public final HeroIndicatorHolder holder;
    public final List items;
    public final Handler handler;
    public final int kind;
    public final int start;

    public DelayedTask(HeroIndicatorHolder holder, List items, Handler handler, int kind, int start) {
        this.holder = holder;
        this.items = items;
        this.handler = handler;
        this.kind = kind;
        this.start = start;
    }

    @Override
    public final void run() {
        int size = this.items.size();
        // An empty list ends the loop: the task returns without posting itself again, so the
        // auto-scroll stops.
        if (size == 0) {
            return;
        }
        // The scroll listener marks the page as selected once the pager settles on it.
        this.holder.pager.smoothScrollToPosition((this.holder.selected + 1) % size);
        // With items present the loop never stops by itself; it runs until this runnable is
        // removed from the handler.
        this.handler.postDelayed(this, 5000L);
    }
}
