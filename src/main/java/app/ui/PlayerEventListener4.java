/*
 * Reacts to Media3 player events for the PlayerActivity it is built with, reading and writing that
 * activity's fields directly. Playback state changes hide the loading view. When an item ends,
 * they either load the next episode or finish playback. Track changes refresh the subtitle button
 * and, in learning mode, may force one English audio track chosen by a text score. Errors other
 * than network failures walk through the activity's supportedExtensions list, rebuilding the
 * ExoPlayer with a changed URL. Once that list is used up, playback switches once to the IJK
 * player on a separate surface.
 */
package app.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.ui.PlayerView;

import com.lorvano.app.PlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class PlayerEventListener4 implements Player.Listener {

    /**
     * All shared state lives on this activity; the listener keeps no fields of its own, so every
     * decision reads the activity's current values at the time of the event.
     */
    public final PlayerActivity playerActivity;

    public PlayerEventListener4(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        final PlayerActivity playerActivity = this.playerActivity;
        if (state == Player.STATE_BUFFERING) {
            // Buffering leaves the current screen state untouched.
        } else if (state == Player.STATE_READY) {
            PlayerActivity.hideLoading(playerActivity);
            // lastPosition receives wall-clock milliseconds, not a media position, and only on the
            // first READY while it is still 0; later READY states after seeks or rebuffering leave
            // it as it is.
            if (playerActivity.lastPosition == 0L) {
                playerActivity.lastPosition = System.currentTimeMillis();
            }
        } else {
            // Reached for both STATE_IDLE and STATE_ENDED, so the loading view is hidden in either
            // case.
            PlayerActivity.hideLoading(playerActivity);
            if (state == Player.STATE_ENDED) {
                // Auto-advance needs a next episode plus the learning panel shown and not
                // dismissed; with a next episode but the panel missing or dismissed, neither
                // branch runs and the player stays on the ended item.
                if (playerActivity.hasNextEpisode() && !playerActivity.learningPanelDismissed && playerActivity.learningPanelShown) {
                    playerActivity.loadNextEpisode();
                } else if (!playerActivity.hasNextEpisode()) {
                    playerActivity.finishPlayback();
                }
            }
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        final PlayerActivity playerActivity = this.playerActivity;
        playerActivity.updateSubtitleButton(tracks);
        PlayerActivity.checkAudioTracks(tracks);
        if (playerActivity.learningMode) {
            // Nothing is forced while the ExoPlayer is null, as it is after onPlayerError switches
            // to IJK.
            Player player = playerActivity.exoPlayer;
            if (player == null) {
                return;
            }
            // Score English audio tracks: an English label counts for, a Spanish one against.
            ArrayList list = new ArrayList();
            Iterator groupIterator = tracks.getGroups().listIterator(0);
            while (groupIterator.hasNext()) {
                Tracks.Group group = (Tracks.Group) groupIterator.next();
                // Type 1 is Media3's audio track type; only tracks whose language starts with
                // "en", case-insensitively, become candidates, and a missing language becomes an
                // empty string so it never matches.
                if (group.getType() == 1) {
                    int length = group.length;
                    for (int trackIndex = 0; trackIndex < length; trackIndex++) {
                        Format format = group.getTrackFormat(trackIndex);
                        String str = format.language;
                        String lowerCase = str != null ? str.toLowerCase(Locale.ROOT) : null;
                        
                        if (lowerCase == null) {
                            lowerCase = "";
                        }
                        if (StringsKt.startsWith(lowerCase, "en", false)) {
                            StringBuilder sb = new StringBuilder();
                            String str2 = format.label;
                            if (str2 == null) {
                                str2 = "";
                            }
                            sb.append(str2).append(' ');
                            String str3 = format.id;
                            // The scored text is the label, a space, then the id, all lowercased;
                            // e.g. label "English" with id "a1" gives "english a1" and a score of
                            // 2.
                            String description = sb.append(str3 != null ? str3 : "").toString().toLowerCase(Locale.ROOT);
                            Pattern compile = Pattern.compile("\\b(english|ingl[eé]s)\\b");
                            int i4 = compile.matcher(description).find() ? 2 : 0;
                            // The Spanish penalty of 5 outweighs the English bonus of 2, so a
                            // label like "English Latino" scores 2 - 5 = -3 and can never be
                            // forced.
                            Pattern compile2 = Pattern.compile("\\b(latino|spanish|espa[nñ]ol|castellano|esp)\\b");
                            if (compile2.matcher(description).find()) {
                                i4 -= 5;
                            }
                            TrackGroup mediaTrackGroup = group.getMediaTrackGroup();
                            list.add(new TrackCandidate(mediaTrackGroup, trackIndex, i4));
                        }
                    }
                }
            }
            if (list.isEmpty()) {
                return;
            }
            Iterator it = list.iterator();
            Object next = null;
            // Linear scan for the highest score; the strict less-than keeps the earliest candidate
            // when scores tie.
            if (it.hasNext()) {
                next = it.next();
                if (it.hasNext()) {
                    int i5 = ((TrackCandidate) next).score;
                    do {
                        Object next2 = it.next();
                        int i6 = ((TrackCandidate) next2).score;
                        if (i5 < i6) {
                            next = next2;
                            i5 = i6;
                        }
                    } while (it.hasNext());
                }
            }
            TrackCandidate trackCandidate = (TrackCandidate) next;
            if (trackCandidate == null) {
                return;
            }
            final int i7 = trackCandidate.score;
            // A best score of 0 or less means no candidate named English without also naming
            // Spanish, so the player's own selection stands.
            if (i7 <= 0) {
                return;
            }
            // Only force a track when the best score is not shared with another track.
            if (!list.isEmpty()) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    Object next3 = it2.next();
                    // e.g. scores 2, 2, 0 return here with no override, while scores 2, 0 go on to
                    // select the first track.
                    if (!Objects.equals((TrackCandidate) next3, trackCandidate) && ((TrackCandidate) next3).score == i7) {
                        return;
                    }
                }
            }
            // Starting from buildUpon on the current parameters keeps every other selection
            // setting; setOverrideForType replaces only the override for this group's track type.
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(trackCandidate.group, trackCandidate.index)).build());
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        final PlayerActivity playerActivity = this.playerActivity;
        int errorCode = error.errorCode;
        // 2001 and 2002 are Media3's network connection failed and timeout codes; these end
        // playback with a toast instead of retrying.
        if (errorCode == 2001 || errorCode == 2002) {
            Toast.makeText(playerActivity, "Error de conexión. Verifica tu internet.", Toast.LENGTH_LONG).show();
            playerActivity.finishPlayback();
        } else {
            // Retry with the next alternative extension before falling back to the IJK player.
            if (playerActivity.resumeSeekPending < playerActivity.supportedExtensions.size()) {
                String replaceExtension = PlayerActivity.replaceExtension(playerActivity, playerActivity.currentUrl, (String) playerActivity.supportedExtensions.get(playerActivity.resumeSeekPending));
                playerActivity.resumeSeekPending++;
                // If the rewritten URL equals the current one, that extension is skipped and at
                // most one more entry is tried in this call; if that one also matches, control
                // falls through to the IJK switch even when entries remain.
                if (!Objects.equals(replaceExtension, playerActivity.currentUrl)) {
                    playerActivity.initExoPlayer(replaceExtension);
                    return;
                }
                if (playerActivity.resumeSeekPending < playerActivity.supportedExtensions.size()) {
                    String replaceExtension2 = PlayerActivity.replaceExtension(playerActivity, playerActivity.currentUrl, (String) playerActivity.supportedExtensions.get(playerActivity.resumeSeekPending));
                    playerActivity.resumeSeekPending++;
                    if (!Objects.equals(replaceExtension2, playerActivity.currentUrl)) {
                        playerActivity.initExoPlayer(replaceExtension2);
                        return;
                    }
                }
            }
            String str = playerActivity.currentUrl;
            // useIjk makes the IJK switch happen at most once; any later error after it is set
            // does nothing.
            if (playerActivity.useIjk) {
                return;
            }
            playerActivity.useIjk = true;
            // The ExoPlayer is released and nulled before the views are swapped, so the track
            // logic above no longer acts on it.
            Player player = playerActivity.exoPlayer;
            if (player != null) {
                player.release();
            }
            playerActivity.exoPlayer = null;
            PlayerView playerView = playerActivity.playerView;
            if (playerView != null) {
                playerView.setVisibility(View.GONE);
            }
            SurfaceView surfaceView = playerActivity.ijkSurface;
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            View view = playerActivity.ijkLoading;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            SurfaceView surfaceView2 = playerActivity.ijkSurface;
            if (surfaceView2 != null) {
                surfaceView2.setClickable(true);
                surfaceView2.setFocusable(true);
                surfaceView2.setOnClickListener(new PlayerClickListener(6, playerActivity));
            }
            View view2 = playerActivity.rootLayout;
            if (view2 != null) {
                view2.setOnClickListener(new PlayerClickListener(7, playerActivity));
            }
            // str holds currentUrl as it was read before the switch.
            playerActivity.initIjkPlayer(str);
        }
    }

}
