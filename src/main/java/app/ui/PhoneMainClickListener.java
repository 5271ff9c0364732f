/*
 * Dispatches clicks from the phone main screen to tabs, sections or new screens, with variant
 * picking one of eleven actions. Tabs are chosen by passing string keys to selectTab, and sections
 * by passing keys to selectSection, so these strings must match the keys those methods accept.
 * Search, live TV and the Cuarenta lobby open separate activities, and live TV also resets the
 * section state. The default branch takes every variant from 10 upward and every negative one, and
 * all of these open the profile section.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.lorvano.app.CuarentaLobbyActivity;
import com.lorvano.app.PhoneLiveTvActivity;
import com.lorvano.app.PhoneMainActivity;
import com.lorvano.app.PhoneSearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneMainClickListener implements View.OnClickListener {
    public final int variant;
    public final PhoneMainActivity activity;

    public PhoneMainClickListener(PhoneMainActivity phoneMainActivity, int i) {
        this.variant = i;
        this.activity = phoneMainActivity;
    }

    /**
     * Opens search as a new screen and leaves the tab and section state unchanged.
     */
    private final void onSearchClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.startActivity(new Intent(phoneMainActivity, (Class<?>) PhoneSearchActivity.class));
    }

    /**
     * The tab key is passed as a plain string with no check here, so a mistyped key reaches
     * selectTab unchanged.
     */
    private final void onHomeTabClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.selectTab("inicio");
    }

    /**
     * Sections use their own method and key set, separate from tabs: "perfil", "home", "vivo" and
     * "eventos" all go to selectSection.
     */
    private final void onProfileSectionClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.selectSection("perfil");
    }

    /**
     * After live TV starts, the section is set to "home" before updateSectionLabels runs, so the
     * labels show home rather than the section that was active. Reversing the two steps would
     * redraw stale labels.
     */
    private final void onLiveTvClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.startActivity(new Intent(phoneMainActivity, (Class<?>) PhoneLiveTvActivity.class));
        phoneMainActivity.currentSection = "home";
        phoneMainActivity.updateSectionLabels();
    }

    private final void onCinemaTabClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.selectTab("cinema");
    }

    private final void onSeriesTabClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.selectTab("serie");
    }

    private final void onMyHomeTabClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.selectTab("mihogar");
    }

    /**
     * Opens the lobby as a separate screen and leaves the current tab and section as they were.
     */
    private final void onCuarentaClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.startActivity(new Intent(phoneMainActivity, (Class<?>) CuarentaLobbyActivity.class));
    }

    private final void onHomeSectionClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.selectSection("home");
    }

    private final void onLiveSectionClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.selectSection("vivo");
    }

    private final void onEventsSectionClick(PhoneMainActivity phoneMainActivity, View view) {
        Intrinsics.checkNotNullParameter(phoneMainActivity, "this$0");
        phoneMainActivity.selectSection("eventos");
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The order of these cases differs from the order of the handlers above, so the variant
        // number given at construction must match this table, not the method order.
        switch (this.variant) {
            case 0:
                onSearchClick(this.activity, view);
                return;
            case 1:
                onHomeTabClick(this.activity, view);
                return;
            case 2:
                onLiveTvClick(this.activity, view);
                return;
            case 3:
                onCinemaTabClick(this.activity, view);
                return;
            case 4:
                onSeriesTabClick(this.activity, view);
                return;
            case 5:
                onMyHomeTabClick(this.activity, view);
                return;
            case 6:
                onCuarentaClick(this.activity, view);
                return;
            case 7:
                onHomeSectionClick(this.activity, view);
                return;
            case 8:
                onLiveSectionClick(this.activity, view);
                return;
            case 9:
                onEventsSectionClick(this.activity, view);
                return;
            default:
                onProfileSectionClick(this.activity, view);
                return;
        }
    }
}
