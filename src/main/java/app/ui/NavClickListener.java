/*
 * Click handler for the NinosBrowseActivity navigation buttons, where one class serves three
 * targets chosen by the action code. Code 0 opens live TV, code 1 opens provider search scoped to
 * this section, and any other value opens the profile screen. The clicked view argument is
 * ignored.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.NinosBrowseActivity;
import com.lorvano.app.ProfileActivity;
import com.lorvano.app.ProviderSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NavClickListener implements View.OnClickListener {
    public final int action;
    public final NinosBrowseActivity activity;

    public NavClickListener(NinosBrowseActivity ninosBrowseActivity, int action) {
        this.action = action;
        this.activity = ninosBrowseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentAction = this.action;
        NinosBrowseActivity ninosBrowseActivity = this.activity;
        switch (currentAction) {
            case 0:
                Intrinsics.checkNotNullParameter(ninosBrowseActivity, "this$0");
                Intent intent = new Intent(ninosBrowseActivity, LiveTvActivity.class);
                // Only the live TV intent carries extra flags; the other two targets start with
                // default launch behaviour.
                intent.addFlags(603979776);
                ninosBrowseActivity.startActivity(intent);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(ninosBrowseActivity, "this$0");
                Intent searchIntent = new Intent(ninosBrowseActivity, ProviderSearchActivity.class);
                // The search screen receives the section key under the extra search_context, here
                // ninos.
                searchIntent.putExtra("search_context", "ninos");
                ninosBrowseActivity.startActivity(searchIntent);
                return;
            default:
                Intrinsics.checkNotNullParameter(ninosBrowseActivity, "this$0");
                ninosBrowseActivity.startActivity(new Intent(ninosBrowseActivity, ProfileActivity.class));
                return;
        }
    }
}
