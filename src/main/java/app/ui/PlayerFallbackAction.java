package app.ui;

import com.lorvano.app.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * PlayerFallbackAction — Callback de error de IJK (what, extra): publica un
 * IjkFallbackRunnable en el handler de PlayerActivity.
 */
public final class PlayerFallbackAction extends Lambda implements Function2 {
    public final PlayerActivity activity;
    public final String url;

    public PlayerFallbackAction(PlayerActivity activity, String url) {
        // The 2 matches the two arguments (what, extra) taken by invoke.
        super(2);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        int what = ((Number) obj1).intValue();
        int extra = ((Number) obj2).intValue();
        // The fallback is posted to the controls handler so release and switch run on that
        // handler's thread, not inside the IJK callback.
        this.activity.controlsHandler.post(new IjkFallbackRunnable(what, extra, this.activity, this.url));
        return Unit.INSTANCE;
    }
}
