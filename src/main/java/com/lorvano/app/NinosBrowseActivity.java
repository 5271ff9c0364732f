/*
 * Shows the kids home screen as a vertical list of rows under a header and a section tab strip.
 * onCreate wires the header buttons, hands the tab strip to a SectionNavigator keyed "ninos", puts
 * a HomeAdapter into mainList and shows the spinner. It then launches loadKidsBrowse on a
 * coroutine scope bound to the main dispatcher. dispatchKeyEvent takes over Back and D-pad presses
 * to move focus between header, tabs and the first row, and to stop focus leaving a row at either
 * end; findParentRecycler and isInsideSectionTabs walk parent chains to pick the case. onDestroy
 * stops the hero auto-scroll, detaches the tab focus listener and cancels the scope.
 */
package com.lorvano.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import app.ui.ButtonFocusListener;
import app.ui.CinemaGridLauncher;
import app.ui.FocusEffectListener;
import app.ui.KidsBrowseLoaderKt;
import app.ui.NavClickListener;
import app.ui.NinosBrowseHandler;
import app.ui.SectionNavigator;

import app.tv.home.HeroViewHolder2;
import app.tv.home.HomeAdapter;

import kotlinx.coroutines.CoroutineDispatcher;

import app.ui.ColorParser;

public final class NinosBrowseActivity extends Activity {

    /**
     * Always 0; used both as adapter position 0, meaning the first row, and as child index 0
     * inside a row.
     */
    public static final int DEFAULT_STATE;

    public RecyclerView mainList;
    public ProgressBar loadingSpinner;
    public TextView errorText;
    public LinearLayout sectionTabsContainer;
    public SectionNavigator sectionNavigator;
    public View searchButton;
    public View scrollTopButton;
    public ImageView heroBackdrop;
    public String selectedSection;
    public HomeAdapter homeAdapter;
    public Integer savedSectionIndex;
    public Integer savedRowIndex;
    public Integer savedItemIndex;
    public boolean firstLoad = true;
    /**
     * Runs on the main dispatcher, so code launched here runs on the UI thread unless it switches
     * context itself; onDestroy cancels it.
     */
    public final CoroutineScope scope;

    static {
        DEFAULT_STATE = 0;
    }

    public NinosBrowseActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the display stays awake while
        // this screen is in front.
        getWindow().addFlags(128);
        // Hides the status and navigation bars; with the sticky immersive flag a swipe shows them
        // only briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_browse_hero);

        // Unlike the lookups below, this one is stored without a non-null check, so heroBackdrop
        // may be null.
        this.heroBackdrop = (ImageView) findViewById(R.id.heroBackdropFull);
        View viewFindViewById = findViewById(R.id.mainList);
        // Each required view is checked right after lookup, so a layout without it fails here with
        // a NullPointerException instead of later in a handler.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.mainList = (RecyclerView) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.loadingSpinner = (ProgressBar) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.errorText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.errorText = (TextView) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.sectionTabsContainer);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        LinearLayout linearLayout = (LinearLayout) viewFindViewById4;
        this.sectionTabsContainer = linearLayout;
        // bind receives this activity's scope, which onDestroy cancels; attachFocusListener below
        // is paired with detachFocusListener in onDestroy.
        SectionNavigator sectionNavigator = new SectionNavigator(this, linearLayout, "ninos", 0xFFFFD54F);
        sectionNavigator.bind(this.scope);
        this.sectionNavigator = sectionNavigator;
        sectionNavigator.attachFocusListener(this);

        findViewById(R.id.logoButton).setOnClickListener(new NavClickListener(this, 0));

        View viewFindViewById5 = findViewById(R.id.btnSearch);
        // The search button is optional; when it is missing, searchButton stays null and the D-pad
        // Up handler falls back to logoButton.
        if (viewFindViewById5 != null) {
            viewFindViewById5.setAlpha(0.7f);
            viewFindViewById5.setOnClickListener(new NavClickListener(this, 1));
            viewFindViewById5.setOnFocusChangeListener(new FocusEffectListener(3, this));
        } else {
            viewFindViewById5 = null;
        }
        this.searchButton = viewFindViewById5;

