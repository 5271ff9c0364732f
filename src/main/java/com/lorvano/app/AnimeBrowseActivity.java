/*
 * Runs a D-pad-driven browse screen: a vertical list of rows fed by HomeRowsAdapter, a strip of
 * section tabs driven by SectionNavigator, header buttons (logo, search, profile) and a
 * scroll-to-top button. onCreate binds the views, styles the profile button from saved
 * preferences, shows the spinner and launches AnimeBrowseLoader on a main-dispatcher coroutine
 * scope, handing it this activity. dispatchKeyEvent intercepts key-down D-pad and Back presses to
 * move focus between header, tabs and rows, and to stop horizontal movement at the ends of a
 * nested row. onDestroy stops the hero auto-scroll, detaches the tab focus listener and cancels
 * the scope, in that order.
 */
package com.lorvano.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.home.HeroViewHolder2;
import app.tv.home.HomeRowsAdapter;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.CoroutineDispatcher;

import app.ui.AnimeBrowseClickListener;
import app.ui.AnimeBrowseLoaderKt;
import app.ui.AnimeRowLauncher;
import app.ui.BrowseItemHandler;
import app.ui.ButtonFocusListener;
import app.ui.FocusEffectListener;
import app.ui.SectionNavigator;

import app.ui.ColorParser;

public final class AnimeBrowseActivity extends Activity {
    public ImageView heroBackdrop;
    public RecyclerView mainList;
    public HomeRowsAdapter homeAdapter;
    public ProgressBar loadingSpinner;
    public TextView errorText;
    public boolean firstLoad = true;
    public View scrollTopButton;
    public LinearLayout sectionTabsContainer;
    public SectionNavigator tabController;
    public View searchButton;
    public Integer cachedRowIndex;
    public Integer cachedColumnIndex;
    public Integer cachedItemCount;
    public Integer cachedFocusIndex;
    public String activeSection;
    /**
     * Built on the main dispatcher, so launched work runs on the UI thread; cancelled in onDestroy
     * so no loader keeps running after the screen closes.
     */
    public final CoroutineScope coroutineScope;

    public static final int FLAG_NONE = 0;

