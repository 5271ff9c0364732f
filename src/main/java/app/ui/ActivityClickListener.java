/*
 * Routes a view click to a screen action chosen by the action code fixed at construction, and
 * passes the stored index along unchanged. Codes 0 and 1 both call
 * EventBrowseActivity.onContextSelected, and code 2 calls selectMenu on that activity. Any other
 * code starts a RoundLoader coroutine on a CuarentaGameActivity. Each branch casts the activity,
 * so the code and the activity type must match or the click throws ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.lorvano.app.CuarentaGameActivity;
import com.lorvano.app.EventBrowseActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler that forwards an index to the owning activity; the action picks the target.
 */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 falls to the game branch.
     */
    public final int action;

    /**
     * Forwarded unchanged to the target method, with no range check here.
     */
    public final int index;

    public final Activity activity;

    public ActivityClickListener(Activity activity, int index, int action) {
        this.action = action;
        this.activity = activity;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        int index = this.index;
        Activity activity = this.activity;
        switch (action) {
            case 0: {
                // The cast fails for any activity that is not an EventBrowseActivity.
                EventBrowseActivity eventBrowseActivity = (EventBrowseActivity) activity;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                EventBrowseActivity.onContextSelected(eventBrowseActivity, index);
                return;
            }
            case 1: {
                EventBrowseActivity eventBrowseActivity = (EventBrowseActivity) activity;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                EventBrowseActivity.onContextSelected(eventBrowseActivity, index);
                return;
            }
            case 2: {
                EventBrowseActivity eventBrowseActivity = (EventBrowseActivity) activity;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                eventBrowseActivity.selectMenu(index);
                return;
            }
            default: {
                CuarentaGameActivity cuarentaGameActivity = (CuarentaGameActivity) activity;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                // The loader runs in the activity's own coroutineScope with the default start, so
                // onClick returns at once without waiting for the round to load.
                BuildersKt.launch(cuarentaGameActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new RoundLoader(cuarentaGameActivity, index).invoke(c));
                return;
            }
        }
    }
}
