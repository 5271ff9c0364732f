/*
 * Shows a phone live-TV screen with a category list, a channel list and an ExoPlayer view, and
 * handles channel filtering, search, fullscreen and back presses. onCreate builds the player,
 * inflates the layout, binds views through bindViews, attaches the two adapters and launches
 * loadLiveChannels on a main-dispatcher coroutine scope. onConfigurationChanged re-inflates the
 * same layout and repeats that binding, so the player, the adapters and the playing-channel state
 * carry over to the new views. filterChannels builds the shown list from allChannels, filterMode,
 * favoriteIds and searchQuery, so a change to any of these needs a new call to it. enterFullscreen
 * and exitFullscreen resize playerContainer and hide or show the views around it, and they share
 * savedPlayerHeight.
 */
package com.lorvano.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScopeKt;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.models.Channel;
import com.lorvano.app.models.ChannelCategory;

import app.ui.SearchTextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.ui.LiveTvPlayerListener;
import app.ui.PlayerCallback;
import app.ui.ChannelSelectHandler;
import app.ui.PlayerFactory;
import app.ui.PhoneLiveTvClickListener;
import app.ui.PhoneLiveTvRunnable;
import app.ui.StreamSessionTracker;
import app.ui.EditorActionHandler;
import app.ui.LiveChannelsLoaderKt;

import com.lorvano.app.adapters.PhoneChannelAdapter;
import app.tv.home.CategoryAdapter2;

import kotlin.collections.CollectionsKt;

public final class PhoneLiveTvActivity extends Activity {

    public static final int CATEGORY_NONE = 0;
    /**
     * Bound to the main dispatcher, so the channel loader launched in onCreate starts on the UI
     * thread; onDestroy cancels the whole scope.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    /**
     * Cancelled in onDestroy when non-null.
     */
    public Job imageRequest;
    public View loadingOverlay;
    public ProgressBar channelLoading;
    public View channelError;
    public View mainContent;
    public PlayerView playerView;
    public FrameLayout playerContainer;
    public View playerPlaceholder;
    public TextView playerChannelName;
    public RecyclerView categoryList;
    public RecyclerView channelList;
    public TextView selectedCatName;
    public TextView selectedCatCount;
    public ExoPlayer player;

    public boolean isFullscreen;
    /**
     * The player container height that enterFullscreen captures before switching to match-parent,
     * and that exitFullscreen restores; it is 0 when the container or its layout params were
     * missing, and exitFullscreen treats 0 as a weight-sized layout.
     */
    public int savedPlayerHeight;
    public int playbackPosition;
    /**
     * Empty means no stream is selected; onBackPressed and onDestroy reset it to that.
     */
    public String currentStreamUrl = "";
    public Channel currentChannel;
    public CategoryAdapter2 categoryAdapter;
    public PhoneChannelAdapter channelAdapter;
    public List<Channel> allChannels = CollectionsKt.emptyList();
    public List visibleChannels = CollectionsKt.emptyList();
    /**
     * 1 selects the favorites view in filterChannels, overriding any category; other values fall
     * back to category filtering. onConfigurationChanged also uses this value as the category
     * adapter's selected index.
     */
    public int filterMode;
    /**
     * Ids of the channels shown when filterMode is 1. Set order has no effect on the result,
     * because filterChannels walks allChannels and keeps that list's order.
     */
    public Set<Integer> favoriteIds = new LinkedHashSet();
    public final StreamSessionTracker playbackController = new StreamSessionTracker();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Hides the overlay name. showChannelName removes any earlier posting before scheduling this,
     * so only one hide is pending at a time.
     */
    public final Runnable hideNameRunnable = () -> { if (this.playerChannelName != null) this.playerChannelName.setVisibility(View.GONE); };
    /**
     * Read by bindViews to decide whether to swap the loading overlay for the main content; while
     * false, both stay as inflated.
     */
    public boolean contentReady;
    public View searchBarContainer;
    public EditText searchInput;
    /**
     * Empty turns off the name search in filterChannels.
     */
    public String searchQuery = "";

