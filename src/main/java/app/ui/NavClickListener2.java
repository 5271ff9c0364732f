/*
 * Click listener for navigation buttons on BrowseHeroActivity, with type choosing the target
 * screen. Type 0 opens live TV with extra intent flags. Type 2 opens provider search, passing the
 * current section title. Type 1 and every other value open the profile screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.ProfileActivity;
import com.lorvano.app.ProviderSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NavClickListener2 implements View.OnClickListener {
    public final int type;
    public final BrowseHeroActivity activity;

    public NavClickListener2(BrowseHeroActivity browseHeroActivity, int type) {
        this.type = type;
        this.activity = browseHeroActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        BrowseHeroActivity browseHeroActivity = this.activity;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(browseHeroActivity, "this$0");
                Intent intent = new Intent(browseHeroActivity, LiveTvActivity.class);
                // The flag bits are given as a raw int and decide how the new live TV screen
                // relates to the existing task.
                intent.addFlags(603979776);
                browseHeroActivity.startActivity(intent);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(browseHeroActivity, "this$0");
                browseHeroActivity.startActivity(new Intent(browseHeroActivity, ProfileActivity.class));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(browseHeroActivity, "this$0");
                Intent intent2 = new Intent(browseHeroActivity, ProviderSearchActivity.class);
                // getSectionTitle() is read at click time, so search receives whatever section the
                // activity shows at that moment.
                intent2.putExtra("search_context", browseHeroActivity.getSectionTitle());
                browseHeroActivity.startActivity(intent2);
                return;
            default:
                Intrinsics.checkNotNullParameter(browseHeroActivity, "this$0");
                browseHeroActivity.startActivity(new Intent(browseHeroActivity, ProfileActivity.class));
                return;
        }
    }
}
