/*
 * Disables text-track rendering on the given ExoPlayer when invoked, returning Unit so it can
 * serve as a Kotlin no-argument callback.
 */
package app.ui;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisableTextTrackAction extends Lambda implements Function0 {
    public final ExoPlayer player;

    public DisableTextTrackAction(ExoPlayer exoPlayer) {
        super(0);
        this.player = exoPlayer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The parameters are rebuilt from the player's current ones, so every other selection
        // setting is kept and only the text flag changes.
        ExoPlayer exoPlayer = this.player;
        // Track type 3 is text
        exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(3, true).build());
        return Unit.INSTANCE;
    }
}
