/*
 * Runs a full-screen browse screen for the "especial" section, built for remote-control
 * navigation. onCreate binds the layout views and sets up the section tabs and the logo, search
 * and profile header buttons. It feeds a vertical RecyclerView from a HomeRowsAdapter3 whose
 * callbacks all point back at this activity, shows the spinner, and launches EspecialBrowseLoader
 * in a coroutine scope on the main dispatcher. dispatchKeyEvent replaces default focus search for
 * Back and D-pad up/down, moving focus between the header, the tabs, up to three provider rows
 * inside the first list item, and the second list item. onDestroy detaches the tab focus listener
 * and cancels the scope, which also cancels any loader still running.
 */
package com.lorvano.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.ColorParser;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import app.tv.home.HomeRowsAdapter3;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import app.tasks.DispatchTask;

import app.ui.ButtonFocusListener;
import app.ui.EspecialBrowseAction;
import app.ui.EspecialBrowseCallback;
import app.ui.EspecialBrowseClickListener;
import app.ui.EspecialBrowseLoaderKt;
import app.ui.FocusEffectListener;
import app.ui.SectionNavigator;

import java.util.Map;

public final class EspecialBrowseActivity extends Activity {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Built on the main dispatcher, so launched coroutines start on the UI thread.
     * SectionNavigator is bound to this same scope, and onDestroy cancels it.
     */
    public final CoroutineScope coroutineScope;

    public EspecialBrowseActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher context = Dispatchers.getMain();
        // Only the main dispatcher is used to build the scope, so no other context element is
        // added here.
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * The four views below are bound in onCreate. Each later read checks for null and throws if
     * the field is used before onCreate has run.
     */
    public RecyclerView mainList;
    public ProgressBar loadingSpinner;
    public TextView errorText;
    public LinearLayout sectionTabsContainer;
    /**
     * Null when the layout has no btnSearch view. D-pad up from the tabs then falls back to the
     * logo button.
     */
    public View searchButton;

    public HomeRowsAdapter3 homeAdapter;
    public View scrollTopButton;
    public Integer savedScrollOffset;
    public Integer savedRowIndex;
    /**
     * Stays null until onCreate runs, so the key and intent handlers check it before calling
     * refocus.
     */
    public SectionNavigator tabNavigator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status and navigation bars. With the sticky
        // immersive flag, a swipe shows the bars only briefly.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_series_home);

        View mainListView = findViewById(R.id.mainList);
        // The checkNotNull calls throw if an id is missing from the layout, so these four views
        // are required. btnSearch, btnProfile and btnScrollTop are optional and are null-checked
        // instead.
        Intrinsics.checkNotNullExpressionValue(mainListView, "findViewById(...)");
        this.mainList = (RecyclerView) mainListView;
        View loadingSpinnerView = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(loadingSpinnerView, "findViewById(...)");
        this.loadingSpinner = (ProgressBar) loadingSpinnerView;
        View errorTextView = findViewById(R.id.errorText);
        Intrinsics.checkNotNullExpressionValue(errorTextView, "findViewById(...)");
        this.errorText = (TextView) errorTextView;
        View sectionTabsContainerView = findViewById(R.id.sectionTabsContainer);
        Intrinsics.checkNotNullExpressionValue(sectionTabsContainerView, "findViewById(...)");
        this.sectionTabsContainer = (LinearLayout) sectionTabsContainerView;

