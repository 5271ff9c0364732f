package app.ui;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Turns subtitles off while leaving other track selection parameters unchanged.
 */
public final class DisableTextTrackAction extends i2.f_2 implements h2.a {
    public final ExoPlayer player;

    public DisableTextTrackAction(ExoPlayer exoPlayer) {
        super(0);
        this.player = exoPlayer;
    }

    @Override // h2.a
    public final Object a() {
        ExoPlayer exoPlayer = this.player;
        // Track type 3 is text
        exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(3, true).build());
        return w1.g_2.a;
    }
}
