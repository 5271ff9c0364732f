/*
 * A no-argument function with two uses chosen by action: 0 posts PlayerActionRunnable with code 10
 * to the activity's controlsHandler and returns Unit. Any other value returns the activity's
 * exoPlayer as read at call time.
 */
package app.ui;

import com.lorvano.app.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerTask extends Lambda implements Function0 {

    public final PlayerActivity activity;

    public final int action;

    public PlayerTask(int action, PlayerActivity playerActivity) {
        // Declares arity 0 to the Kotlin Lambda base.
        super(0);
        this.action = action;
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.activity.controlsHandler.post(new PlayerActionRunnable(10, this.activity));
                return Unit.INSTANCE;
            default:
                return this.activity.exoPlayer;
        }
    }
}
