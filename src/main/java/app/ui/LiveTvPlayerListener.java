package app.ui;

import androidx.media3.common.Player;

import com.lorvano.app.PhoneLiveTvActivity;
import com.lorvano.app.R;

/**
 * LiveTvPlayerListener — Implementación del listener de eventos del reproductor de PhoneLiveTvActivity.
 * 
 * Maneja estados de reproducción, errores y visibilidad de la UI según el estado del video.
 */
public final class LiveTvPlayerListener implements Player.Listener {
    
    /**
     * Held for the listener's lifetime so state changes can update this activity's views.
     */
    public final PhoneLiveTvActivity activity;

    public LiveTvPlayerListener(PhoneLiveTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Only STATE_READY is handled; buffering, idle and ended states leave the spinner and
        // fullscreen button as they are.
        if (playbackState == androidx.media3.common.Player.STATE_READY) {
            // Quitar el spinner cuando el canal empieza a reproducir
            if (activity.channelLoading != null) activity.channelLoading.setVisibility(android.view.View.GONE);
            // The fullscreen button is looked up on each ready event and shown only once video
            // plays; a missing view is skipped.
            android.widget.TextView btnFs = activity.findViewById(R.id.btnFullscreen);
            if (btnFs != null) btnFs.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onPlayerError(androidx.media3.common.PlaybackException error) {
        // On any playback error the spinner is hidden and the error view shown; either view may be
        // null and is then skipped.
        if (activity.channelLoading != null) activity.channelLoading.setVisibility(android.view.View.GONE);
        if (activity.channelError != null) activity.channelError.setVisibility(android.view.View.VISIBLE);
    }
}