    public AnimeBrowseActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // CoroutineScope adds a Job when the context has none, which is what lets the cancel in
        // onDestroy stop every child coroutine.
        coroutineScope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 128 is WindowManager FLAG_KEEP_SCREEN_ON.
        getWindow().addFlags(128);
        // 4102 is 4096 + 4 + 2, i.e. SYSTEM_UI_FLAG_IMMERSIVE_STICKY, FULLSCREEN and
        // HIDE_NAVIGATION, the same flags the lobby screen spells out by name.
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_browse_hero);

        this.heroBackdrop = (ImageView) findViewById(R.id.heroBackdropFull);
        View view = findViewById(R.id.mainList);
        // Fails immediately with a NullPointerException if the layout lacks this id, instead of
        // failing later at first use.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.mainList = (RecyclerView) view;
        View view2 = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        this.loadingSpinner = (ProgressBar) view2;
        View view3 = findViewById(R.id.errorText);
        Intrinsics.checkNotNullExpressionValue(view3, "findViewById(...)");
        this.errorText = (TextView) view3;

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sectionTabsContainer);
        this.sectionTabsContainer = linearLayout;
        // The navigator is bound to the scope before being stored; its focus listener is attached
        // here and detached again in onDestroy, so the two calls must stay paired.
        SectionNavigator sectionNavigator = new SectionNavigator(this, linearLayout, "anime", -38015);
        sectionNavigator.bind(this.coroutineScope);
        this.tabController = sectionNavigator;
        sectionNavigator.attachFocusListener(this);

        View logoBtn = findViewById(R.id.logoButton);
        // One listener class serves all three header buttons; the integer tells it which one it is
        // attached to (0 logo, 1 search, 2 profile).
        logoBtn.setOnClickListener(new AnimeBrowseClickListener(this, 0));
        this.searchButton = findViewById(R.id.btnSearch);
        // The search button is optional in the layout; when absent, the Up handler falls back to
        // the logo button.
        if (this.searchButton != null) {
            // 0.7 alpha is the resting look; FocusEffectListener takes over when focus changes.
            this.searchButton.setAlpha(0.7f);
            this.searchButton.setOnClickListener(new AnimeBrowseClickListener(this, 1));
            this.searchButton.setOnFocusChangeListener(new FocusEffectListener(0, this));
        }
        View profView = findViewById(R.id.btnProfile);
        if (profView != null) {
            // Mode 0 is MODE_PRIVATE.
            SharedPreferences prefs = getSharedPreferences("lorvano_app", 0);
            String profileName = prefs.getString("profile_name", null);
            // Falls back to "Perfil" when no name has been saved.
            if (profileName == null) profileName = "Perfil";
            String profileEmoji = prefs.getString("profile_emoji", null);
            String profileAvatar = prefs.getString("profile_avatar", "blue");
            // getString returns its default only for a missing key, so a stored null still needs
            // this guard.
            if (profileAvatar == null) profileAvatar = "blue";
            TextView textView = (TextView) profView;
            // With an emoji E and name Ana the label reads "E Ana"; with no emoji saved it is just
            // "Ana".
            textView.setText(profileEmoji != null ? profileEmoji + " " + profileName : profileName);
            Map avatarColors = ProfileSelectorActivity.profileColors;
            int color = ColorParser.colorFor(profileAvatar);
            // Converts the 6dp corner radius to pixels, e.g. density 2.0 gives 12px per radius.
            float density = getResources().getDisplayMetrics().density;
            // Rounded background in the profile's avatar color
            GradientDrawable drawable = new GradientDrawable();
            // Shape 0 is RECTANGLE; the eight radii are the x and y radius for each of the four
            // corners.
            drawable.setShape(0);
            float[] radii = new float[8];
            for (int index = 0; index < 8; index++) {
                radii[index] = 6 * density;
            }
            drawable.setCornerRadii(radii);
            drawable.setColor(color);
            textView.setBackground(drawable);
            textView.setAlpha(1.0f);
            profView.setOnClickListener(new AnimeBrowseClickListener(this, 2));
            // The focus listener gets the same colour so its focus styling matches the background
            // set above.
            ButtonFocusListener focusListener = new ButtonFocusListener(color);
            profView.setOnFocusChangeListener(focusListener);
        }

        // The adapter receives four callbacks into this activity, two per listener class, told
        // apart by their index argument.
        HomeRowsAdapter homeRowsAdapter = new HomeRowsAdapter(
                new BrowseItemHandler(this, 0),
                new AnimeRowLauncher(this, 0),
                new AnimeRowLauncher(this, 1),
                new BrowseItemHandler(this, 1)
        );
        this.homeAdapter = homeRowsAdapter;

        RecyclerView recyclerView = this.mainList;
        if (recyclerView == null) {
            // throwUninitializedPropertyAccessException always throws, so the following throw null
            // is never reached; the same pattern guards every lateinit-style field below.
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
        // Orientation 1 is VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        RecyclerView recyclerView2 = this.mainList;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
        HomeRowsAdapter homeRowsAdapter2 = this.homeAdapter;
        if (homeRowsAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
            throw null;
        }
        recyclerView2.setAdapter(homeRowsAdapter2);
        RecyclerView recyclerView3 = this.mainList;
        if (recyclerView3 != null) {
            // Shows the scroll-top button once the first visible row is at position 2 or later
            // (position 1 hides it, 2 shows it); the field is read at scroll time, so assigning it
            // below still works and the null check covers scrolls before that.
            recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    RecyclerView.LayoutManager lm = rv.getLayoutManager();
                    if (scrollTopButton != null && lm instanceof LinearLayoutManager) {
                        scrollTopButton.setVisibility(((LinearLayoutManager) lm).findFirstVisibleItemPosition() >= 2 ? View.VISIBLE : View.GONE);
                    }
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mainList");
            throw null;
        }
        this.scrollTopButton = findViewById(R.id.btnScrollTop);
        if (this.scrollTopButton != null) {
            // 8 is GONE; the button stays hidden until the list is scrolled down.
            this.scrollTopButton.setVisibility(8);
        }
        ProgressBar progressBar = this.loadingSpinner;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
            throw null;
        }
        // Spinner shown and error text hidden before the load starts, so the screen opens in its
        // loading state.
        progressBar.setVisibility(0);
        TextView textView2 = this.errorText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
            throw null;
        }
        textView2.setVisibility(8);
        // The loader runs on the main-dispatcher scope and receives the activity; cancelling the
        // scope in onDestroy stops it.
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AnimeBrowseLoaderKt.AnimeBrowseLoader(this, c));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one, then puts focus
        // back on the tabs since the existing instance is reused.
        setIntent(intent);
        SectionNavigator sectionNavigator = this.tabController;
        if (sectionNavigator != null) {
            sectionNavigator.refocus();
        }
    }

    /**
     * Walks up the parent chain and answers true when the view is the tab container or inside it;
     * a null view, or a chain that ends without meeting the container, gives false.
     */
    public final boolean isInsideSectionTabs(View view) {
        View sectionTabsContainer = this.sectionTabsContainer;
        if (sectionTabsContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sectionTabsContainer");
            throw null;
        }
        while (view != null) {
            if (Intrinsics.areEqual(view, sectionTabsContainer)) {
                return true;
            }
            Object parent = view.getParent();
            view = (View) (parent instanceof View ? parent : null);
        }
        return false;
    }

    /**
     * Returns the nearest RecyclerView at or above the view other than mainList, i.e. a nested row
     * list; meeting mainList does not stop the walk, and null is returned when no other
     * RecyclerView is found.
     */
    public final RecyclerView findRecyclerViewAncestor(View view) {
        View view2 = view;
        while (view2 != null) {
            if (view2 instanceof RecyclerView) {
                RecyclerView recyclerView = this.mainList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                if (!Intrinsics.areEqual(view2, recyclerView)) {
                    return (RecyclerView) view2;
                }
            }
            Object parent = view2.getParent();
            view2 = (View) (parent instanceof View ? parent : null);
        }
        return null;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Action 0 is ACTION_DOWN; up events pass straight through, so each custom move runs once
        // per press.
        if (keyEvent.getAction() != 0) {
            return super.dispatchKeyEvent(keyEvent);
        }
        View currentFocus = getCurrentFocus();
        // With nothing focused there is nothing to move from, so the default handling applies.
        if (currentFocus == null) {
            return super.dispatchKeyEvent(keyEvent);
        }
        switch (keyEvent.getKeyCode()) {
            // Key 4 is BACK; e.g. first visible position 3 scrolls back to 0 and stays open, and
            // the next Back with position 0 closes the screen.
            case 4:
                // Back: scroll back to the top first, close only when already there
                RecyclerView recyclerView = this.mainList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                // A non-linear layout manager is treated like being at the top, so Back closes the
                // screen.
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
                    return true;
                }
                return true;
            // Key 19 is DPAD_UP.
            case 19:
                // Up: from the tabs to the header buttons, from the first row to the tabs
                if (isInsideSectionTabs(currentFocus)) {
                    View view2 = this.searchButton;
                    // The logo button stands in when the layout has no search button.
                    if (view2 == null) view2 = findViewById(R.id.logoButton);
                    if (view2 != null) view2.requestFocus();
                    return true;
                }
                RecyclerView recyclerView3 = this.mainList;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                // Returns null when row 0 is scrolled off screen; focus then moves by the default
                // Up handling.
                RecyclerView.ViewHolder firstRow = recyclerView3.findViewHolderForAdapterPosition(0);
                View view3 = firstRow != null ? firstRow.itemView : null;
                if (view3 != null) {
                    // Checks whether focus sits anywhere inside the first row's item view by
                    // climbing from the focused view.
                    View view4 = currentFocus;
                    while (view4 != null) {
                        if (Intrinsics.areEqual(view4, view3)) {
                            SectionNavigator sectionNavigator = this.tabController;
                            if (sectionNavigator != null) {
                                sectionNavigator.refocus();
                            }
                            return true;
                        }
                        Object parent = view4.getParent();
                        view4 = (View) (parent instanceof View ? parent : null);
                    }
                }
                return super.dispatchKeyEvent(keyEvent);
            // Key 20 is DPAD_DOWN.
            case 20:
                // Down: from the header buttons to the tabs, from the tabs into the first row
                if (currentFocus.getId() == R.id.btnSearch || currentFocus.getId() == R.id.logoButton || currentFocus.getId() == R.id.btnProfile) {
                    SectionNavigator sectionNavigator2 = this.tabController;
                    if (sectionNavigator2 != null) {
                        sectionNavigator2.refocus();
                    }
                    return true;
                }
                if (isInsideSectionTabs(currentFocus)) {
                    RecyclerView recyclerView4 = this.mainList;
                    if (recyclerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainList");
                        throw null;
                    }
                    RecyclerView.ViewHolder firstRowHolder = recyclerView4.findViewHolderForAdapterPosition(0);
                    // A hero first row handles its own focus placement through scrollToCurrent.
                    if (firstRowHolder instanceof HeroViewHolder2) {
                        HeroViewHolder2 heroViewHolder = (HeroViewHolder2) firstRowHolder;
                        heroViewHolder.scrollToCurrent();
                        return true;
                    }
                    if (firstRowHolder != null) {
                        View view5 = firstRowHolder.itemView;
                        RecyclerView recyclerView5 = (RecyclerView) view5.findViewById(R.id.rowRecyclerView);
                        // getChildAt(0) is the first attached child of the inner row, not
                        // necessarily adapter position 0; with no inner row or no children, the
                        // row view itself takes focus.
                        View childAt = recyclerView5 != null ? recyclerView5.getChildAt(0) : null;
                        if (childAt == null) {
                            childAt = view5;
                        }
                        childAt.requestFocus();
                        return true;
                    }
                }
                // Reached when focus is neither in the header nor the tabs, or the first row is
                // not attached.
                return super.dispatchKeyEvent(keyEvent);
            // Key 21 is DPAD_LEFT; tabs keep their own left and right movement.
            case 21:
                // Left: stop at the first item of a row
                if (isInsideSectionTabs(currentFocus)) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                RecyclerView findRecyclerViewAncestor = findRecyclerViewAncestor(currentFocus);
                if (findRecyclerViewAncestor != null) {
                    // Climbs from the focused view to the direct child of the nested row; the
                    // outer labelled loop only gives the inner loop a target to break out of.
                    loop0: while (true) {
                        while (true) {
                            if (currentFocus == null) {
                                currentFocus = null;
                                break loop0;
                            }
                            if (Intrinsics.areEqual(currentFocus.getParent(), findRecyclerViewAncestor)) {
                                break loop0;
                            }
                            Object parent2 = currentFocus.getParent();
                            currentFocus = (View) (parent2 instanceof View ? parent2 : null);
                        }
                    }
                    // getChildAdapterPosition yields -1 when the position is unknown, which is
                    // also at most 0, so Left is consumed in that case as well as at the first
                    // item.
                    if (currentFocus == null || findRecyclerViewAncestor.getChildAdapterPosition(currentFocus) <= 0) {
                        return true;
                    }
                }
                return super.dispatchKeyEvent(keyEvent);
            // Key 22 is DPAD_RIGHT, mirroring the Left case.
            case 22:
                // Right: stop at the last item of a row
                if (isInsideSectionTabs(currentFocus)) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                RecyclerView findRecyclerViewAncestor2 = findRecyclerViewAncestor(currentFocus);
                if (findRecyclerViewAncestor2 != null) {
                    RecyclerView.Adapter adapter = findRecyclerViewAncestor2.getAdapter();
                    if (adapter == null) {
                        return super.dispatchKeyEvent(keyEvent);
                    }
                    loop1: while (true) {
                        while (true) {
                            if (currentFocus == null) {
                                currentFocus = null;
                                break loop1;
                            }
                            if (Intrinsics.areEqual(currentFocus.getParent(), findRecyclerViewAncestor2)) {
                                break loop1;
                            }
                            Object parent3 = currentFocus.getParent();
                            currentFocus = (View) (parent3 instanceof View ? parent3 : null);
                        }
                    }
                    int position = currentFocus != null ? findRecyclerViewAncestor2.getChildAdapterPosition(currentFocus) : -1;
                    // With 10 items, position 9 is at least 10 - 1 and the press is consumed,
                    // while position 8 moves on; an empty adapter gives -1 >= -1, so it is
                    // consumed too.
                    if (position >= adapter.getItemCount() - 1) {
                        return true;
                    }
                }
                return super.dispatchKeyEvent(keyEvent);
            default:
                return super.dispatchKeyEvent(keyEvent);
        }
    }

    /**
     * Stops the hero auto-scroll by clearing its flag and removing the pending task from its
     * handler, so no scroll callback runs after the screen is gone.
     */
    @Override
    public final void onDestroy() {
        HomeRowsAdapter homeRowsAdapter = this.homeAdapter;
        if (homeRowsAdapter == null) {
            // Throws if onCreate never got as far as creating the adapter.
            Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
            throw null;
        }
        HeroViewHolder2 heroViewHolder = homeRowsAdapter.lastHeroHolder;
        if (heroViewHolder != null) {
            heroViewHolder.autoScroll = false;
            heroViewHolder.handler.removeCallbacks(heroViewHolder.autoScrollTask);
        }
        SectionNavigator sectionNavigator = this.tabController;
        if (sectionNavigator != null) {
            sectionNavigator.detachFocusListener(this);
        }
        // Cancelled before super.onDestroy so running loaders stop while the views still exist.
        CoroutineScopeKt.cancel(this.coroutineScope, null);
        super.onDestroy();
    }
}