        View viewFindViewById6 = findViewById(R.id.btnProfile);
        if (viewFindViewById6 != null) {
            // The label falls back to "Perfil" when no name is stored, and the colour key falls
            // back to "blue"; a stored emoji is put before the name with a space, e.g. emoji "*"
            // and name "Ana" give "* Ana".
            SharedPreferences prefs = getSharedPreferences("lorvano_app", Context.MODE_PRIVATE);
            String name = prefs.getString("profile_name", null);
            if (name == null) name = "Perfil";
            String emojiAvatar = prefs.getString("profile_emoji", null);
            String colorName = prefs.getString("profile_avatar", "blue");
            // Keeps colorFor from ever receiving null as the colour key.
            if (colorName == null) colorName = "blue";

            TextView profileBtn = (TextView) viewFindViewById6;
            profileBtn.setText(emojiAvatar != null ? emojiAvatar + " " + name : name);

            Map avatarColors = ProfileSelectorActivity.profileColors;
            int color = ColorParser.colorFor(colorName);
            // All eight radii (an x and a y value for each of the four corners) are set to 6dp; at
            // density 2.0 that is 12px.
            float dp = getResources().getDisplayMetrics().density;
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            float[] radii = new float[8];
            for (int i = 0; i < 8; i++) radii[i] = 6 * dp;
            bg.setCornerRadii(radii);
            bg.setColor(color);
            profileBtn.setBackground(bg);
            profileBtn.setAlpha(1.0f);

            profileBtn.setOnClickListener(new NavClickListener(this, 2));
            // The focus listener gets the same colour used for the button background.
            profileBtn.setOnFocusChangeListener(new ButtonFocusListener(color));
        }

        HomeAdapter adapter = new HomeAdapter(
                new NinosBrowseHandler(this, 0),
                new CinemaGridLauncher(this, 0),
                new CinemaGridLauncher(this, 1),
                new NinosBrowseHandler(this, 1)
        );
        this.homeAdapter = adapter;

