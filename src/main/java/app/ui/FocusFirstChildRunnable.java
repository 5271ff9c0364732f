/*
 * Moves focus to a starting view on the series grid screen, as a Runnable whose kind picks the
 * target. Kind 0 tries the first tab of the alphabet bar and otherwise the first poster. Every
 * other kind focuses the first poster, or the poster grid itself when it has no children. An unset
 * alphabetBar is simply skipped, but an unset posterGrid throws
 * UninitializedPropertyAccessException whenever a branch reaches it.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.lorvano.app.SeriesGridActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FocusFirstChildRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 1 through 4 and any other value take the same path, so
     * only 0 behaves differently.
     */
    public final int kind;
    public final SeriesGridActivity activity;

    public FocusFirstChildRunnable(SeriesGridActivity seriesGridActivity, int i) {
        this.kind = i;
        this.activity = seriesGridActivity;
    }

    @Override
    public final void run() {
        View childAt;
        View firstTab;
        SeriesGridActivity seriesGridActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Prefer the first alphabet tab, fall back to the first poster
                Intrinsics.checkNotNullParameter(seriesGridActivity, "this$0");
                ViewGroup viewGroup = seriesGridActivity.alphabetBar;
                // getChildAt(0) returns null for an empty bar, so a bar with no tabs yet falls
                // through to the poster grid instead of failing.
                if (viewGroup != null && (firstTab = viewGroup.getChildAt(0)) != null) {
                    firstTab.requestFocus();
                    return;
                }
                // Reached when alphabetBar is unset or has no children.
                ViewGroup viewGroup2 = seriesGridActivity.posterGrid;
                if (viewGroup2 != null) {
                    childAt = viewGroup2.getChildAt(0);
                    if (childAt != null) {
                        childAt.requestFocus();
                        return;
                    }
                    // An empty poster grid leaves focus where it is. This is the only outcome in
                    // kind 0 that neither moves focus nor throws.
                    return;
                }
                // Unlike alphabetBar, posterGrid must be assigned by the time this runs, and a
                // null value ends here with an exception.
                Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                throw null;
            case 1:
                Intrinsics.checkNotNullParameter(seriesGridActivity, "this$0");
                // Kinds 1 to 4 and the default share this body: focus the first poster when one
                // exists.
                ViewGroup viewGroup3 = seriesGridActivity.posterGrid;
                if (viewGroup3 != null) {
                    View childAt6 = viewGroup3.getChildAt(0);
                    // With no posters yet, the grid view itself takes focus, so focus still lands
                    // on the grid.
                    if (childAt6 == null) {
                        childAt6 = seriesGridActivity.posterGrid;
                        if (childAt6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                            throw null;
                        }
                    }
                    // childAt6 is either the first poster or the grid, so requestFocus is called
                    // on a non-null view.
                    childAt6.requestFocus();
                    return;
                }
                // Reached only when posterGrid has not been assigned.
                Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                throw null;
            case 2:
                Intrinsics.checkNotNullParameter(seriesGridActivity, "this$0");
                // Same rule as kind 1: first poster, else the grid itself, else an exception for
                // an unset grid.
                ViewGroup viewGroup4 = seriesGridActivity.posterGrid;
                if (viewGroup4 != null) {
                    View childAt7 = viewGroup4.getChildAt(0);
                    if (childAt7 == null) {
                        childAt7 = seriesGridActivity.posterGrid;
                        if (childAt7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                            throw null;
                        }
                    }
                    childAt7.requestFocus();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                throw null;
            case 3:
                Intrinsics.checkNotNullParameter(seriesGridActivity, "this$0");
                ViewGroup viewGroup5 = seriesGridActivity.posterGrid;
                if (viewGroup5 != null) {
                    View childAt8 = viewGroup5.getChildAt(0);
                    if (childAt8 == null) {
                        childAt8 = seriesGridActivity.posterGrid;
                        if (childAt8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                            throw null;
                        }
                    }
                    childAt8.requestFocus();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                throw null;
            case 4:
                Intrinsics.checkNotNullParameter(seriesGridActivity, "this$0");
                ViewGroup viewGroup6 = seriesGridActivity.posterGrid;
                if (viewGroup6 != null) {
                    View childAt9 = viewGroup6.getChildAt(0);
                    if (childAt9 == null) {
                        childAt9 = seriesGridActivity.posterGrid;
                        if (childAt9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                            throw null;
                        }
                    }
                    childAt9.requestFocus();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                throw null;
            default:
                Intrinsics.checkNotNullParameter(seriesGridActivity, "this$0");
                // Any kind outside 0 to 4 ends up here with the same first-poster-or-grid rule.
                ViewGroup viewGroup7 = seriesGridActivity.posterGrid;
                if (viewGroup7 != null) {
                    View childAt10 = viewGroup7.getChildAt(0);
                    if (childAt10 == null) {
                        childAt10 = seriesGridActivity.posterGrid;
                        if (childAt10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                            throw null;
                        }
                    }
                    childAt10.requestFocus();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                throw null;
        }
    }
}
