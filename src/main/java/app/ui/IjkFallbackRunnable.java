package app.ui;

import android.util.Log;

import com.lorvano.app.PlayerActivity;

/**
 * IjkFallbackRunnable — Runnable que, cuando IJKPlayer reporta un error, libera IJK
 * en PlayerActivity y pasa la reproducción de la URL a LibVLC.
 */
public final class IjkFallbackRunnable implements Runnable {
    /**
     * The IJK error codes, kept only for the warning log.
     */
    public final int what;
    public final int extra;
    public final PlayerActivity activity;
    public final String url;

    public IjkFallbackRunnable(int what, int extra, PlayerActivity activity, String url) {
        this.what = what;
        this.extra = extra;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        PlayerActivity playerActivity = this.activity;
        k1.l_2.l("this$0", playerActivity);
        String link = this.url;
        k1.l_2.l("$url", link);
        Log.w("PlayerActivity", "IJK falló (what=" + this.what + " extra=" + this.extra + "), pasando a LibVLC");
        int i = PlayerActivity.DEFAULT_ZERO;
        playerActivity.releaseIjk();
        playerActivity.switchToVlc(link);
    }
}