        // Orientation 1 is vertical and false means not reversed, so row 0 is at the top.
        RecyclerView recyclerView = this.mainList;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));

        HomeAdapter adapter3 = this.homeAdapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
            throw null;
        }
        recyclerView.setAdapter(adapter3);
        RecyclerView recyclerView2 = this.mainList;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
        // Shows the scroll-to-top button once the first visible row is at position 2 or later, and
        // hides it at 0 or 1; the field is read on each scroll, so it is still null here until it
        // is assigned below.
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if (scrollTopButton != null && lm instanceof LinearLayoutManager) {
                    scrollTopButton.setVisibility(((LinearLayoutManager) lm).findFirstVisibleItemPosition() >= 2 ? View.VISIBLE : View.GONE);
                }
            }
        });

        // Starts hidden; the scroll listener and the Back key change its visibility from here on.
        View viewFindViewById7 = findViewById(R.id.btnScrollTop);
        if (viewFindViewById7 != null) {
            viewFindViewById7.setVisibility(View.GONE);
        } else {
            viewFindViewById7 = null;
        }
        this.scrollTopButton = viewFindViewById7;

        // The spinner is shown and the error text hidden before the load is launched, so the
        // loader starts from a loading state.
        View progressBar = this.loadingSpinner;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        View textView = this.errorText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
            throw null;
        }
        textView.setVisibility(View.GONE);
        // With CoroutineStart.DEFAULT on the non-immediate main dispatcher, the loader is queued
        // and runs after onCreate returns, once every field above is set.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> KidsBrowseLoaderKt.loadKidsBrowse(this, c));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the one that created
        // the activity.
        setIntent(intent);
        SectionNavigator sectionNavigator = this.sectionNavigator;
        if (sectionNavigator != null) {
            sectionNavigator.refocus();
        }
    }

    /** Returns the nearest enclosing RecyclerView other than the main list. */
    public final RecyclerView findParentRecycler(View view) {
        // Starts at the view itself and walks up through the parents; mainList is skipped, so a
        // card inside a row yields the row's own list, and null comes back if no other
        // RecyclerView encloses it.
        View current = view;
        while (current != null) {
            if (current instanceof RecyclerView) {
                RecyclerView recyclerView = this.mainList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                if (!Intrinsics.areEqual(current, recyclerView)) {
                    return (RecyclerView) current;
                }
            }
            ViewParent parent = current.getParent();
            current = (parent instanceof View) ? (View) parent : null;
        }
        return null;
    }

    /**
     * True when the view is the tab container itself or any of its descendants; throws if called
     * before onCreate has assigned the container.
     */
    public final boolean isInsideSectionTabs(View view) {
        LinearLayout linearLayout = this.sectionTabsContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sectionTabsContainer");
            throw null;
        }
        View current = view;
        while (current != null) {
            if (Intrinsics.areEqual(current, linearLayout)) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = (parent instanceof View) ? (View) parent : null;
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        // Clears the hero auto-scroll flag and removes its pending task, so no scroll step runs
        // after the activity is gone.
        HomeAdapter homeAdapter = this.homeAdapter;
        if (homeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
            throw null;
        }
        HeroViewHolder2 heroViewHolder2 = homeAdapter.heroHolder;
        if (heroViewHolder2 != null) {
            heroViewHolder2.autoScroll = false;
            heroViewHolder2.handler.removeCallbacks(heroViewHolder2.autoScrollTask);
        }
        SectionNavigator sectionNavigator = this.sectionNavigator;
        if (sectionNavigator != null) {
            sectionNavigator.detachFocusListener(this);
        }
        // Cancelling the scope stops the loader coroutine if it is still running.
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }

    // D-pad navigation between the header buttons, the section tabs and the content rows.
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Action 0 is ACTION_DOWN; key-up and repeat-multiple events go to the default handling,
        // so each press is judged once.
        if (event.getAction() != 0) {
            return super.dispatchKeyEvent(event);
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            return super.dispatchKeyEvent(event);
        }
        // Only the Right case uses this; it stays true when focus is on the last item of a row.
        boolean atEnd = true;
        switch (event.getKeyCode()) {
            // 4 is KEYCODE_BACK. At the top (first visible position 0, or -1 for an empty list) or
            // without a LinearLayoutManager, the activity finishes; otherwise the list scrolls to
            // the top, e.g. first visible 3 scrolls, first visible 0 finishes.
            case 4:
                RecyclerView recyclerView = this.mainList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager == null || linearLayoutManager.findFirstVisibleItemPosition() <= 0) {
                    finish();
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    View view = this.scrollTopButton;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
                return true;
            // 19 is DPAD_UP. From the tabs, focus goes to search, or to the logo when search is
            // missing; from anywhere inside row 0, it goes back to the tabs.
            case 19:
                if (isInsideSectionTabs(currentFocus)) {
                    View view2 = this.searchButton;
                    if (view2 == null) {
                        view2 = findViewById(R.id.logoButton);
                    }
                    if (view2 != null) {
                        view2.requestFocus();
                    }
                    return true;
                }
                RecyclerView recyclerView2 = this.mainList;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                // Returns null when row 0 is not laid out, e.g. scrolled off screen, and then the
                // press falls through to default handling.
                RecyclerView.ViewHolder firstHolder = recyclerView2.findViewHolderForAdapterPosition(DEFAULT_STATE);
                View view3 = firstHolder != null ? firstHolder.itemView : null;
                if (view3 != null) {
                    View view4 = currentFocus;
                    while (view4 != null) {
                        if (Intrinsics.areEqual(view4, view3)) {
                            SectionNavigator sectionNavigator = this.sectionNavigator;
                            if (sectionNavigator != null) {
                                sectionNavigator.refocus();
                            }
                            return true;
                        }
                        ViewParent parent = view4.getParent();
                        view4 = parent instanceof View ? (View) parent : null;
                    }
                }
                return super.dispatchKeyEvent(event);
            // 20 is DPAD_DOWN. Header buttons are matched by view id and send focus to the tabs;
            // from the tabs, focus moves into the first row.
            case 20:
                if (currentFocus.getId() == R.id.btnSearch || currentFocus.getId() == R.id.logoButton || currentFocus.getId() == R.id.btnProfile) {
                    SectionNavigator sectionNavigator2 = this.sectionNavigator;
                    if (sectionNavigator2 != null) {
                        sectionNavigator2.refocus();
                    }
                    return true;
                }
                if (!isInsideSectionTabs(currentFocus)) {
                    return super.dispatchKeyEvent(event);
                }
                RecyclerView recyclerView3 = this.mainList;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                RecyclerView.ViewHolder firstHolder2 = recyclerView3.findViewHolderForAdapterPosition(DEFAULT_STATE);
                // A hero row moves focus by itself through scrollToCurrent; other rows focus the
                // first child of their inner rowRecyclerView, or the row view when there is none.
                if (firstHolder2 instanceof HeroViewHolder2) {
                    ((HeroViewHolder2) firstHolder2).scrollToCurrent();
                } else {
                    if (firstHolder2 == null) {
                        return super.dispatchKeyEvent(event);
                    }
                    RecyclerView recyclerView4 = (RecyclerView) firstHolder2.itemView.findViewById(R.id.rowRecyclerView);
                    // Child index 0 is the first attached child, which is not adapter position 0
                    // if the row has been scrolled sideways.
                    View childAt = recyclerView4 != null ? recyclerView4.getChildAt(DEFAULT_STATE) : null;
                    if (childAt == null) {
                        childAt = firstHolder2.itemView;
                    }
                    childAt.requestFocus();
                }
                return true;
            // 21 is DPAD_LEFT. The loop finds the focused view's direct child of its row list;
            // when that child is at position 0, or has no position (-1), or is not found, the
            // press is consumed so focus cannot leave the row to the left.
            case 21:
                if (isInsideSectionTabs(currentFocus)) {
                    return super.dispatchKeyEvent(event);
                }
                RecyclerView recyclerViewFindParentRecycler = findParentRecycler(currentFocus);
                if (recyclerViewFindParentRecycler == null) {
                    return super.dispatchKeyEvent(event);
                }
                View view5 = currentFocus;
                View view6 = null;
                while (view5 != null) {
                    if (Intrinsics.areEqual(view5.getParent(), recyclerViewFindParentRecycler)) {
                        view6 = view5;
                        break;
                    }
                    ViewParent parent2 = view5.getParent();
                    view5 = parent2 instanceof View ? (View) parent2 : null;
                }
                if (view6 == null || recyclerViewFindParentRecycler.getChildAdapterPosition(view6) <= 0) {
                    return true;
                }
                return super.dispatchKeyEvent(event);
            // 22 is DPAD_RIGHT. The press is consumed on the last item: with 10 items, position 9
            // is not below 9, so atEnd stays true, while position 8 passes through; an empty
            // adapter also consumes it, since -1 is not below -1.
            case 22:
                if (isInsideSectionTabs(currentFocus)) {
                    return super.dispatchKeyEvent(event);
                }
                RecyclerView recyclerViewFindParentRecycler2 = findParentRecycler(currentFocus);
                if (recyclerViewFindParentRecycler2 == null) {
                    return super.dispatchKeyEvent(event);
                }
                RecyclerView.Adapter adapter = recyclerViewFindParentRecycler2.getAdapter();
                if (adapter == null) {
                    return super.dispatchKeyEvent(event);
                }
                View view7 = currentFocus;
                View view8 = null;
                while (view7 != null) {
                    if (Intrinsics.areEqual(view7.getParent(), recyclerViewFindParentRecycler2)) {
                        view8 = view7;
                        break;
                    }
                    ViewParent parent3 = view7.getParent();
                    view7 = parent3 instanceof View ? (View) parent3 : null;
                }
                int position = view8 != null ? recyclerViewFindParentRecycler2.getChildAdapterPosition(view8) : -1;
                if (position < adapter.getItemCount() - 1) {
                    atEnd = false;
                }
                if (!atEnd) {
                    return super.dispatchKeyEvent(event);
                }
                return true;
            // Other keys get the default handling.
            default:
                return super.dispatchKeyEvent(event);
        }
    }
}
