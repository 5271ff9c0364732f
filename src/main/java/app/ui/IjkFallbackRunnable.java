package app.ui;

import android.util.Log;

import com.lorvano.app.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        String link = this.url;
        Intrinsics.checkNotNullParameter(link, "$url");
        Log.w("PlayerActivity", "IJK falló (what=" + this.what + " extra=" + this.extra + "), pasando a LibVLC");
        playerActivity.releaseIjk();
        playerActivity.switchToVlc(link);
    }
}
