/*
 * Deferred action that makes ExoPlayer use one chosen track of a group when invoked.
 */
package app.ui;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackOverrideAction extends Lambda implements Function0 {
    public final ExoPlayer player;
    public final TrackGroup trackGroup;
    public final int trackIndex;

    public TrackOverrideAction(TrackGroup trackGroup, int i, ExoPlayer exoPlayer) {
        super(0);
        this.trackGroup = trackGroup;
        this.trackIndex = i;
        this.player = exoPlayer;
    }

    public final Object invoke() {
        // The override selects only the track at trackIndex inside trackGroup.
        TrackSelectionOverride trackSelectionOverride = new TrackSelectionOverride(this.trackGroup, this.trackIndex);
        ExoPlayer exoPlayer = this.player;
        // Parameters are rebuilt from the current ones, so other settings stay; setOverrideForType
        // replaces any earlier override for the same track type.
        exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon().setOverrideForType(trackSelectionOverride).build());
        return Unit.INSTANCE;
    }
}
