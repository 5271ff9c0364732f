/*
 * Dialog button handler for CinemaGridActivity that drops the search query and the alphabet range,
 * then reapplies a filter. Mode 0 lets the activity reset its letter selection and reapplies the
 * collections filter. Any other mode greys out and forgets the selected letter tab itself and
 * reapplies the favorites filter. The dialog and the button pressed are ignored.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.lorvano.app.CinemaGridActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GridDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CinemaGridActivity activity;

    public GridDialogClickListener(CinemaGridActivity cinemaGridActivity, int mode) {
        this.mode = mode;
        this.activity = cinemaGridActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        CinemaGridActivity cinemaGridActivity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                // The query and range are cleared before filtering so the filter sees neither of
                // them.
                cinemaGridActivity.searchQuery = null;
                cinemaGridActivity.alphabetFrom = null;
                cinemaGridActivity.alphabetTo = null;
                cinemaGridActivity.resetLetterSelection();
                cinemaGridActivity.applyCollectionsFilter();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                cinemaGridActivity.searchQuery = null;
                cinemaGridActivity.alphabetFrom = null;
                cinemaGridActivity.alphabetTo = null;
                TextView textView = cinemaGridActivity.selectedLetterTab;
                if (textView != null) {
                    // -5592406 is 0xFFAAAAAA, an opaque grey, which marks the tab as unselected
                    // before the reference is dropped.
                    textView.setTextColor(-5592406);
                }
                cinemaGridActivity.selectedLetterTab = null;
                cinemaGridActivity.applyFavoritesFilter();
                return;
            }
        }
    }
}
