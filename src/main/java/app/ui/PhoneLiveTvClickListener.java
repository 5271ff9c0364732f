/*
 * Handles clicks on the phone live TV screen, with caseId choosing the action taken on one
 * activity. Cases 0 and 2 toggle fullscreen, but only while the player is playing. Cases 1 and 3
 * flip between portrait and landscape, and case 4 closes the screen. Case 5 opens the search bar
 * and shows the keyboard; any other case closes search, clears the query and refilters the channel
 * list.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.lorvano.app.PhoneLiveTvActivity;
import com.lorvano.app.models.ChannelCategory;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneLiveTvClickListener implements View.OnClickListener {
    public final PhoneLiveTvActivity activity;
    public final int caseId;

    public PhoneLiveTvClickListener(PhoneLiveTvActivity phoneLiveTvActivity, int i) {
        this.caseId = i;
        this.activity = phoneLiveTvActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        // Locals used by only some branches: the keyboard manager for search and the orientation
        // for case 1.
        InputMethodManager inputMethodManager = null;
        int i2 = 0;
        PhoneLiveTvActivity phoneLiveTvActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                Player player = phoneLiveTvActivity.player;
                // A missing or paused player ignores the tap, so fullscreen never toggles without
                // playback.
                if (player != null && player.isPlaying()) {
                    if (phoneLiveTvActivity.isFullscreen) {
                        phoneLiveTvActivity.exitFullscreen();
                        return;
                    } else {
                        phoneLiveTvActivity.enterFullscreen();
                        return;
                    }
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                // Configuration orientation 2 is landscape; it then requests 1 (portrait),
                // otherwise 0 (landscape).
                if (phoneLiveTvActivity.getResources().getConfiguration().orientation == 2) {
                    i2 = 1;
                }
                phoneLiveTvActivity.setRequestedOrientation(i2);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                Player player2 = phoneLiveTvActivity.player;
                if (player2 != null && player2.isPlaying()) {
                    if (phoneLiveTvActivity.isFullscreen) {
                        phoneLiveTvActivity.exitFullscreen();
                        return;
                    } else {
                        phoneLiveTvActivity.enterFullscreen();
                        return;
                    }
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                // Same flip as case 1, written as two explicit calls.
                if (phoneLiveTvActivity.getResources().getConfiguration().orientation == 2) {
                    phoneLiveTvActivity.setRequestedOrientation(1);
                    return;
                } else {
                    phoneLiveTvActivity.setRequestedOrientation(0);
                    return;
                }
            case 4:
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                phoneLiveTvActivity.finish();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                View view2 = phoneLiveTvActivity.searchBarContainer;
                if (view2 != null) {
                    // 0 is View.VISIBLE; the bar is shown before focus is requested so the input
                    // can take focus.
                    view2.setVisibility(0);
                }
                View view3 = phoneLiveTvActivity.searchInput;
                if (view3 != null) {
                    view3.requestFocus();
                }
                // The instanceof check leaves the manager null for any other service, and the
                // keyboard is then not shown; flag 1 is SHOW_IMPLICIT.
                Object systemService = phoneLiveTvActivity.getSystemService("input_method");
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                }
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(phoneLiveTvActivity.searchInput, 1);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(phoneLiveTvActivity, "this$0");
                TextView textView = phoneLiveTvActivity.searchInput;
                if (textView != null) {
                    textView.setText("");
                }
                View view4 = phoneLiveTvActivity.searchBarContainer;
                if (view4 != null) {
                    // 8 is View.GONE, so the bar takes up no layout space once closed.
                    view4.setVisibility(8);
                }
                // The query is reset before refiltering so filterChannels sees no search text.
                phoneLiveTvActivity.searchQuery = "";
                Object systemService2 = phoneLiveTvActivity.getSystemService("input_method");
                InputMethodManager inputMethodManager2 = systemService2 instanceof InputMethodManager ? (InputMethodManager) systemService2 : null;
                if (inputMethodManager2 != null) {
                    View view5 = phoneLiveTvActivity.searchInput;
                    // With no search input the window token is null.
                    inputMethodManager2.hideSoftInputFromWindow(view5 != null ? view5.getWindowToken() : null, 0);
                }
                int i10 = phoneLiveTvActivity.filterMode;
                // Filter modes above 1 map to visibleChannels index filterMode - 2, so filterMode
                // 3 selects index 1; modes 0 and 1, or an index out of range, pass null.
                phoneLiveTvActivity.filterChannels(i10 > 1 ? (ChannelCategory) CollectionsKt.getOrNull(phoneLiveTvActivity.visibleChannels, i10 - 2) : null);
                return;
        }
    }
}
