/*
 * Dispatches clicks on the live TV screen through one listener class, choosing the step by the
 * action code given at construction. Codes 0 to 2 open the search or profile screen, and code 3
 * switches to full screen when a channel is current. The remaining codes change the activity's
 * browse section and then rebuild its channel list. The default branch never selects the category
 * section.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.ProfileActivity;
import com.lorvano.app.ProviderSearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LiveTvClickListener implements View.OnClickListener {

    public final int action;
    public final LiveTvActivity activity;

    public LiveTvClickListener(LiveTvActivity liveTvActivity, int action) {
        this.action = action;
        this.activity = liveTvActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.startActivity(new Intent(this.activity, ProviderSearchActivity.class));
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Codes 1 and 2 both open ProfileActivity with no extras, just as code 0 opens
                // ProviderSearchActivity.
                this.activity.startActivity(new Intent(this.activity, ProfileActivity.class));
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.startActivity(new Intent(this.activity, ProfileActivity.class));
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Without a current channel the click is ignored.
                if (this.activity.currentChannel != null) {
                    this.activity.setViewMode(PlayerMode.FULLSCREEN);
                    return;
                }
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Codes 4 to 7 each set one fixed section and then refresh, so the list is rebuilt
                // after the filter changes.
                this.activity.selectFilter(BrowseSection.LIVE);
                this.activity.refreshChannelList();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.selectFilter(BrowseSection.POPULAR);
                this.activity.refreshChannelList();
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.selectFilter(BrowseSection.FAVORITOS);
                this.activity.refreshChannelList();
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.selectFilter(BrowseSection.RECIENTES);
                this.activity.refreshChannelList();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Leaving a category falls back to the live section
                BrowseSection section = this.activity.filterMode;
                if (section == BrowseSection.CATEGORY) {
                    section = null;
                }
                if (section == null) {
                    section = BrowseSection.LIVE;
                }
                this.activity.selectFilter(section);
                // The category selection is updated between choosing the section and refreshing
                // the list.
                this.activity.updateCategorySelection();
                this.activity.refreshChannelList();
                return;
            }
        }
    }
}
