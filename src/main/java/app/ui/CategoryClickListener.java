/*
 * Click handler bound to one channel category of the live TV screen. On click it makes that
 * category the selected one and rebuilds the channel list. The action code chosen at construction
 * decides whether the category selection views are also updated.
 */
package app.ui;

import android.view.View;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.models.ChannelCategory;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final int action;
    public final LiveTvActivity activity;
    public final ChannelCategory category;

    public CategoryClickListener(LiveTvActivity activity, ChannelCategory category, int action) {
        this.action = action;
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                LiveTvActivity liveTvActivity = this.activity;
                ChannelCategory channelCategory = this.category;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                Intrinsics.checkNotNullParameter(channelCategory, "$cat");
                // Action 0 selects the category and refreshes the channel list only, leaving the
                // category views as they are.
                liveTvActivity.selectCategory(channelCategory);
                liveTvActivity.refreshChannelList();
                break;
            default:
                LiveTvActivity liveTvActivity2 = this.activity;
                ChannelCategory channelCategory2 = this.category;
                Intrinsics.checkNotNullParameter(liveTvActivity2, "this$0");
                Intrinsics.checkNotNullParameter(channelCategory2, "$cat");
                liveTvActivity2.selectCategory(channelCategory2);
                // Any other action calls updateCategorySelection between selecting and refreshing,
                // so the category views are updated before the channel list is rebuilt.
                liveTvActivity2.updateCategorySelection();
                liveTvActivity2.refreshChannelList();
                break;
        }
    }
}