    public final void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // Called from onCreate, onResume, both fullscreen methods and onConfigurationChanged, so
        // the same flags are set again after each of those changes.
        decorView.setSystemUiVisibility(4102);
    }

    /**
     * Shows the name over the player until 3000 ms after the last call. Removing the pending hide
     * first restarts the timer, so two calls 2 seconds apart keep the name up for 5 seconds in
     * total.
     */
    public final void showChannelName(String name) {
        mainHandler.removeCallbacks(hideNameRunnable);
        if (playerChannelName != null) {
            playerChannelName.setText((CharSequence)name);
        }
        if (playerChannelName != null) {
            playerChannelName.setVisibility(View.VISIBLE);
        }
        mainHandler.postDelayed(hideNameRunnable, 3000L);
    }

    /**
     * Recomputes the shown channels in three stages: pick a base set (favorites, one category or
     * all), narrow it by searchQuery, then push it to channelAdapter and update the header.
     * Example: A(category 7, "News 24"), B(category 7, "Sport"), C(no category); with filterMode
     * 0, category id 7 and query "news", the base is A and B, the search keeps A, and the count
     * reads "1 canales".
     */
    public final void filterChannels(ChannelCategory category) {
        List filtered;
        if (this.filterMode == 1) {
            filtered = new ArrayList();
            Iterator iterator = this.allChannels.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (this.favoriteIds.contains(((Channel)obj).getId())) {
                    filtered.add(obj);
                }
            }
        } else if (category == null) {
            // No copy is made here; with no search query, the adapter receives allChannels itself.
            filtered = this.allChannels;
        } else {
            filtered = new ArrayList();
            Iterator iterator = this.allChannels.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                Integer categoryId = ((Channel)item).getCategoryId();
                int id = category.getId();
                // A channel with a null category id never matches a category, but it still appears
                // under all channels and under favorites.
                if (categoryId != null && categoryId.intValue() == id) {
                    filtered.add(item);
                }
            }
        }
        if (this.searchQuery.length() > 0) {
            List searchResults = new ArrayList();
            Iterator iterator = filtered.iterator();
            while (iterator.hasNext()) {
                Object channel = iterator.next();
                // Case-insensitive substring match on the channel name.
                if (StringsKt.contains(((Channel)channel).getName(), this.searchQuery, true))
                    searchResults.add(channel);
            }
            filtered = searchResults;
        }
        PhoneChannelAdapter adapter = this.channelAdapter;
        if (adapter != null) {
            adapter.channels = filtered;
            adapter.notifyDataSetChanged();
        }
        // The favorites label takes precedence over the category name; a null category gets the
        // all-channels label.
        String string = this.filterMode == 1 ? "\u2605 Favoritos" : category != null ? category.getName() : "Todos los canales";
        if (this.selectedCatName != null) {
            this.selectedCatName.setText((CharSequence)string);
        }
        if (this.selectedCatCount != null) {
            this.selectedCatCount.setText((CharSequence)(filtered.size() + " canales"));
        }
    }

    /**
     * Depth-first search that returns true when view is frame or has it as a descendant, compared
     * with equals. A null argument, or a leaf view that is not frame, gives false.
     */
    public static boolean viewContainsLayout(View view, FrameLayout frame) {
        boolean found = true;
        if (view == null || frame == null) {
            return false;
        }
        if (view.equals(frame)) {
            found = true;
        } else if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup)view).getChildCount();
            found = false;
            for (int i = 0; i < childCount; ++i) {
                if (PhoneLiveTvActivity.viewContainsLayout(((ViewGroup)view).getChildAt(i), frame)) {
                    found = true;
                    break;
                }
            }
        } else {
            return false;
        }
        return found;
    }

    /**
     * Toggles each direct child of mainContent except the one holding playerContainer. true sets
     * those children to GONE and false sets them to VISIBLE, so enterFullscreen passes true and
     * exitFullscreen passes false. Does nothing if mainContent is not a ViewGroup.
     */
    public final void setChildrenVisibility(boolean visible) {
        View view = this.mainContent;
        ViewGroup vg = view instanceof ViewGroup ? (ViewGroup)view : null;
        if (vg == null) {
            return;
        }
        int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = vg.getChildAt(i);
            // Skipping the branch that contains the player keeps the video on screen while its
            // siblings are hidden.
            boolean keepVisible = PhoneLiveTvActivity.viewContainsLayout(child, this.playerContainer);
            if (keepVisible) continue;
            child.setVisibility(visible ? 8 : 0);
        }
    }

    /**
     * Expands the player and hides the lists, header and bottom bar. The saved height stays valid
     * only until the next exitFullscreen, which reads it back.
     */
    public final void enterFullscreen() {
        int currentHeight;
        this.isFullscreen = true;
        TextView fullscreenButton = this.findViewById(R.id.btnFullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.setText((CharSequence)"\u2913");
        }
        ViewGroup.LayoutParams layoutParams;
        if (this.playerContainer == null || (layoutParams = this.playerContainer.getLayoutParams()) == null) {
            currentHeight = 0;
        } else {
            int n = layoutParams.height;
            currentHeight = n;
        }
        this.savedPlayerHeight = currentHeight;
        View view = this.playerContainer;
        if (view != null) {
            layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                // Height -1 is MATCH_PARENT. The weight is cleared so that a LinearLayout parent
                // sizes the container by this height rather than by weight.
                layoutParams.height = -1;
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)layoutParams;
                    lp.weight = 0.0f;
                }
            }
            view.setLayoutParams(layoutParams);
        }
        View categoryHeader = this.findViewById(R.id.categoryHeader);
        if (categoryHeader != null) {
            categoryHeader.setVisibility(8);
        }
        if (this.categoryList != null) {
            this.categoryList.setVisibility(8);
        }
        if (this.channelList != null) {
            this.channelList.setVisibility(8);
        }
        View bottomBar = this.findViewById(R.id.bottomBar);
        if (bottomBar != null) {
            bottomBar.setVisibility(8);
        }
        // Hides the remaining siblings of the player branch inside mainContent.
        this.setChildrenVisibility(true);
        // Flashes the current channel name on the fullscreen player.
        Channel channel = this.currentChannel;
        if (channel != null) {
            this.showChannelName(channel.getName());
        }
        this.hideSystemUi();
    }

    /**
     * Reverses enterFullscreen: restores the saved height and shows the lists, header, bottom bar
     * and mainContent children again.
     */
    public final void exitFullscreen() {
        int n;
        this.isFullscreen = false;
        TextView fullscreenButton = this.findViewById(R.id.btnFullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.setText((CharSequence)"\u26f6");
        }
        View view = this.playerContainer;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                n = this.savedPlayerHeight;
                layoutParams.height = n;
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)layoutParams;
                    float f = 0.65f;
                    // A saved height of 0 means the container was sized by weight, so weight 0.65
                    // is restored; any other saved height is fixed, with weight 0. Example: saved
                    // 0 gives height 0 and weight 0.65; saved 480 gives height 480 and weight 0.
                    if (n == 0) {
                        lp.weight = f;
                    } else {
                        f = 0.0f;
                        lp.weight = f;
                    }
                }
            }
            view.setLayoutParams(layoutParams);
        }
        View categoryHeader = this.findViewById(R.id.categoryHeader);
        if (categoryHeader != null) {
            categoryHeader.setVisibility(0);
        }
        if (this.categoryList != null) {
            this.categoryList.setVisibility(0);
        }
        if (this.channelList != null) {
            this.channelList.setVisibility(0);
        }
        View bottomBar = this.findViewById(R.id.bottomBar);
        if (bottomBar != null) {
            bottomBar.setVisibility(0);
        }
        this.setChildrenVisibility(false);
        this.hideSystemUi();
    }

    // Categories switch to a two-column grid in landscape
    public final void updateLayoutManager() {
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean isLandscape = this.getResources().getConfiguration().orientation == 2;
        if (this.categoryList != null) {
            // New managers are made on each call because a LayoutManager belongs to one
            // RecyclerView, and onConfigurationChanged supplies new RecyclerViews.
            RecyclerView.LayoutManager layoutManager = isLandscape ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this, 1, false);
            this.categoryList.setLayoutManager(layoutManager);
        }
        if (this.channelList != null) {
            this.channelList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        }
    }

    /**
     * Looks up every view from the current content view and wires the listeners. It must run after
     * setContentView, and it runs again after each re-inflation so that no field keeps a view from
     * the old layout.
     */
    public final void bindViews() {
        this.loadingOverlay = this.findViewById(R.id.loadingOverlay);
        this.mainContent = this.findViewById(R.id.mainContent);
        this.playerView = this.findViewById(R.id.playerView);
        this.playerPlaceholder = this.findViewById(R.id.playerPlaceholder);
        this.playerChannelName = this.findViewById(R.id.playerChannelName);
        this.categoryList = this.findViewById(R.id.categoryList);
        this.channelList = this.findViewById(R.id.channelList);
        this.selectedCatName = this.findViewById(R.id.selectedCatName);
        this.selectedCatCount = this.findViewById(R.id.selectedCatCount);
        this.channelLoading = this.findViewById(R.id.channelLoading);
        this.channelError = this.findViewById(R.id.channelError);
        this.playerContainer = this.findViewById(R.id.playerContainer);

        if (this.playerView != null) {
            // Attaches the player that already exists, which is why onCreate builds the player
            // before calling this.
            this.playerView.setPlayer(this.player);
        }
        if (this.playerView != null) {
            this.playerView.setUseController(false);
        }

        // Keeps the loading overlay hidden on re-inflation once the content has been shown.
        if (this.contentReady) {
            if (this.loadingOverlay != null) {
                this.loadingOverlay.setVisibility(8);
            }
            if (this.mainContent != null) {
                this.mainContent.setVisibility(0);
            }
        }

        if (this.playerView != null) {
            // Each listener receives this activity and a distinct integer code.
            this.playerView.setOnClickListener((View.OnClickListener)new PhoneLiveTvClickListener(this, 2));
        }

        TextView fullscreenButton = this.findViewById(R.id.btnFullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener((View.OnClickListener)new PhoneLiveTvClickListener(this, 3));
        }

        TextView backButton = this.findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(new PhoneLiveTvClickListener(this, 4));
        }

        this.searchBarContainer = this.findViewById(R.id.searchBarContainer);
        this.searchInput = this.findViewById(R.id.searchInput);
        TextView searchButton = this.findViewById(R.id.btnSearch);
        if (searchButton != null) {
            searchButton.setOnClickListener(new PhoneLiveTvClickListener(this, 5));
        }

        TextView closeSearchButton = this.findViewById(R.id.btnCloseSearch);
        if (closeSearchButton != null) {
            closeSearchButton.setOnClickListener(new PhoneLiveTvClickListener(this, 6));
        }

        if (this.searchInput != null) {
            this.searchInput.addTextChangedListener(new SearchTextWatcher(this, 3));
        }

        if (this.searchInput != null) {
            this.searchInput.setOnEditorActionListener(new EditorActionHandler(this, 2));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(128);
        this.hideSystemUi();

        // The player is created first so that bindViews can attach it. Its listener is registered
        // once here, not on each re-inflation.
        ExoPlayer player = PlayerFactory.createPlayer(this);
        LiveTvPlayerListener listener = new LiveTvPlayerListener(this);
        player.addListener(listener);
        this.player = player;

        this.setContentView(R.layout.activity_phone_live_tv);
        this.bindViews();

        // The adapters are built after bindViews and survive re-inflation; onConfigurationChanged
        // attaches these same instances to the new lists.
        this.categoryAdapter = new CategoryAdapter2(new PlayerCallback(this, 0));
        this.channelAdapter = new PhoneChannelAdapter(new ChannelSelectHandler(this, 0), new ChannelSelectHandler(this, 1));

        // The layout managers are installed before the adapters are set.
        this.updateLayoutManager();

        if (this.categoryList != null) {
            this.categoryList.setAdapter(this.categoryAdapter);
        }
        if (this.channelList != null) {
            this.channelList.setAdapter(this.channelAdapter);
        }

        // Starts channel loading in the activity scope, passing the scope, this activity and the
        // continuation; cancelling the scope in onDestroy stops it.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LiveChannelsLoaderKt.loadLiveChannels(s, this, c));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Detaches the player from the old view before bindViews attaches it to the newly inflated
        // one.
        if (this.playerView != null) {
            this.playerView.setPlayer(null);
        }
        this.setContentView(R.layout.activity_phone_live_tv);
        this.bindViews();
        this.updateLayoutManager();
        if (this.categoryList != null) {
            this.categoryList.setAdapter(this.categoryAdapter);
        }
        if (this.channelList != null) {
            this.channelList.setAdapter(this.channelAdapter);
        }
        // Restores the highlighted category in the new list by setting selectedIndex to filterMode
        // and redrawing both the old row and the new row.
        if (this.categoryAdapter != null) {
            CategoryAdapter2 adapter = this.categoryAdapter;
            int selected = this.filterMode;
            int previous = adapter.selectedIndex;
            adapter.selectedIndex = selected;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(selected);
        }
        // When a channel is current, the new layout is returned to the playing state: the
        // placeholder is hidden, the channel's row is marked and its name is flashed.
        if (this.currentChannel != null) {
            if (this.playerPlaceholder != null) {
                this.playerPlaceholder.setVisibility(8);
            }
            if (this.channelAdapter != null) {
                Channel channel = this.currentChannel;
                this.channelAdapter.setPlaying(channel != null ? channel.getId() : -1);
            }
            Channel current = this.currentChannel;
            String string = current != null ? current.getName() : null;
            if (string == null) {
                string = "";
            }
            this.showChannelName(string);
        }
        // These replace the listeners that bindViews just set on the player view and the
        // fullscreen button, using codes 0 and 1 instead of 2 and 3.
        if (this.playerView != null) {
            this.playerView.setOnClickListener((View.OnClickListener)new PhoneLiveTvClickListener(this, 0));
        }
        TextView fullscreenButton = this.findViewById(R.id.btnFullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener((View.OnClickListener)new PhoneLiveTvClickListener(this, 1));
        }
        boolean isLandscape = newConfig.orientation == 2;
        TextView fullscreenButton2 = this.findViewById(R.id.btnFullscreen);
        if (fullscreenButton2 != null) {
            fullscreenButton2.setText((CharSequence)(isLandscape ? "\u2913" : "\u26f6"));
            if (this.currentChannel != null) {
                fullscreenButton2.setVisibility(View.VISIBLE);
            }
        }
        // In landscape with a channel, the runnable is posted to playerContainer so it runs after
        // the new layout is attached; portrait always clears the fullscreen flag.
        if (isLandscape && this.currentChannel != null) {
            if (this.playerContainer != null) {
                this.playerContainer.post((Runnable)new PhoneLiveTvRunnable(this, 0));
            }
        } else if (!isLandscape) {
            this.isFullscreen = false;
        }
        if (this.isFullscreen && this.currentChannel != null && !isLandscape && this.playerContainer != null) {
            this.playerContainer.post((Runnable)new PhoneLiveTvRunnable(this, 1));
        }
        this.hideSystemUi();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.player != null) {
            // Pauses without dropping the media, so onResume can continue playback.
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.hideSystemUi();
        if (this.player != null) {
            // Resumes only when a media item is loaded, so returning to an idle screen does not
            // start playback.
            this.player.setPlayWhenReady(this.player.getMediaItemCount() > 0);
        }
    }

    /**
     * Back is handled in three steps: leave fullscreen; otherwise stop an actively playing stream
     * and reset to no channel; otherwise use the default behavior. A stream that is loaded but
     * paused or buffering reports isPlaying as false, so it takes the default path.
     */
    @Override
    public final void onBackPressed() {
        if (this.isFullscreen) {
            this.exitFullscreen();
            return;
        }
        if (this.player != null && this.player.isPlaying()) {
            if (this.player != null) {
                this.player.stop();
            }
            if (this.player != null) {
                this.player.clearMediaItems();
            }
            this.mainHandler.removeCallbacks(this.hideNameRunnable);
            if (this.playerChannelName != null) {
                this.playerChannelName.setVisibility(8);
            }
            if (this.channelLoading != null) {
                this.channelLoading.setVisibility(8);
            }
            if (this.channelError != null) {
                this.channelError.setVisibility(8);
            }
            if (this.playerPlaceholder != null) {
                this.playerPlaceholder.setVisibility(0);
            }
            if (this.channelAdapter != null) {
                this.channelAdapter.setPlaying(-1);
            }
            // Session tracking is flushed before the stream fields are cleared.
            this.playbackController.flush();
            this.playbackPosition = 0;
            this.currentStreamUrl = "";
            this.currentChannel = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown order: cancel the image job and the pending hide, flush the tracker, release
        // and null the player, release the tracker, then cancel the scope.
        Job request = this.imageRequest;
        if (request != null) {
            request.cancel(null);
        }
        this.mainHandler.removeCallbacks(this.hideNameRunnable);
        this.playbackController.flush();

        this.playbackPosition = 0;
        this.currentStreamUrl = "";

        if (this.player != null) {
            this.player.release();
        }
        this.player = null;

        this.playbackController.release();
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }
}
