/*
 * Handles a click in a search dialog on the cinema grid screen. It trims the typed text and, if
 * anything remains, stores it as the activity's search query, clears the alphabet range and the
 * letter selection, and reruns a filter. Kind 0 clears the selection through resetLetterSelection
 * and reruns the collections filter. Any other kind restyles and drops the selected letter tab
 * itself and reruns the favorites filter.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvano.app.CinemaGridActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditText editText;
    public final CinemaGridActivity activity;

    public SearchDialogClickListener(EditText editText, CinemaGridActivity cinemaGridActivity, int i) {
        this.kind = i;
        this.editText = editText;
        this.activity = cinemaGridActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        CinemaGridActivity cinemaGridActivity = this.activity;
        EditText editText = this.editText;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(editText, "$editText");
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                // Only leading and trailing whitespace is removed, so input made only of spaces
                // becomes empty and the click changes nothing.
                String query = StringsKt.trim(editText.getText().toString()).toString();
                if (query.length() > 0) {
                    cinemaGridActivity.searchQuery = query;
                    // The letter range is cleared before the filter runs, so the filter sees the
                    // new text query with no letter range set.
                    cinemaGridActivity.alphabetFrom = null;
                    cinemaGridActivity.alphabetTo = null;
                    cinemaGridActivity.resetLetterSelection();
                    cinemaGridActivity.applyCollectionsFilter();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                String inputQuery = StringsKt.trim(editText.getText().toString()).toString();
                if (inputQuery.length() > 0) {
                    cinemaGridActivity.searchQuery = inputQuery;
                    cinemaGridActivity.alphabetFrom = null;
                    cinemaGridActivity.alphabetTo = null;
                    TextView textView3 = cinemaGridActivity.selectedLetterTab;
                    if (textView3 != null) {
                        // The tab gets a fixed text color before the reference is dropped, because
                        // after the next line the activity no longer knows which tab to restyle.
                        textView3.setTextColor(-5592406);
                    }
                    cinemaGridActivity.selectedLetterTab = null;
                    cinemaGridActivity.applyFavoritesFilter();
                    return;
                }
                return;
        }
    }
}
