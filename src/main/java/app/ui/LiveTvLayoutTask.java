/*
 * Runnable that performs one of several layout or focus jobs on a LiveTvActivity, chosen by mode.
 * Mode 0 sizes the player hole as a 16:9 box and posts a PlayerLayoutRunnable. Mode 1 scrolls the
 * channel list to the top and fetches the visible EPG. Mode 2 scrolls to the current channel and
 * posts a delayed focus. Mode 3 shifts the right column, and any other mode focuses the list's
 * first child. Each branch reads lateinit fields of the activity and throws
 * UninitializedPropertyAccessException if the one it needs is unset.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.home.ChannelAdapter;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.models.Channel;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LiveTvLayoutTask implements Runnable {
    /**
     * Values 0 to 3 select a case; any other value runs the default branch.
     */
    public final int mode;
    public final LiveTvActivity activity;

    public LiveTvLayoutTask(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Shared scratch value: a pixel width in mode 0 and a list position in the other modes,
        // where it starts at position 0.
        int i = 0;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ViewGroup viewGroup = activity.miniOverlay;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("miniOverlay");
                    throw null;
                }
                // Reads the width of the overlay's first child; a missing child or a non-positive
                // width becomes 0.
                View childAt = viewGroup.getChildAt(i);
                Integer valueOf = childAt != null ? Integer.valueOf(childAt.getWidth()) : null;
                if (valueOf != null) {
                    i = valueOf.intValue();
                }
                if (i <= 0) {
                    i = 0;
                }
                // Falls back to half the content width, for example 960 when the content area is
                // 1920 wide.
                if (i == 0) {
                    View view = activity.contentArea;
                    if (view != null) {
                        i = view.getWidth() / 2;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("contentArea");
                        throw null;
                    }
                }
                int i2 = i;
                View view2 = activity.contentArea;
                if (view2 != null) {
                    int height = view2.getHeight();
                    // Does nothing while either size is still 0, which happens before the views
                    // are measured.
                    if (i2 > 0 && height > 0) {
                        int dpToPx = activity.dpToPx(10);
                        int dpToPx2 = activity.dpToPx(20);
                        // Video width is the available width minus a 20dp margin.
                        int i3 = i2 - dpToPx2;
                        // Height limit is the content height minus 180dp, but never below 200dp.
                        int dpToPx3 = height - activity.dpToPx(180);
                        int dpToPx4 = activity.dpToPx(200);
                        if (dpToPx3 >= dpToPx4) {
                            dpToPx4 = dpToPx3;
                        }
                        // At density 1.0 with width 960 and height 1080: width 940, limit 900,
                        // height 940*9/16 = 528, which fits. With height 500 the limit is 320, so
                        // the box shrinks to 320*16/9 = 568 by 320.
                        int i4 = (i3 * 9) / 16;
                        Pair pair = new Pair(Integer.valueOf(i3), Integer.valueOf(i4));
                        if (i4 > dpToPx4) {
                            pair = new Pair(Integer.valueOf((dpToPx4 * 16) / 9), Integer.valueOf(dpToPx4));
                        }
                        int intValue = ((Number) pair.getFirst()).intValue();
                        int intValue2 = ((Number) pair.getSecond()).intValue();
                        View view3 = activity.playerHole;
                        if (view3 != null) {
                            ViewGroup.LayoutParams layoutParams = view3.getLayoutParams();
                            // The hole is the video height plus 10dp above and 10dp below.
                            layoutParams.height = (dpToPx * 2) + intValue2;
                            view3.setLayoutParams(layoutParams);
                            // Posted, so the runnable runs on a later message-loop turn, after the
                            // new layout params have been applied.
                            view3.post(new PlayerLayoutRunnable(activity, dpToPx2, dpToPx, intValue, intValue2, 0));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("playerHole");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("contentArea");
                throw null;

            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RecyclerView recyclerView = activity.channelList;
                if (recyclerView != null) {
                    // Here i is still 0, so the list returns to its top before the EPG is fetched.
                    recyclerView.scrollToPosition(i);
                    activity.fetchVisibleEpg();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("channelList");
                throw null;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Channel channel = activity.currentChannel;
                Integer valueOf2 = channel != null ? Integer.valueOf(channel.getId()) : null;
                ChannelAdapter channelAdapter = activity.channelListAdapter;
                if (channelAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelListAdapter");
                    throw null;
                }
                // Linear search by id over a copy of the channels; with no current channel, or no
                // match, the position stays 0.
                List g0 = CollectionsKt.toList(channelAdapter.channels);
                if (valueOf2 != null) {
                    Iterator it = g0.iterator();
                    int i5 = 0;
                    while (true) {
                        if (it.hasNext()) {
                            if (((Channel) it.next()).getId() == valueOf2.intValue()) {
                                i = i5;
                                break;
                            }
                            i5++;
                        } else {
                            break;
                        }
                    }
                }
                if (i < 0) {
                    i = 0;
                }
                RecyclerView recyclerView2 = activity.channelList;
                if (recyclerView2 != null) {
                    recyclerView2.scrollToPosition(i);
                    View view4 = activity.channelList;
                    if (view4 != null) {
                        // Delayed 40ms so the row scrolled to can be bound before
                        // ScrollFocusRunnable focuses it.
                        view4.postDelayed(new ScrollFocusRunnable(activity, i, 2), 40);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("channelList");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("channelList");
                throw null;

            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view5 = activity.leftColumn;
                if (view5 != null) {
                    int width = view5.getWidth();
                    View view6 = activity.rightColumn;
                    if (view6 != null) {
                        // For example, if 200dp is 400px and the left column is 600px wide, the
                        // right column shifts 200px to the left.
                        view6.setTranslationX(activity.dpToPx(200) - width);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rightColumn");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("leftColumn");
                throw null;

            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ViewGroup viewGroup2 = activity.channelList;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelList");
                    throw null;
                }
                // Focuses the first child; an empty list takes the focus itself instead.
                View childAt2 = viewGroup2.getChildAt(i);
                if (childAt2 == null) {
                    RecyclerView recyclerView3 = activity.channelList;
                    if (recyclerView3 != null) {
                        childAt2 = recyclerView3;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("channelList");
                        throw null;
                    }
                }
                childAt2.requestFocus();
                return;
        }
    }
}
