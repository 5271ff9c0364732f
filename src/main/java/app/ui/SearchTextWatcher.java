package app.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.lorvano.app.PhoneEventActivity;
import com.lorvano.app.PhoneLiveTvActivity;
import com.lorvano.app.PhoneSearchActivity;
import com.lorvano.app.models.ChannelCategory;

import app.tasks.DispatchTask;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Search field watcher shared by the phone screens; kind picks the screen. Every edit becomes the
 * screen's search query and the list is filtered again: 1 the event list, 3 the channel list
 * (within the selected category, as the close-search button does). 4 the phone search: the
 * search runs once typing pauses (DispatchTask 9), and an emptied field clears the results.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Activity activity;
    public final int kind;

    public SearchTextWatcher(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Kinds other than 1, 3 and 4 ignore the edit.
        switch (this.kind) {
            case 1: {
                PhoneEventActivity phoneEventActivity = (PhoneEventActivity) this.activity;
                phoneEventActivity.searchQuery = String.valueOf(s);
                phoneEventActivity.applyFilters();
                return;
            }
            case 3: {
                PhoneLiveTvActivity phoneLiveTvActivity = (PhoneLiveTvActivity) this.activity;
                phoneLiveTvActivity.searchQuery = String.valueOf(s);
                int mode = phoneLiveTvActivity.filterMode;
                // Filter modes 0 and 1 pass no category; from 2 on, mode - 2 indexes
                // visibleChannels, e.g. mode 4 the third. An index past the end passes null.
                phoneLiveTvActivity.filterChannels(mode > 1 ? (ChannelCategory) CollectionsKt.getOrNull(phoneLiveTvActivity.visibleChannels, mode - 2) : null);
                return;
            }
            case 4:
                phoneSearch((PhoneSearchActivity) this.activity, s);
                return;
        }
    }

    private static void phoneSearch(PhoneSearchActivity activity, Editable s) {
        // Trimming makes a field of only spaces count as empty.
        String query = StringsKt.trim((CharSequence) String.valueOf(s)).toString();
        // A new edit drops the search still waiting for the pause, so only the last text runs.
        activity.mainHandler.removeCallbacksAndMessages(null);
        if (query.length() == 0) {
            // An emptied field also cancels a search already running, then hides the spinner,
            // results and empty text.
            if (activity.searchJob != null) {
                activity.searchJob.cancel(null);
            }
            activity.loadingSpinner.setVisibility(android.view.View.GONE);
            activity.resultsList.setVisibility(android.view.View.GONE);
            activity.emptyText.setVisibility(android.view.View.GONE);
            return;
        }
        // The search starts 400 ms after the last edit; each edit restarts the wait.
        activity.mainHandler.postDelayed(new DispatchTask(activity, 9, query), 400L);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