        // Tabs are bound to the activity scope before the focus listener is attached. onDestroy
        // detaches that listener, so attach and detach stay paired over the lifecycle.
        SectionNavigator sectionTabsController = new SectionNavigator(this, this.sectionTabsContainer, "especial");
        sectionTabsController.bind(this.coroutineScope);
        this.tabNavigator = sectionTabsController;
        sectionTabsController.attachFocusListener(this);
        // The shared click-listener class picks its action from the second argument: 0 here for
        // the logo, 1 for search and 2 for profile. The logo view is dereferenced without a null
        // check, so it must exist in the layout.
        findViewById(R.id.logoButton).setOnClickListener(new EspecialBrowseClickListener(this, 0));
        View findViewById = findViewById(R.id.btnSearch);
        if (findViewById != null) {
            // The search button starts dimmed at 0.7 alpha. FocusEffectListener receives the
            // selector 1 together with this activity.
            findViewById.setAlpha(0.7f);
            findViewById.setOnClickListener(new EspecialBrowseClickListener(this, 1));
            findViewById.setOnFocusChangeListener(new FocusEffectListener(1, this));
        } else {
            findViewById = null;
        }
        this.searchButton = findViewById;
        View btnProfile = findViewById(R.id.btnProfile);
        if (btnProfile != null) {
            // Reads the same "lorvano_app" preferences file that LorvaNoApp reads the session
            // token from.
            SharedPreferences prefs = getSharedPreferences("lorvano_app", 0);
            // The label comes from stored profile data. With no stored profile it reads "Perfil".
            // With a stored emoji it becomes the emoji, a space, then the name.
            String name = prefs.getString("profile_name", null);
            if (name == null) name = "Perfil";
            String emoji = prefs.getString("profile_emoji", null);
            // Avatar color falls back to "blue" both when the key is absent and when the lookup
            // yields null.
            String avatarColor = prefs.getString("profile_avatar", "blue");
            if (avatarColor == null) avatarColor = "blue";
            ((TextView) btnProfile).setText(emoji != null ? emoji + " " + name : name);
            Map colorMap = ProfileSelectorActivity.profileColors;
            // One resolved color int is reused for the background drawable and for the focus
            // listener, so both match.
            int colorInt = ColorParser.colorFor(avatarColor);
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // The 6 dp corner radius is converted to pixels: at density 2.0 it is 12 px. All eight
            // entries, an x and y radius for each of the four corners, get that value, giving
            // uniform rounded corners.
            float cornerRadius = 6 * density;
            float[] radii = new float[8];
            for (int i = 0; i < 8; i++) radii[i] = cornerRadius;
            drawable.setCornerRadii(radii);
            drawable.setColor(colorInt);
            ((TextView) btnProfile).setBackground(drawable);
            ((TextView) btnProfile).setAlpha(1.0f);
            btnProfile.setOnClickListener(new EspecialBrowseClickListener(this, 2));
            btnProfile.setOnFocusChangeListener(new ButtonFocusListener(colorInt));
        }
        // Five callbacks go to the adapter: EspecialBrowseCallback with selectors 0, 1 and 2, and
        // EspecialBrowseAction with selectors 0 and 1. Each is bound to this activity.
        this.homeAdapter = new HomeRowsAdapter3(
                new EspecialBrowseCallback(this, 0),
                new EspecialBrowseCallback(this, 1),
                new EspecialBrowseAction(this, 0),
                new EspecialBrowseCallback(this, 2),
                new EspecialBrowseAction(this, 1)
        );
        RecyclerView recyclerView = this.mainList;
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached. The same pattern repeats for every such check below.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
        // Orientation 1 is vertical, and reverseLayout is false. Back handling relies on this
        // being a LinearLayoutManager so it can read the first visible position.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        RecyclerView recyclerView2 = this.mainList;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
        HomeRowsAdapter3 homeRowsAdapter = this.homeAdapter;
        if (homeRowsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
            throw null;
        }
        recyclerView2.setAdapter(homeRowsAdapter);
        this.scrollTopButton = findViewById(R.id.btnScrollTop);
        View view = this.scrollTopButton;
        // Visibility 8 is GONE. The scroll-to-top button starts hidden, and Back hides it again
        // after scrolling to the top.
        if (view != null) {
            view.setVisibility(8);
        }
        View view2 = this.loadingSpinner;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
            throw null;
        }
        // Visibility 0 is VISIBLE. The spinner shows and the error text is hidden before loading
        // begins.
        view2.setVisibility(0);
        View view3 = this.errorText;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
            throw null;
        }
        view3.setVisibility(8);
        // This is the only place loading starts, once per onCreate. The job belongs to
        // coroutineScope, so onDestroy cancels it if it is still running.
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> EspecialBrowseLoaderKt.EspecialBrowseLoader(this, c));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        LinearLayoutManager linearLayoutManager;
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Only ACTION_DOWN (0) is handled. Key-ups, including those for presses consumed below, go
        // to default handling.
        if (keyEvent.getAction() != 0) {
            return super.dispatchKeyEvent(keyEvent);
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            return super.dispatchKeyEvent(keyEvent);
        }
        int keyCode = keyEvent.getKeyCode();
        // The first Back scrolls to the top, and a later Back exits. For example, with the first
        // visible position at 4, Back smooth-scrolls to 0. Once the first visible position is 0
        // (or -1 for an empty list), Back finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RecyclerView recyclerView = this.mainList;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainList");
                throw null;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) layoutManager;
            } else {
                linearLayoutManager = null;
            }
            if (linearLayoutManager == null || linearLayoutManager.findFirstVisibleItemPosition() <= 0) {
                finish();
                return true;
            }
            RecyclerView recyclerView2 = this.mainList;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainList");
                throw null;
            }
            recyclerView2.smoothScrollToPosition(0);
            View view = this.scrollTopButton;
            if (view != null) {
                view.setVisibility(8);
            }
            return true;
        }
        // Left, right and any other keys use the platform's default focus search.
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return super.dispatchKeyEvent(keyEvent);
        }
        RecyclerView recyclerView3 = this.mainList;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
        // The provider rows are read from the view holder at adapter position 0. That holder
        // exists only while the first item is laid out, so all three rows are null once it has
        // scrolled away, and the row branches below are skipped.
        RecyclerView.ViewHolder f0 = recyclerView3.findViewHolderForAdapterPosition(0);
        View view2 = f0 != null ? f0.itemView : null;
        LinearLayout linearLayout = view2 != null ? (LinearLayout) view2.findViewById(R.id.providerRow1) : null;
        LinearLayout linearLayout2 = view2 != null ? (LinearLayout) view2.findViewById(R.id.providerRow2) : null;
        LinearLayout linearLayout3 = view2 != null ? (LinearLayout) view2.findViewById(R.id.providerRow3) : null;
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // From the header buttons, move down into the section tabs
            if (currentFocus.getId() == R.id.btnSearch || currentFocus.getId() == R.id.logoButton
                    || currentFocus.getId() == R.id.btnProfile) {
                SectionNavigator sectionTabsController = this.tabNavigator;
                if (sectionTabsController != null) {
                    sectionTabsController.refocus();
                }
                return true;
            }
            LinearLayout linearLayout4 = this.sectionTabsContainer;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sectionTabsContainer");
                throw null;
            }
            if (isDescendantOf(currentFocus, linearLayout4)) {
                // An empty or missing first provider row leaves the move to the default focus
                // search.
                if (linearLayout == null || linearLayout.getChildCount() <= 0) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                focusChild(linearLayout, 0);
                return true;
            }
            if (linearLayout != null && isDescendantOf(currentFocus, linearLayout)) {
                // Focus keeps its column when moving down. For example, from child 2 of row 1 into
                // a row 2 with two children, focusChild clamps to index 1. When the next row is
                // not VISIBLE, focus leaves the provider rows through resetScroll.
                if (linearLayout2 != null && linearLayout2.getVisibility() == 0) {
                    focusChild(linearLayout2, indexOfChildContaining(currentFocus, linearLayout));
                } else {
                    resetScroll();
                }
                return true;
            }
            if (linearLayout2 != null && isDescendantOf(currentFocus, linearLayout2)) {
                if (linearLayout3 != null && linearLayout3.getVisibility() == 0) {
                    focusChild(linearLayout3, indexOfChildContaining(currentFocus, linearLayout2));
                } else {
                    resetScroll();
                }
                return true;
            }
            if (linearLayout3 != null && isDescendantOf(currentFocus, linearLayout3)) {
                resetScroll();
                return true;
            }
            return super.dispatchKeyEvent(keyEvent);
        }
        LinearLayout linearLayout8 = this.sectionTabsContainer;
        if (linearLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sectionTabsContainer");
            throw null;
        }
        // From the tabs, up goes to the search button, or to the logo when there is no search
        // button.
        if (isDescendantOf(currentFocus, linearLayout8)) {
            View view4 = this.searchButton;
            if (view4 == null) {
                view4 = findViewById(R.id.logoButton);
            }
            if (view4 != null) {
                view4.requestFocus();
            }
            return true;
        }
        if (linearLayout != null && isDescendantOf(currentFocus, linearLayout)) {
            SectionNavigator sectionTabsController = this.tabNavigator;
            if (sectionTabsController != null) {
                sectionTabsController.refocus();
            }
            return true;
        }
        // Each move up needs its target row to exist, hence the extra null checks. The column
        // index is kept the same way as for moving down.
        if (linearLayout2 != null && isDescendantOf(currentFocus, linearLayout2) && linearLayout != null) {
            focusChild(linearLayout, indexOfChildContaining(currentFocus, linearLayout2));
            return true;
        }
        if (linearLayout3 != null && isDescendantOf(currentFocus, linearLayout3) && linearLayout2 != null) {
            focusChild(linearLayout2, indexOfChildContaining(currentFocus, linearLayout3));
            return true;
        }
        // When focus is inside the second list item and the first item is still laid out, up jumps
        // back to the provider rows.
        if (view2 != null) {
            RecyclerView recyclerView4 = this.mainList;
            if (recyclerView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainList");
                throw null;
            }
            RecyclerView.ViewHolder f02 = recyclerView4.findViewHolderForAdapterPosition(1);
            View view3 = f02 != null ? f02.itemView : null;
            if (view3 != null && isDescendantOf(currentFocus, view3)) {
                // Going up from the second row: target the lowest visible provider row
                LinearLayout linearLayout5 = (LinearLayout) view2.findViewById(R.id.providerRow3);
                LinearLayout linearLayout6 = (LinearLayout) view2.findViewById(R.id.providerRow2);
                LinearLayout linearLayout7 = (LinearLayout) view2.findViewById(R.id.providerRow1);
                // Row 3 is used if VISIBLE, otherwise row 2 if VISIBLE, otherwise row 1 whatever
                // its visibility.
                if (linearLayout5 != null && linearLayout5.getVisibility() == 0) {
                    linearLayout6 = linearLayout5;
                } else if (linearLayout6 == null || linearLayout6.getVisibility() != 0) {
                    linearLayout6 = linearLayout7;
                }
                if (linearLayout6 != null) {
                    RecyclerView recyclerView5 = this.mainList;
                    if (recyclerView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainList");
                        throw null;
                    }
                    // The list jumps to position 0 without animation. DispatchTask, with selector
                    // 7 and the chosen row, is posted so it runs after that jump has been laid
                    // out.
                    recyclerView5.scrollToPosition(0);
                    RecyclerView recyclerView6 = this.mainList;
                    if (recyclerView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainList");
                        throw null;
                    }
                    recyclerView6.post(new DispatchTask(this, 7, linearLayout6));
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        SectionNavigator sectionTabsController = this.tabNavigator;
        if (sectionTabsController != null) {
            sectionTabsController.refocus();
        }
    }

    // Focuses the child at the given index, clamped to the row's bounds.
    public static void focusChild(LinearLayout linearLayout, int index) {
        // Clamping maps an index past the end to the last child. An empty row has no child to
        // focus, so nothing happens.
        if (linearLayout.getChildCount() <= 0) {
            return;
        }
        // coerceIn limits the index to 0 through childCount-1. With three children, index 5
        // becomes 2 and index -1 becomes 0.
        View childAt = linearLayout.getChildAt(RangesKt.coerceIn(index, 0, linearLayout.getChildCount() - 1));
        if (childAt != null) {
            childAt.requestFocus();
        }
    }

    /**
     * The list jumps without animation to adapter position 1, the item after the provider rows.
     * The focus step is posted because that item's views exist only after the next layout pass.
     */
    public final void resetScroll() {
        RecyclerView recyclerView = this.mainList;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
        recyclerView.scrollToPosition(1);
        RecyclerView recyclerView2 = this.mainList;
        if (recyclerView2 != null) {
            recyclerView2.post(() -> {
                // Focus goes to the first card of the row after the provider rows, once it is laid out.
                RecyclerView.ViewHolder holder = this.mainList.findViewHolderForAdapterPosition(1);
                RecyclerView rowList = holder != null ? (RecyclerView) holder.itemView.findViewById(R.id.rowRecyclerView) : null;
                View first = rowList != null ? rowList.getChildAt(0) : null;
                if (first != null) first.requestFocus();
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
    }

    // Index of the child of the row that contains the view, or 0 if none does.
    public static int indexOfChildContaining(View view, LinearLayout linearLayout) {
        // The scan is linear over the row's children. The 0 fallback means a move from an
        // unmatched view lands on the first child.
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (isDescendantOf(view, linearLayout.getChildAt(i))) {
                return i;
            }
        }
        return 0;
    }

    // True when view2 is the view itself or one of its ancestors.
    public static boolean isDescendantOf(View view, View view2) {
        // A null target is never matched. A null view skips the loop and also gives false.
        if (view2 == null) {
            return false;
        }
        View view3 = view;
        while (view3 != null) {
            if (Intrinsics.areEqual(view3, view2)) {
                return true;
            }
            ViewParent parent = view3.getParent();
            // The walk stops at the first parent that is not a View, such as the window root.
            if (parent instanceof View) {
                view3 = (View) parent;
            } else {
                view3 = null;
            }
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        // The focus listener is detached and the scope cancelled before super.onDestroy, so no
        // loader or tab work continues for a destroyed activity.
        SectionNavigator sectionTabsController = this.tabNavigator;
        if (sectionTabsController != null) {
            sectionTabsController.detachFocusListener(this);
        }
        CoroutineScopeKt.cancel(this.coroutineScope, null);
        super.onDestroy();
    }
}
