/*
 * Routes clicks on the lobby screen's buttons to the lobby activity, using one listener class
 * whose branch is picked by an action code fixed at construction. Code 0 and the default branch
 * swap between the main button group and the create-game options panel. Code 1 joins a game by
 * code. Codes 2 and 8 show a loading state and launch a coroutine on the activity's scope. Code 3
 * closes the screen, and codes 4 to 7 pass a mode or team-type string to the activity.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvano.app.CuarentaLobbyActivity;
import com.lorvano.app.R;

import java.util.Locale;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LobbyClickListener implements View.OnClickListener {
    /**
     * Action code, fixed per instance. Any value outside 0 to 8 reaches the default branch, which
     * returns to the main buttons.
     */
    public final int action;
    public final CuarentaLobbyActivity activity;

    public LobbyClickListener(CuarentaLobbyActivity cuarentaLobbyActivity, int i2) {
        this.action = i2;
        this.activity = cuarentaLobbyActivity;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.action;
        CuarentaLobbyActivity cuarentaLobbyActivity = this.activity;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                View view2 = cuarentaLobbyActivity.mainButtons;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainButtons");
                    throw null;
                }
                // GONE (8), unlike INVISIBLE, frees the space so the options panel, made VISIBLE
                // (0) below, takes its place. Focus then moves to btnModeBest3 so D-pad or
                // keyboard navigation lands inside the panel.
                view2.setVisibility(8);
                View view3 = cuarentaLobbyActivity.createOptions;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createOptions");
                    throw null;
                }
                view3.setVisibility(0);
                ((Button) cuarentaLobbyActivity.findViewById(R.id.btnModeBest3)).requestFocus();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                EditText editText = cuarentaLobbyActivity.codeInput;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputCode");
                    throw null;
                }
                // The code is upper-cased with Locale.ROOT so the result does not depend on the
                // device language, then trimmed. Only the trimmed length is checked, so " ab12cd "
                // becomes "AB12CD", passes with 6 characters, and that string is the one sent to
                // joinGame.
                String string = editText.getText().toString();
                Locale locale = Locale.ROOT;
                String upperCase = string.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                String string2 = StringsKt.trim(upperCase).toString();
                // Any other length shows an error and returns before showLoading, so no coroutine
                // starts.
                if (string2.length() != 6) {
                    cuarentaLobbyActivity.showError("El c\u00f3digo debe tener 6 caracteres");
                    return;
                } else {
                    // Loading is shown on the click thread before the coroutine is launched. The
                    // join itself runs in joinGame with the activity and the normalized code.
                    cuarentaLobbyActivity.showLoading();
                    BuildersKt.launch(cuarentaLobbyActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> JoinGameCoroutineKt.joinGame(cuarentaLobbyActivity, string2, c));
                    return;
                }
            case 2:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                cuarentaLobbyActivity.showLoading();
                BuildersKt.launch(cuarentaLobbyActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new CreateBotJob(cuarentaLobbyActivity).invoke(c));
                return;
            case 3:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                cuarentaLobbyActivity.finish();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                // These four literals are the only values this listener ever passes to selectMode
                // and selectType.
                cuarentaLobbyActivity.selectMode("best_of_3");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                cuarentaLobbyActivity.selectMode("single");
                return;
            case 6:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                cuarentaLobbyActivity.selectType("1v1");
                return;
            case 7:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                cuarentaLobbyActivity.selectType("2v2");
                return;
            case 8:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                cuarentaLobbyActivity.showLoading();
                BuildersKt.launch(cuarentaLobbyActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new CreateGameTask(cuarentaLobbyActivity).invoke(c));
                return;
            default:
                Intrinsics.checkNotNullParameter(cuarentaLobbyActivity, "this$0");
                View view4 = cuarentaLobbyActivity.createOptions;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createOptions");
                    throw null;
                }
                // Reverse of case 0: the options panel leaves the layout, the main buttons return,
                // and focus goes back to btnCrear.
                view4.setVisibility(8);
                View view5 = cuarentaLobbyActivity.mainButtons;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainButtons");
                    throw null;
                }
                view5.setVisibility(0);
                ((Button) cuarentaLobbyActivity.findViewById(R.id.btnCrear)).requestFocus();
                return;
        }
    }
}
