/*
 * Moves keyboard or remote focus onto the cinema grid screen, and is meant to be posted so it runs
 * after the grid has children. Codes 0, 1, 3 and the default all do the same thing: focus the
 * first poster, or the grid itself when it has no children yet. Code 2 first tries the first entry
 * of the alphabet bar, then the first poster, and otherwise changes nothing. Every branch reads
 * posterGrid and throws UninitializedPropertyAccessException if it has not been set, so this must
 * not run before the activity assigns it.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.lorvano.app.CinemaGridActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Moves focus into the cinema grid after layout.
 */
public final class FocusGridRunnable implements Runnable {
    /**
     * Picks the focus strategy; only 2 differs from the others.
     */
    public final int action;

    /**
     * The screen whose posterGrid and alphabetBar are read when the runnable runs, not when it is
     * created.
     */
    public final CinemaGridActivity activity;

    public FocusGridRunnable(CinemaGridActivity cinemaGridActivity, int action) {
        this.action = action;
        this.activity = cinemaGridActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        CinemaGridActivity cinemaGridActivity = this.activity;
        // Branches 0, 1, 3 and default are identical, so changing one of them alone would make
        // these codes behave differently.
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                ViewGroup posterGrid = cinemaGridActivity.posterGrid;
                // An unset grid is treated as a fatal state, not skipped.
                if (posterGrid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                // getChildAt returns null for an empty grid or when index 0 is out of range, and
                // that is what triggers the fallback below.
                View target = posterGrid.getChildAt(0);
                if (target == null) {
                    // Falls back to the container, so focus still lands on the grid even before
                    // any posters are added.
                    target = cinemaGridActivity.posterGrid;
                    if (target == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                        throw null;
                    }
                }
                target.requestFocus();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                ViewGroup posterGrid = cinemaGridActivity.posterGrid;
                if (posterGrid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                View target = posterGrid.getChildAt(0);
                if (target == null) {
                    target = cinemaGridActivity.posterGrid;
                    if (target == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                        throw null;
                    }
                }
                target.requestFocus();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                // Prefer the first alphabet entry, else the first poster
                ViewGroup alphabetBar = cinemaGridActivity.alphabetBar;
                // A missing or empty alphabet bar is not an error here; the code simply moves on
                // to the poster grid.
                if (alphabetBar != null) {
                    View firstLetter = alphabetBar.getChildAt(0);
                    if (firstLetter != null) {
                        firstLetter.requestFocus();
                        return;
                    }
                }
                // Unlike the alphabet bar, a null posterGrid still throws in this branch.
                ViewGroup posterGrid = cinemaGridActivity.posterGrid;
                if (posterGrid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                View firstPoster = posterGrid.getChildAt(0);
                if (firstPoster != null) {
                    firstPoster.requestFocus();
                    return;
                }
                // With an empty grid nothing gets focus, unlike the other branches, which fall
                // back to the grid view.
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                ViewGroup posterGrid = cinemaGridActivity.posterGrid;
                if (posterGrid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                View target = posterGrid.getChildAt(0);
                if (target == null) {
                    target = cinemaGridActivity.posterGrid;
                    if (target == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                        throw null;
                    }
                }
                target.requestFocus();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                ViewGroup posterGrid = cinemaGridActivity.posterGrid;
                if (posterGrid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                View target = posterGrid.getChildAt(0);
                if (target == null) {
                    target = cinemaGridActivity.posterGrid;
                    if (target == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                        throw null;
                    }
                }
                target.requestFocus();
                return;
            }
        }
    }
}
