package app.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.lorvano.app.PhoneEventActivity;
import com.lorvano.app.PhoneLiveTvActivity;
import com.lorvano.app.models.ChannelCategory;

import kotlin.collections.CollectionsKt;

/**
 * Search field watcher shared by the phone screens; kind picks the screen. Every edit becomes the
 * screen's search query and the list is filtered again: 1 the event list, 3 the channel list
 * (within the selected category, as the close-search button does).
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
                phoneLiveTvActivity.filterChannels(mode > 1 ? (ChannelCategory) CollectionsKt.getOrNull(phoneLiveTvActivity.visibleChannels, mode - 2) : null);
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
