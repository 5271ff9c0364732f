/*
 * Lists event channels with category filtering and text search, next to an embedded ExoPlayer.
 * onCreate builds the player, inflates the layout, binds views through bindViews, copies the
 * favourite ids and launches PhoneEventLoader on a main-dispatcher scope. showContent builds the
 * category chooser, a vertical list in landscape or chips in portrait, then applyFilters narrows
 * events into EventChannelAdapter. A configuration change inflates the layout again and calls
 * bindViews, which reattaches the same player and restores search and content state from fields.
 * onPause pauses playback, onResume resumes it when a stream is active, and onDestroy releases the
 * player, clears both handlers and cancels the scope.
 */
package com.lorvano.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScopeKt;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.models.Channel;

import app.ui.SearchTextWatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.ui.EventBrowseAdapter2;
import app.ui.EditorActionHandler;
import app.ui.ChannelSelectListener;
import app.ui.FavoriteToggler;
import app.ui.MultiActionClickListener;
import app.ui.PhoneEventClickListener;
import app.ui.PhoneEventLoaderKt;
import app.ui.PlayerEventListener;
import app.ui.PlayerFactory;
import app.ui.StreamSessionTracker;

import com.lorvano.app.adapters.EventChannelAdapter;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class PhoneEventActivity extends Activity {

    /**
     * Always 0; used as View.VISIBLE in applyFilters and as the mode argument of
     * EditorActionHandler.
     */
    public static final int DEFAULT_STATE;

    public Integer selectedCategoryId;
    /**
     * Null or blank means no text filter in applyFilters.
     */
    public String searchQuery;
    /**
     * Read by bindViews and onConfigurationChanged to restore the loaded layout; it is not set in
     * this file.
     */
    public boolean contentLoaded;
    /**
     * Flipped by toggleSearch and read by bindViews, so the search bar survives a re-inflation.
     */
    public boolean searchVisible;
    public Channel currentChannel;
    /**
     * 0 means no active stream; onResume resumes only when this is non-zero, and onDestroy resets
     * it to 0.
     */
    public int activeStreamId;
    public ExoPlayer player;
    public Job loadJob;
    public View mainContent;
    public View loadingOverlay;
    public RecyclerView eventList;
    public TextView emptyText;
    public TextView headerTitle;
    public TextView headerCount;
    public EditText searchBar;
    public View searchButton;
    public LinearLayout categoryChips;
    public RecyclerView categoryListLand;
    public View backButton;
    public PlayerView playerView;
    public View playerPlaceholder;
    public TextView playerChannelName;
    public ProgressBar channelLoading;
    public View channelError;
    public EventChannelAdapter eventAdapter;
    public final CoroutineScope scope;
    public final Handler mainHandler;
    /**
     * Holds Channel items; applyFilters casts each element to Channel.
     */
    public List events;
    /**
     * Holds Pair(category id as a Number, display name as a String) entries, read by
     * buildCategoryChips and showContent.
     */
    public List categories;
    /**
     * Maps a category id to its event count, used for chip labels.
     */
    public Map categoryCounts;
    public Set favoriteIds;
    public String pendingStreamUrl;
    public String activeStreamUrl;
    public final StreamSessionTracker sessionTracker;
    public final Handler retryHandler;
    /**
     * Hides the channel-name label when it runs; onDestroy clears every pending retryHandler
     * callback.
     */
    public final Runnable retryRunnable;

    static {
        DEFAULT_STATE = 0;
    }

    public PhoneEventActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Both lists start as empty lists, so showContent and applyFilters can run before any data
        // arrives.
        this.categories = this.events = CollectionsKt.emptyList();
        this.categoryCounts = MapsKt.emptyMap();
        this.favoriteIds = new LinkedHashSet<>();
        this.pendingStreamUrl = "";
        this.activeStreamUrl = "";
        this.sessionTracker = new StreamSessionTracker();
        this.retryHandler = new Handler(Looper.getMainLooper());
        // playerChannelName is checked because the runnable may run while views are being bound
        // again, or when the layout lacks that view.
        this.retryRunnable = () -> { if (this.playerChannelName != null) this.playerChannelName.setVisibility(View.GONE); };
    }

    /**
     * Builds one pill-shaped chip: the selected chip gets a solid fill and white text (-1 is
     * 0xFFFFFFFF), an unselected one a dark fill with a 1px border and grey text.
     */
    public final void addCategoryChip(LinearLayout linearLayout, String str, Integer num, boolean selected) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(12.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(16));
        if (selected) {
            gradientDrawable.setColor(Color.parseColor("#E8734A"));
        } else {
            gradientDrawable.setColor(Color.parseColor("#1A1A1A"));
            gradientDrawable.setStroke(1, Color.parseColor("#333333"));
        }
        textView.setBackground(gradientDrawable);
        textView.setTextColor(selected ? -1 : Color.parseColor("#AAAAAA"));
        int padH = dp(14);
        int padV = dp(6);
        textView.setPadding(padH, padV, padH, padV);
        // -2 is WRAP_CONTENT for both width and height; the end margin spaces chips 6dp apart.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginEnd(dp(6));
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new MultiActionClickListener(this, 5, num));
        linearLayout.addView(textView);
    }

    /** Filters the events by the selected category and the search text and updates the list. */
    public final void applyFilters() {
        // Applies the category filter first, then the search filter, to a new list each time;
        // events itself is never changed.
        List list = this.events;
        Integer categoryId = this.selectedCategoryId;
        if (categoryId != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : list) {
                // areEqual compares boxed values, so an event matches only when its category id
                // equals the selected id.
                if (Intrinsics.areEqual(((Channel) obj).getCategoryId(), categoryId)) {
                    arrayList.add(obj);
                }
            }
            list = arrayList;
        }
        String str = this.searchQuery;
        if (str != null && !StringsKt.isBlank(str)) {
            // Case-insensitive substring match on the name, lowercased with Locale.ROOT so results
            // do not depend on the device locale: query "UNO" matches "Canal Uno".
            String lowerCase = str.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            ArrayList arrayList2 = new ArrayList();
            for (Object obj2 : list) {
                String strToLowerCase = ((Channel) obj2).getName().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(strToLowerCase, "toLowerCase(...)");
                if (StringsKt.contains(strToLowerCase, lowerCase, false)) {
                    arrayList2.add(obj2);
                }
            }
            list = arrayList2;
        }
        EventChannelAdapter eventAdapter = this.eventAdapter;
        if (eventAdapter != null) {
            Intrinsics.checkNotNullParameter(list, "newChannels");
            // The adapter's own list is cleared and refilled in place rather than replaced.
            ArrayList arrayList3 = eventAdapter.channels;
            arrayList3.clear();
            arrayList3.addAll(list);
            eventAdapter.notifyDataSetChanged();
        }
        EventChannelAdapter eventAdapter2 = this.eventAdapter;
        if (eventAdapter2 != null) {
            Set set = this.favoriteIds;
            Intrinsics.checkNotNullParameter(set, "ids");
            eventAdapter2.setFavorites(set);
            eventAdapter2.notifyDataSetChanged();
        }
        View textView = this.emptyText;
        if (textView != null) {
            // 0 is VISIBLE and 8 is GONE; the empty message shows only when filters removed every
            // event, so while events is still empty the list stays visible and the message hidden.
            textView.setVisibility(list.isEmpty() && !this.events.isEmpty() ? DEFAULT_STATE : 8);
        }
        View recyclerView = this.eventList;
        if (recyclerView != null) {
            recyclerView.setVisibility(list.isEmpty() && !this.events.isEmpty() ? 8 : DEFAULT_STATE);
        }
        if (list.isEmpty() && !this.events.isEmpty()) {
            TextView textView2 = this.emptyText;
            if (textView2 != null) {
                textView2.setText("No se encontraron eventos");
            }
        }
    }

    /**
     * Every lookup is null-checked before use, so a layout that lacks some of these views still
     * binds; this runs again after each configuration change.
     */
    public final void bindViews() {
        this.mainContent = findViewById(R.id.mainContent);
        this.loadingOverlay = findViewById(R.id.loadingOverlay);
        this.eventList = (RecyclerView) findViewById(R.id.eventList);
        this.emptyText = (TextView) findViewById(R.id.emptyText);
        this.headerTitle = (TextView) findViewById(R.id.headerTitle);
        this.headerCount = (TextView) findViewById(R.id.headerCount);
        this.searchBar = (EditText) findViewById(R.id.searchBar);
        this.searchButton = findViewById(R.id.btnSearch);
        this.categoryChips = (LinearLayout) findViewById(R.id.categoryChips);
        this.categoryListLand = (RecyclerView) findViewById(R.id.categoryListLand);
        this.backButton = findViewById(R.id.btnBack);
        this.playerView = (PlayerView) findViewById(R.id.playerView);
        this.playerPlaceholder = findViewById(R.id.playerPlaceholder);
        this.playerChannelName = (TextView) findViewById(R.id.playerChannelName);
        this.channelLoading = (ProgressBar) findViewById(R.id.channelLoading);
        this.channelError = findViewById(R.id.channelError);
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            // Reattaches the existing player to the newly inflated PlayerView, so playback
            // continues across re-inflation.
            playerView.setPlayer(this.player);
        }
        PlayerView playerView2 = this.playerView;
        if (playerView2 != null) {
            playerView2.setUseController(false);
        }
        // When a channel is already chosen, the placeholder is hidden, and the loading indicator
        // too if the player is already playing.
        if (this.currentChannel != null) {
            View view = this.playerPlaceholder;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null && exoPlayer.isPlaying()) {
                View progressBar = this.channelLoading;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
        if (this.contentLoaded) {
            View view2 = this.loadingOverlay;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            View view3 = this.mainContent;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
        }
        View playerView3 = this.playerView;
        if (playerView3 != null) {
            playerView3.setOnClickListener(new PhoneEventClickListener(this, 0));
        }
        // A new adapter starts empty; showContent, through applyFilters, fills it once content is
        // loaded.
        this.eventAdapter = new EventChannelAdapter(new ChannelSelectListener(this, 0), new ChannelSelectListener(this, 1));
        RecyclerView recyclerView = this.eventList;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        }
        RecyclerView recyclerView2 = this.eventList;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.eventAdapter);
        }
        View view4 = this.searchButton;
        if (view4 != null) {
            view4.setOnClickListener(new PhoneEventClickListener(this, 1));
        }
        EditText editText = this.searchBar;
        if (editText != null) {
            editText.addTextChangedListener(new SearchTextWatcher(this, 1));
        }
        EditText editText2 = this.searchBar;
        if (editText2 != null) {
            // The watcher is registered before the text is restored below, so restoring the query
            // also passes through it.
            editText2.setOnEditorActionListener(new EditorActionHandler(this, DEFAULT_STATE));
        }
        if (this.searchVisible) {
            EditText editText3 = this.searchBar;
            if (editText3 != null) {
                editText3.setVisibility(View.VISIBLE);
            }
            EditText editText4 = this.searchBar;
            if (editText4 != null) {
                String query = this.searchQuery;
                editText4.setText(query == null ? "" : query);
            }
        }
        View view5 = this.backButton;
        if (view5 != null) {
            view5.setOnClickListener(new PhoneEventClickListener(this, 2));
        }
    }

    /**
     * Truncates toward zero: dp(6) at density 1.5 gives 9px, and dp(14) at density 2.75 gives
     * 38px.
     */
    public final int dp(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    public final void buildCategoryChips() {
        LinearLayout linearLayout = this.categoryChips;
        if (linearLayout == null) {
            return;
        }
        // Old chips are removed first, so calling this again does not duplicate them.
        linearLayout.removeAllViews();
        addCategoryChip(linearLayout, "Todos", null, this.selectedCategoryId == null);
        for (Pair pair : (List<Pair>) this.categories) {
            int categoryId = ((Number) pair.getFirst()).intValue();
            String name = (String) pair.getSecond();
            // The lookup uses an Integer key, so a count is found only when categoryCounts is
            // keyed by Integer; a missing count shows as 0, e.g. "Cine (0)".
            Integer count = (Integer) this.categoryCounts.get(categoryId);
            String label = name + " (" + (count != null ? count.intValue() : 0) + ")";
            Integer chipId = categoryId;
            Integer selected = this.selectedCategoryId;
            addCategoryChip(linearLayout, label, chipId, selected != null && selected.intValue() == categoryId);
        }
    }

    public final void showContent() {
        View view = this.loadingOverlay;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        View view2 = this.mainContent;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        TextView textView = this.headerCount;
        if (textView != null) {
            // The count is of all events, not of the filtered list.
            textView.setText(this.events.size() + " eventos");
        }
        // Landscape uses a vertical category list, portrait uses chips.
        if (getResources().getConfiguration().orientation == 2) {
            RecyclerView recyclerView = this.categoryListLand;
            if (recyclerView != null) {
                ArrayList list = new ArrayList<>();
                list.add(new Pair(null, "Todos"));
                for (Pair pair : (List<Pair>) this.categories) {
                    int categoryId = ((Number) pair.getFirst()).intValue();
                    String name = (String) pair.getSecond();
                    list.add(new Pair(Integer.valueOf(categoryId), name));
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
                recyclerView.setAdapter(new EventBrowseAdapter2(this, list));
            }
        } else {
            buildCategoryChips();
        }
        // Runs after the chooser is built, so the list matches the current selection and query.
        applyFilters();
    }

    public final void toggleSearch() {
        // Flips searchVisible and keeps the new value for the code below.
        boolean visible = this.searchVisible ^= true;
        View view = this.searchBar;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Showing the bar focuses it; hiding it clears the text and query and filters again, so a
        // previous search stops narrowing the list.
        if (this.searchVisible) {
            View view2 = this.searchBar;
            if (view2 != null) {
                view2.requestFocus();
            }
        } else {
            TextView textView = this.searchBar;
            if (textView != null) {
                textView.setText("");
            }
            this.searchQuery = null;
            applyFilters();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The player is created before setContentView and bindViews, because bindViews attaches
        // this.player to the PlayerView.
        ExoPlayer exoPlayer = PlayerFactory.createPlayer(this);
        exoPlayer.addListener(new PlayerEventListener(this));
        this.player = exoPlayer;

        setContentView(R.layout.activity_phone_event);
        bindViews();

        // Copies the shared ids into a new mutable set, so changes made here do not alter
        // FavoriteToggler.selectedIds.
        this.favoriteIds = CollectionsKt.toMutableSet(FavoriteToggler.selectedIds);

        // The loader runs on the main-dispatcher scope, which onDestroy cancels.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PhoneEventLoaderKt.PhoneEventLoader(this, c));
    }

    @Override
    public final void onDestroy() {
        StreamSessionTracker streamSessionTracker = this.sessionTracker;
        // The tracker is flushed before the stream id and URL are cleared, and released only after
        // the player and handlers are shut down.
        streamSessionTracker.flush();
        this.activeStreamId = 0;
        this.activeStreamUrl = "";
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        // Clearing the field keeps later code from using the released player.
        this.player = null;
        this.mainHandler.removeCallbacksAndMessages(null);
        this.retryHandler.removeCallbacksAndMessages(null);
        streamSessionTracker.release();
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The immersive flags are set again, since the system can show the bars while the activity
        // is paused.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        if (this.currentChannel != null) {
            ExoPlayer exoPlayer = this.player;
            // Playback resumes only when a channel is chosen, a stream id is active and the player
            // is not already playing.
            if (exoPlayer != null && !exoPlayer.isPlaying() && this.activeStreamId != 0) {
                ExoPlayer exoPlayer2 = this.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.play();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open search, clearing its filter; only a second press leaves the
        // activity.
        if (this.searchVisible) {
            toggleSearch();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Runs only when the activity handles the change itself instead of being recreated, so all
        // fields, the player included, keep their values while the layout is inflated again.
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_phone_event);
        bindViews();
        // Before loading ends, the loader is left to show the content; afterwards the category
        // chooser for the new orientation is rebuilt here.
        if (this.contentLoaded) {
            showContent();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing here stops playback while the screen is hidden; onResume restarts it under the
        // conditions it checks.
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }
}
