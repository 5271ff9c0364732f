/*
 * Routes clicks in the Cuarenta game screen to one of six behaviours chosen by the action number
 * fixed at construction. The behaviours are confirming abandonment, running the exit coroutine,
 * finishing the activity, hiding the collection overlay, and submitting either the collected cards
 * or an empty list. Each instance keeps one activity and acts only on it, so each button gets its
 * own listener with its own action.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lorvano.app.CuarentaGameActivity;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Listener de clics de CuarentaGameActivity (abandono de la partida, salida, cierre
 * del overlay de recolección y envío de cartas); la acción indica qué botón se pulsó.
 */
public final class CuarentaMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 4 have their own cases and any other value falls
     * to the default branch.
     */
    public final int action;
    public final CuarentaGameActivity activity;

    public CuarentaMenuClickListener(CuarentaGameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Shared empty list passed to submitAction by the overlay-close and default branches.
        EmptyList categoryDefaults = EmptyList.INSTANCE;
        int i = this.action;
        CuarentaGameActivity cuarentaGameActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                // Only the Yes button acts, handing the activity to DialogClickListener with
                // action 1; No just closes the dialog.
                new AlertDialog.Builder(cuarentaGameActivity).setTitle("Abandonar partida").setMessage("¿Seguro que quieres abandonar?").setPositiveButton("Sí", new DialogClickListener(cuarentaGameActivity, 1)).setNegativeButton("No", null).show();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                Function2<CoroutineScope, Continuation<? super Unit>, Object> gameExitJob = (s, c) -> GameExitJobKt.GameExitJob(cuarentaGameActivity, c);
                // The exit job is launched with default start on the activity's coroutine scope,
                // so onClick returns without waiting for it.
                BuildersKt.launch(cuarentaGameActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, gameExitJob);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                cuarentaGameActivity.finish();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                View view2 = cuarentaGameActivity.collectionOverlay;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                } else {
                    // If the overlay was never assigned, this throws before submitAction runs, so
                    // nothing is submitted.
                    Intrinsics.throwUninitializedPropertyAccessException("collectionOverlay");
                    throw null;
                }
                cuarentaGameActivity.submitAction(categoryDefaults);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                // With no cards collected the click does nothing; otherwise the activity's own
                // list is passed on.
                if (cuarentaGameActivity.collectedCards.isEmpty()) return;
                cuarentaGameActivity.submitAction(cuarentaGameActivity.collectedCards);
                return;
            default:
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                cuarentaGameActivity.submitAction(categoryDefaults);
                return;
        }
    }
}
