/*
 * One click listener class serves three kinds of button on a SectionNavigator, and the action code
 * given at construction fixes which one. Code 0 runs the navigator's optional onTap callback. Code
 * 1 opens ComprarActivity from the navigator's activity. Any other code acts only when that
 * activity is a LiveTvActivity: it drops a fullscreen player to MINI, then queues a
 * LiveTvLayoutTask on the channel list.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvano.app.ComprarActivity;
import com.lorvano.app.LiveTvActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Chosen once per instance; 0 and 1 have their own branches, and every other value falls to
     * the live-TV branch.
     */
    public final int action;
    public final SectionNavigator host;

    public ButtonClickListener(SectionNavigator sectionNavigator, int action) {
        this.action = action;
        this.host = sectionNavigator;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Function0 function0 = this.host.onTap;
                // A null onTap makes the click a no-op.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Activity activity = this.host.activity;
                activity.startActivity(new Intent(activity, (Class<?>) ComprarActivity.class));
                return;
            default:
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Activity activity2 = this.host.activity;
                // Any host activity that is not a LiveTvActivity makes the click do nothing.
                LiveTvActivity liveTvActivity = activity2 instanceof LiveTvActivity ? (LiveTvActivity) activity2 : null;
                if (liveTvActivity != null) {
                    // Only FULLSCREEN is switched; a player already in MINI or any other mode
                    // keeps its mode.
                    if (liveTvActivity.viewMode == PlayerMode.FULLSCREEN) {
                        liveTvActivity.setViewMode(PlayerMode.MINI);
                    }
                    View channelListView = liveTvActivity.channelList;
                    if (channelListView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelList");
                        throw null;
                    }
                    // Posting defers the task to the channel list's message queue, so it runs on a
                    // later turn of the UI thread rather than inside this click, after the view
                    // mode change.
                    channelListView.post(new LiveTvLayoutTask(liveTvActivity, 4));
                    return;
                }
                return;
        }
    }
}
