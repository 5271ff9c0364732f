/*
 * Click handler for the anime browse screen that opens one of three screens from that activity:
 * live TV, provider search or profile. The action code given at construction picks the screen, so
 * one class serves several buttons.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.AnimeBrowseActivity;
import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.ProfileActivity;
import com.lorvano.app.ProviderSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AnimeBrowseClickListener implements View.OnClickListener {

    public final int action;
    public final AnimeBrowseActivity activity;

    public AnimeBrowseClickListener(AnimeBrowseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AnimeBrowseActivity activity = this.activity;
        // Actions 0 and 1 have their own branches; every other value, negative ones included,
        // opens the profile screen.
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, LiveTvActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.addFlags(603979776);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, ProviderSearchActivity.class);
                // The search screen is started with the value "anime" under the key
                // "search_context"; what it does with that value is up to the search screen.
                intent.putExtra("search_context", "anime");
                activity.startActivity(intent);
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
        }
    }
}
