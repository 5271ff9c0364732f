/*
 * Runnable posted to act on a HeroViewHolder2's poster strip, with the action picked by the id. Id
 * 1 smooth-scrolls to currentIndex and then posts id 2 to the same RecyclerView. Id 2 clears the
 * bound flag on a later main-thread turn. Id 0 focuses the poster at currentIndex.
 */
package app.tv.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeroCarouselTask implements Runnable {
    public final int classId;
    public final HeroViewHolder2 owner;

    public HeroCarouselTask(HeroViewHolder2 heroViewHolder2, int i) {
        this.classId = i;
        this.owner = heroViewHolder2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                HeroViewHolder2 heroViewHolder2 = this.owner;
                // findViewHolderForAdapterPosition returns null when that position is not laid
                // out, so focus is requested only when the poster has a holder.
                RecyclerView.ViewHolder viewHolder = heroViewHolder2.posterRecycler.findViewHolderForAdapterPosition(heroViewHolder2.currentIndex);
                if (viewHolder != null) {
                    View view = viewHolder.itemView;
                    if (view != null) {
                        view.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                HeroViewHolder2 heroViewHolder22 = this.owner;
                int i = heroViewHolder22.currentIndex;
                androidx.recyclerview.widget.RecyclerView recyclerView = heroViewHolder22.posterRecycler;
                recyclerView.smoothScrollToPosition(i);
                recyclerView.post(new HeroCarouselTask(heroViewHolder22, 2));
                return;
            default:
                HeroViewHolder2 heroViewHolder23 = this.owner;
                // HeroPositionListener id 0 ignores every position while bound is true, so
                // clearing it lets selection work again.
                heroViewHolder23.bound = false;
                return;
        }
    }
}
