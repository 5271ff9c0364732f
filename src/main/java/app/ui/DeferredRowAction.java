/*
 * Runs one of several deferred, no-argument actions chosen by caseId, each casting owner and
 * argument to the types that case expects. Case 0 sets adultUnlocked on a live TV screen, starts a
 * channel load and selects a category. Case 1 posts player work to a handler, and case 2 deselects
 * every selected track on a VideoPlayer. The remaining cases pass a row held by a view holder to a
 * click or focus callback on its adapter. invoke is the entry point; it runs perform and returns
 * Unit.
 */
package app.ui;

import com.lorvano.app.LiveTvActivity;
import com.lorvano.app.PlayerActivity;
import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.ChannelCategory;
import com.lorvano.app.models.NovelaRow;

import app.tasks.DispatchTask;
import app.tv.home.BrowseRowViewHolder;
import app.tv.home.HomeAdapter2;
import app.tv.home.HomeRowsAdapter2;
import app.tv.home.HomeRowsAdapter3;
import app.tv.home.NovelaRowViewHolder;
import app.tv.home.RowData;
import app.tv.home.RowViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class DeferredRowAction extends Lambda implements Function0 {
    /**
     * Picks the branch in perform; owner and argument must be of the types that branch casts to,
     * or a ClassCastException is thrown.
     */
    public final int caseId;
    public final Object owner;
    public final Object argument;

    /**
     * Argument order is owner, caseId, argument; super(0) gives this Lambda an arity of zero,
     * matching Function0.
     */
    public DeferredRowAction(Object obj, int i, Object obj2) {
        super(0);
        this.caseId = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        switch (this.caseId) {
            case 0:
                LiveTvActivity liveTvActivity = (LiveTvActivity) this.owner;
                liveTvActivity.adultUnlocked = true;
                // launch returns at once, so selectCategory runs without waiting for the channel
                // load started here.
                BuildersKt.launch(liveTvActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, LiveTvChannelLoaderKt.LiveTvChannelLoader(liveTvActivity));
                liveTvActivity.selectCategory((ChannelCategory) this.argument);
                break;
            case 1:
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                // Posting defers the work to the handler's queue instead of running it inside this
                // callback; 13 selects the DispatchTask branch.
                playerActivity.controlsHandler.post(new DispatchTask(playerActivity, 13, (VideoPlayer) this.argument));
                break;
            case 2:
                Iterable iterable = (List) this.owner;
                // The selected options are gathered first and deselected afterwards; for options
                // with selected = true, false, true, two deselectTrack calls are made, one per
                // globalIndex.
                ArrayList arrayList = new ArrayList();
                for (Object obj : iterable) {
                    if (((TrackOption) obj).selected) {
                        arrayList.add(obj);
                    }
                }
                VideoPlayer videoPlayer = (VideoPlayer) this.argument;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    int globalIndex = ((TrackOption) it.next()).globalIndex;
                    // Acts as a null check: a null argument throws NullPointerException here,
                    // before the try block.
                    videoPlayer.getClass();
                    // A failure on one track is swallowed, so the remaining selected tracks are
                    // still deselected.
                    try {
                        IjkMediaPlayer ijkMediaPlayer = videoPlayer.mediaPlayer;
                        if (ijkMediaPlayer != null) {
                            ijkMediaPlayer.deselectTrack(globalIndex);
                        }
                    } catch (Throwable unused) {
                    }
                }
                break;
            case 3:
                RowData rowData = ((RowViewHolder) this.owner).row;
                // A null row does nothing; when documentales and collections are both true, only
                // focusListener runs.
                if (rowData != null) {
                    if (rowData.documentales) {
                        ((HomeRowsAdapter3) this.argument).focusListener.invoke();
                        break;
                    } else if (rowData.collections) {
                        ((HomeRowsAdapter3) this.argument).rowClick.invoke();
                        break;
                    }
                }
                break;
            case 4:
                NovelaRow novelaRow = ((NovelaRowViewHolder) this.owner).row;
                // The more-click handler receives the holder's row and is skipped when no row is
                // bound.
                if (novelaRow != null) {
                    ((HomeRowsAdapter2) this.argument).moreClickHandler.invoke(novelaRow);
                    break;
                }
                break;
            default:
                // Every caseId other than 0 to 4 lands here and expects a BrowseRowViewHolder and
                // a HomeAdapter2.
                BrowseRow browseRow = ((BrowseRowViewHolder) this.owner).row;
                if (browseRow != null) {
                    ((HomeAdapter2) this.argument).onSeriesClick.invoke(browseRow);
                    break;
                }
                break;
        }
    }
}
