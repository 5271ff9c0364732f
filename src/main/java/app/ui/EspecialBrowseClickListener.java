/*
 * Routes clicks on the special browse screen to other screens, with variant selecting the target:
 * 0 opens live TV, 1 opens provider search, and any other value opens the profile. Each handler
 * starts the new activity with the browse screen as the launching context.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.EspecialBrowseActivity;
import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.ProfileActivity;
import com.lorvano.app.ProviderSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EspecialBrowseClickListener implements View.OnClickListener {
    public final int variant;
    public final EspecialBrowseActivity activity;

    public EspecialBrowseClickListener(EspecialBrowseActivity especialBrowseActivity, int i) {
        this.variant = i;
        this.activity = especialBrowseActivity;
    }

    private final void onLiveTvClick(EspecialBrowseActivity especialBrowseActivity, View view) {
        Intrinsics.checkNotNullParameter(especialBrowseActivity, "this$0");
        // Only the live TV intent gets extra launch flags, given as one raw combined value; the
        // search and profile intents carry none.
        Intent intent = new Intent(especialBrowseActivity, (Class<?>) LiveTvActivity.class);
        intent.addFlags(603979776);
        especialBrowseActivity.startActivity(intent);
    }

    private final void onSearchClick(EspecialBrowseActivity especialBrowseActivity, View view) {
        Intrinsics.checkNotNullParameter(especialBrowseActivity, "this$0");
        especialBrowseActivity.startActivity(new Intent(especialBrowseActivity, (Class<?>) ProviderSearchActivity.class));
    }

    private final void onProfileClick(EspecialBrowseActivity especialBrowseActivity, View view) {
        Intrinsics.checkNotNullParameter(especialBrowseActivity, "this$0");
        especialBrowseActivity.startActivity(new Intent(especialBrowseActivity, (Class<?>) ProfileActivity.class));
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variants outside 0 and 1, negative ones included, all fall through to the profile
        // screen.
        switch (this.variant) {
            case 0:
                onLiveTvClick(this.activity, view);
                return;
            case 1:
                onSearchClick(this.activity, view);
                return;
            default:
                onProfileClick(this.activity, view);
                return;
        }
    }
}
