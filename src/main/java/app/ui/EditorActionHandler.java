/*
 * Handles the search action from a soft keyboard for one of four phone activities, chosen by the
 * kind given at construction. Each branch casts the stored activity to its expected class and
 * reacts only to the search action id. Every other id returns false, so the TextView falls back to
 * its default handling. Kind 0 reapplies the event filters, kind 1 restarts paging from page 1,
 * and kind 2 and any other kind hide the keyboard.
 */
package app.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorvano.app.PhoneEventActivity;
import com.lorvano.app.PhoneGridActivity;
import com.lorvano.app.PhoneLiveTvActivity;
import com.lorvano.app.PhoneSearchActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * The activity passed in must be the class the kind selects (0 event, 1 grid, 2 live TV, anything
 * else search). A mismatch fails with ClassCastException when an action arrives, not at
 * construction.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Activity activity;

    public EditorActionHandler(Activity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    // Action id 3 is EditorInfo.IME_ACTION_SEARCH
    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Starts true, so a search action counts as handled even when a branch does nothing
        // further, for example when no InputMethodManager is available for kind 2 and above.
        boolean handled = true;
        switch (this.kind) {
            case 0:
                PhoneEventActivity phoneEventActivity = (PhoneEventActivity) this.activity;
                Intrinsics.checkNotNullParameter(phoneEventActivity, "this$0");
                if (i != 3) {
                    handled = false;
                    break;
                } else {
                    phoneEventActivity.applyFilters();
                    break;
                }
            case 1:
                PhoneGridActivity phoneGridActivity = (PhoneGridActivity) this.activity;
                Intrinsics.checkNotNullParameter(phoneGridActivity, "this$0");
                if (i != 3) {
                    handled = false;
                    break;
                } else {
                    // Resets the page counter and clears the accumulated items before requesting
                    // page 1, so paging restarts from the beginning.
                    phoneGridActivity.page = 1;
                    phoneGridActivity.loadedItems.clear();
                    phoneGridActivity.loadPage(1);
                    break;
                }
            case 2:
                PhoneLiveTvActivity phoneLiveTvActivity = (PhoneLiveTvActivity) this.activity;
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                if (i != 3) {
                    handled = false;
                    break;
                } else {
                    Object systemService = phoneLiveTvActivity.getSystemService("input_method");
                    // The service is tested with instanceof rather than cast directly, so a
                    // missing or unexpected service just skips hiding the keyboard.
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        View view2 = phoneLiveTvActivity.searchInput;
                        // A null searchInput passes a null window token here instead of failing,
                        // unlike the next branch, which throws
                        // UninitializedPropertyAccessException for an unset searchInput.
                        inputMethodManager.hideSoftInputFromWindow(view2 != null ? view2.getWindowToken() : null, 0);
                        break;
                    }
                }
                break;
            default:
                PhoneSearchActivity phoneSearchActivity = (PhoneSearchActivity) this.activity;
                Intrinsics.checkNotNullParameter(phoneSearchActivity, "this$0");
                if (i != 3) {
                    handled = false;
                    break;
                } else {
                    Object systemService2 = phoneSearchActivity.getSystemService("input_method");
                    InputMethodManager inputMethodManager2 = systemService2 instanceof InputMethodManager ? (InputMethodManager) systemService2 : null;
                    if (inputMethodManager2 != null) {
                        View searchInput = phoneSearchActivity.searchInput;
                        if (searchInput == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                            throw null;
                        }
                        inputMethodManager2.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        break;
                    }
                }
                break;
        }
        return handled;
    }
}
