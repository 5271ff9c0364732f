/*
 * Dispatches clicks in the video player screen to a PlayerActivity. The activity may be driving an
 * ExoPlayer, an IjkMediaPlayer wrapper or a libVLC MediaPlayer, and the branch is picked by an
 * action code fixed at construction. Code 0 detaches the ExoPlayer from the screen and parks it,
 * with its URL, stream id and type, in SharedPlayerHolder's static fields before finishing. Codes
 * 2 and 3 build audio and subtitle pickers from the ExoPlayer's current tracks, pairing each
 * dialog label with an action object. The other codes seek, toggle playback on the active engine,
 * finish the screen, or load the next episode.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.lorvano.app.PlayerActivity;
import com.lorvano.app.SharedPlayerHolder;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.videolan.libvlc.MediaPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Action code. Values above 10 reach the default branch, which behaves exactly like 10.
     */
    public final int action;
    public final PlayerActivity activity;

    public PlayerClickListener(int action, PlayerActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.action;
        PlayerActivity playerActivity = this.activity;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ExoPlayer exoPlayer = playerActivity.exoPlayer;
                // Without an ExoPlayer there is nothing to hand off, so the screen just closes.
                if (exoPlayer == null) {
                    playerActivity.finish();
                    return;
                }
                // The released flag and the removal of the queued next-episode runnable come
                // first, so that runnable no longer fires from this handler. Progress is then
                // saved while exoPlayer is still set on the activity.
                playerActivity.released = true;
                playerActivity.nextEpisodeHandler.removeCallbacks(playerActivity.nextEpisodeRunnable);
                playerActivity.saveWatchProgress();
                // The activity's listener is removed and the view's player cleared, so the player
                // kept alive below no longer reports to, or draws into, this screen.
                PlayerEventListener4 playerEventListener4 = playerActivity.playerListener;
                if (playerEventListener4 != null) {
                    exoPlayer.removeListener(playerEventListener4);
                }
                playerActivity.playerListener = null;
                PlayerView playerView = playerActivity.playerView;
                if (playerView != null) {
                    playerView.setPlayer(null);
                }
                // A null URL is stored as an empty string, so SharedPlayerHolder.url is never set
                // to null here.
                String str = playerActivity.currentUrl;
                if (str == null) {
                    str = "";
                }
                int i4 = playerActivity.streamId;
                String str2 = playerActivity.streamType;
                Intrinsics.checkNotNullParameter(str2, "streamType");
                // The player is not released. It is stored with its stream details, and the
                // activity's field is cleared so this activity no longer reaches it through
                // exoPlayer.
                SharedPlayerHolder.player = exoPlayer;
                SharedPlayerHolder.url = str;
                SharedPlayerHolder.streamId = i4;
                SharedPlayerHolder.streamType = str2;
                playerActivity.exoPlayer = null;
                playerActivity.playbackTracker.stop();
                playerActivity.finish();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // -1 is Activity.RESULT_OK, returned to the caller before finishing.
                playerActivity.setResult(-1);
                playerActivity.finish();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // The Ijk engine has its own picker. false requests it for audio here, while the
                // subtitle branch passes true.
                if (playerActivity.useIjk) {
                    playerActivity.showTrackDialog(false);
                    return;
                }
                ExoPlayer exoPlayer2 = playerActivity.exoPlayer;
                if (exoPlayer2 != null) {
                    // Each entry pairs a display label with a TrackOverrideAction for one track.
                    // The dialog shows labels in list order, so a tapped index maps back to the
                    // same pair.
                    ArrayList arrayList = new ArrayList();
                    for (Tracks.Group group : exoPlayer2.getCurrentTracks().getGroups()) {
                        // Type 1 is media3's C.TRACK_TYPE_AUDIO. Every track of every audio group
                        // gets an entry.
                        if (group.getType() == 1) {
                            int i7 = group.length;
                            for (int i8 = 0; i8 < i7; i8++) {
                                Format trackFormat = group.getTrackFormat(i8);
                                Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                                String trackName = PlayerActivity.languageName(trackFormat.language);
                                String str3 = trackFormat.label;
                                // If languageName gives "English" and the label is "Stereo", the
                                // entry reads "English (Stereo)". If only one exists, that one is
                                // used. If neither exists, the entry is "Audio N", with N one more
                                // than the entries so far, so the first unnamed track is "Audio
                                // 1".
                                if (trackName == null || str3 == null) {
                                    trackName = trackName == null ? str3 == null ? "Audio " + (arrayList.size() + 1) : str3 : trackName;
                                } else {
                                    trackName = trackName + " (" + str3 + ")";
                                }
                                // The selected track gets a bullet, and the others get three
                                // spaces so the labels line up.
                                String str4 = group.isTrackSelected(i8)
                                        ? "\u25cf " + trackName
                                        : "   " + trackName;
                                TrackGroup mediaTrackGroup = group.getMediaTrackGroup();
                                Intrinsics.checkNotNullExpressionValue(mediaTrackGroup, "getMediaTrackGroup(...)");
                                arrayList.add(new Pair(str4, new TrackOverrideAction(mediaTrackGroup, i8, exoPlayer2)));
                            }
                        }
                    }
                    // With no audio tracks, no dialog is shown.
                    if (!arrayList.isEmpty()) {
                        AlertDialog.Builder title = new AlertDialog.Builder(playerActivity, android.R.style.Theme_Material_Dialog_Alert).setTitle("Audio");
                        // Labels are copied out in the same order as arrayList, and
                        // ItemsDialogClickListener receives the full pair list alongside them.
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            arrayList2.add((String) ((Pair) it.next()).getFirst());
                        }
                        title.setItems((String[]) arrayList2.toArray(new String[0]), new ItemsDialogClickListener(0, arrayList)).show();
                        PlayerView playerView2 = playerActivity.playerView;
                        if (playerView2 != null) {
                            // A timeout of 0 keeps PlayerView's controller from hiding by itself
                            // while the dialog is open.
                            playerView2.setControllerShowTimeoutMs(0);
                        }
                        playerActivity.nextEpisodeHandler.postDelayed(new PlayerActionRunnable(4, playerActivity), 500);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                if (playerActivity.useIjk) {
                    playerActivity.showTrackDialog(true);
                    return;
                }
                ExoPlayer exoPlayer3 = playerActivity.exoPlayer;
                if (exoPlayer3 != null) {
                    ArrayList arrayList3 = new ArrayList();
                    // Type 3 is C.TRACK_TYPE_TEXT. When text is in disabledTrackTypes, the
                    // "Desactivados" (off) entry is marked, and no subtitle track gets a bullet,
                    // even one its group reports as selected.
                    boolean contains = exoPlayer3.getTrackSelectionParameters().disabledTrackTypes.contains(3);
                    arrayList3.add(new Pair(contains ? "\u25cf Desactivados" : "   Desactivados", new DisableTextTrackAction(exoPlayer3)));
                    for (Tracks.Group group2 : exoPlayer3.getCurrentTracks().getGroups()) {
                        if (group2.getType() == 3) {
                            int i10 = group2.length;
                            for (int i11 = 0; i11 < i10; i11++) {
                                Format trackFormat2 = group2.getTrackFormat(i11);
                                Intrinsics.checkNotNullExpressionValue(trackFormat2, "getTrackFormat(...)");
                                String trackName2 = PlayerActivity.languageName(trackFormat2.language);
                                String str5 = trackFormat2.label;
                                if (trackName2 == null || str5 == null) {
                                    // The off entry already sits at index 0, so arrayList3.size()
                                    // numbers unnamed tracks from 1, and the first one becomes
                                    // "Subtitulo 1".
                                    trackName2 = trackName2 == null ? str5 == null ? "Subtitulo " + arrayList3.size() : str5 : trackName2;
                                } else {
                                    trackName2 = trackName2 + " (" + str5 + ")";
                                }
                                boolean isTrackSelected = group2.isTrackSelected(i11);
                                String str7 = isTrackSelected && !contains
                                        ? "\u25cf " + trackName2
                                        : "   " + trackName2;
                                TrackGroup mediaTrackGroup2 = group2.getMediaTrackGroup();
                                Intrinsics.checkNotNullExpressionValue(mediaTrackGroup2, "getMediaTrackGroup(...)");
                                arrayList3.add(new Pair(str7, new TrackOverrideAction2(mediaTrackGroup2, i11, exoPlayer3)));
                            }
                        }
                    }
                    // More than one entry means at least one subtitle track besides the off entry.
                    // Otherwise no dialog is shown.
                    if (arrayList3.size() > 1) {
                        AlertDialog.Builder title2 = new AlertDialog.Builder(playerActivity, android.R.style.Theme_Material_Dialog_Alert).setTitle("Subtitulos");
                        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                        Iterator it2 = arrayList3.iterator();
                        while (it2.hasNext()) {
                            arrayList4.add((String) ((Pair) it2.next()).getFirst());
                        }
                        title2.setItems((String[]) arrayList4.toArray(new String[0]), new ItemsDialogClickListener(1, arrayList3)).show();
                        PlayerView playerView3 = playerActivity.playerView;
                        if (playerView3 != null) {
                            playerView3.setControllerShowTimeoutMs(0);
                        }
                        playerActivity.nextEpisodeHandler.postDelayed(new PlayerActionRunnable(6, playerActivity), 500);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Restarts from position 0 and brings the controller back. Each step is skipped if
                // its object is null.
                Player player = playerActivity.exoPlayer;
                if (player != null) {
                    player.seekTo(0);
                }
                PlayerView playerView4 = playerActivity.playerView;
                if (playerView4 != null) {
                    playerView4.showController();
                    return;
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Codes 5 and 9 both load the next episode.
                playerActivity.loadNextEpisode();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                VideoPlayer playerHolder = playerActivity.ijkPlayer;
                if (playerHolder != null) {
                    // While controls are hidden, the first tap only reveals them and leaves
                    // playback unchanged.
                    if (!playerActivity.controlsVisible) {
                        playerActivity.showControls();
                        return;
                    } else if (playerHolder.isPlaying()) {
                        IjkMediaPlayer ijkMediaPlayer = playerHolder.mediaPlayer;
                        if (ijkMediaPlayer != null) {
                            ijkMediaPlayer.pause();
                        }
                    } else {
                        IjkMediaPlayer ijkMediaPlayer2 = playerHolder.mediaPlayer;
                        if (ijkMediaPlayer2 != null) {
                            ijkMediaPlayer2.start();
                        }
                    }
                    // The icon update receives the negation of isPlaying(), read after the pause
                    // or start call.
                    playerActivity.updatePlayPauseIcon(!playerHolder.isPlaying());
                    return;
                }
                return;
            case 7:
                // Same behavior as code 6.
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                VideoPlayer playerHolder2 = playerActivity.ijkPlayer;
                if (playerHolder2 != null) {
                    if (!playerActivity.controlsVisible) {
                        playerActivity.showControls();
                        return;
                    } else if (playerHolder2.isPlaying()) {
                        IjkMediaPlayer ijkMediaPlayer3 = playerHolder2.mediaPlayer;
                        if (ijkMediaPlayer3 != null) {
                            ijkMediaPlayer3.pause();
                        }
                    } else {
                        IjkMediaPlayer ijkMediaPlayer4 = playerHolder2.mediaPlayer;
                        if (ijkMediaPlayer4 != null) {
                            ijkMediaPlayer4.start();
                        }
                    }
                    playerActivity.updatePlayPauseIcon(!playerHolder2.isPlaying());
                    return;
                }
                return;
            case 8:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.finishPlayback();
                return;
            case 9:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.loadNextEpisode();
                return;
            case 10:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                MediaPlayer mediaPlayer = playerActivity.vlcPlayer;
                if (mediaPlayer != null) {
                    // Codes 10 and default toggle the libVLC player: it pauses if playing and
                    // plays otherwise. Nothing happens when there is no player.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        return;
                    } else {
                        mediaPlayer.play();
                        return;
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                MediaPlayer mediaPlayer2 = playerActivity.vlcPlayer;
                if (mediaPlayer2 != null) {
                    if (mediaPlayer2.isPlaying()) {
                        mediaPlayer2.pause();
                        return;
                    } else {
                        mediaPlayer2.play();
                        return;
                    }
                }
                return;
        }
    }
}
