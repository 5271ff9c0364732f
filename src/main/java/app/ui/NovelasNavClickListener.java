/*
 * Handles the navigation buttons of the novelas screen, using the action code to pick the
 * destination. Code 0 opens live TV with extra intent flags, code 1 opens the provider search with
 * a search_context of "novelas", and any other code opens the profile screen. Each branch starts a
 * new activity from the novelas screen and returns.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.NovelasBrowseActivity;
import com.lorvano.app.ProfileActivity;
import com.lorvano.app.ProviderSearchActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation bar clicks of the novelas screen: live TV, search and profile.
 */
public final class NovelasNavClickListener implements View.OnClickListener {
    public final int action;

    /**
     * Acts both as the Context for each Intent and as the caller of startActivity.
     */
    public final NovelasBrowseActivity activity;

    public NovelasNavClickListener(NovelasBrowseActivity novelasBrowseActivity, int action) {
        this.action = action;
        this.activity = novelasBrowseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        NovelasBrowseActivity novelasBrowseActivity = this.activity;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(novelasBrowseActivity, "this$0");
                Intent intent = new Intent(novelasBrowseActivity, LiveTvActivity.class);
                // Only the live TV intent carries these flags; the search and profile intents are
                // started without extra flags.
                intent.addFlags(603979776);
                novelasBrowseActivity.startActivity(intent);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(novelasBrowseActivity, "this$0");
                Intent intent = new Intent(novelasBrowseActivity, ProviderSearchActivity.class);
                // The search screen reads this key to know which catalogue it is searching.
                intent.putExtra("search_context", "novelas");
                novelasBrowseActivity.startActivity(intent);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(novelasBrowseActivity, "this$0");
                // Any action value other than 0 or 1 ends up here.
                novelasBrowseActivity.startActivity(new Intent(novelasBrowseActivity, ProfileActivity.class));
                return;
            }
        }
    }
}
