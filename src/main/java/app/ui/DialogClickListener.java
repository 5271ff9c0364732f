/*
 * Handles a dialog button press by acting on the activity that built the dialog. kind decides
 * which activity type that is and what the press does. Every branch ignores the dialog and which
 * button fired, so each listener carries exactly one action. Kinds 0 to 7 each have a case, and
 * kind 8 or any other value falls to the splash default.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lorvano.app.CuarentaGameActivity;
import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.MainActivity;
import com.lorvano.app.PhoneMainActivity;
import com.lorvano.app.PlayerActivity;
import com.lorvano.app.ProfileSelectorActivity;
import com.lorvano.app.SeriesGridActivity;
import com.lorvano.app.SplashActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction. A kind that does not match the activity's real type throws
     * ClassCastException at the cast when the button is pressed.
     */
    public final int kind;
    public final Activity activity;

    public DialogClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                BrowseHeroActivity browseHeroActivity = (BrowseHeroActivity) activity;
                browseHeroActivity.finish();
                return;
            case 1:
                CuarentaGameActivity cuarentaGameActivity = (CuarentaGameActivity) activity;
                // Kind 1 launches CuarentaGameStarter in the activity's own coroutine scope with
                // default start, so the work belongs to that scope and is not done inside the
                // click call.
                BuildersKt.launch(cuarentaGameActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new CuarentaGameStarter(cuarentaGameActivity).invoke(c));
                return;
            case 2:
                LiveTvActivity liveTvActivity = (LiveTvActivity) activity;
                liveTvActivity.finish();
                return;
            case 3:
                MainActivity.confirmExit((MainActivity) activity);
                return;
            case 4:
                PhoneMainActivity.onExitConfirmed((PhoneMainActivity) activity);
                return;
            case 5:
                ((PlayerActivity) activity).finish();
                return;
            case 6:
                ProfileSelectorActivity profileSelectorActivity = (ProfileSelectorActivity) activity;
                // The id is cleared before updateFocusHighlight, so that call sees no profile as
                // focused. 8 is View.GONE, which hides the menu.
                profileSelectorActivity.focusedProfileId = -1;
                profileSelectorActivity.updateFocusHighlight();
                View view = profileSelectorActivity.menuContainer;
                view.setVisibility(8);
                return;
            case 7:
                SeriesGridActivity seriesGridActivity = (SeriesGridActivity) activity;
                // Kind 7 clears all three filters and the highlighted chip, restoring the chip's
                // text color before dropping the reference. Only then does it reload, so the
                // reload sees no filter.
                seriesGridActivity.selectedGroup = null;
                seriesGridActivity.selectedCategory = null;
                seriesGridActivity.selectedLetter = null;
                TextView textView = seriesGridActivity.selectedChip;
                if (textView != null) {
                    textView.setTextColor(-5592406);
                }
                seriesGridActivity.selectedChip = null;
                seriesGridActivity.reloadContent();
                return;
            default:
                // Kind 8 and any kind without a case end here.
                SplashActivity splashActivity = (SplashActivity) activity;
                splashActivity.continueStartup();
                return;
        }
    }
}
