/*
 * When invoked, forces the ExoPlayer to play one track from a given group and re-enables text
 * tracks in the same step.
 */
package app.ui;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackOverrideAction2 extends Lambda implements Function0 {
    public final TrackGroup group;
    public final ExoPlayer player;
    public final int trackIndex;

    public TrackOverrideAction2(TrackGroup trackGroup, int trackIndex, ExoPlayer exoPlayer) {
        super(0);
        this.group = trackGroup;
        this.trackIndex = trackIndex;
        this.player = exoPlayer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        TrackSelectionOverride trackSelectionOverride = new TrackSelectionOverride(this.group, this.trackIndex);
        ExoPlayer exoPlayer = this.player;
        // Clearing the text disable undoes any earlier disable, and setOverrideForType replaces
        // any existing override for this group's track type; buildUpon keeps all other parameters.
        exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(3, false).setOverrideForType(trackSelectionOverride).build());
        return Unit.INSTANCE;
    }
}
