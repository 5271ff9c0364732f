package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvano.app.CuarentaLobbyActivity;
import com.lorvano.app.R;

import java.util.Locale;

/**
 * Handles clicks for the lobby buttons; the action code chosen at construction picks the branch.
 */
public final class LobbyClickListener implements View.OnClickListener {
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
                int i3 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                View view2 = cuarentaLobbyActivity.mainButtons;
                if (view2 == null) {
                    // These views must be bound before clicks arrive; a missing one throws rather
                    // than failing silently.
                    k1.l_2.P("mainButtons");
                    throw null;
                }
                view2.setVisibility(8);
                View view3 = cuarentaLobbyActivity.createOptions;
                if (view3 == null) {
                    k1.l_2.P("createOptions");
                    throw null;
                }
                view3.setVisibility(0);
                ((Button) cuarentaLobbyActivity.findViewById(R.id.btnModeBest3)).requestFocus();
                return;
            case 1:
                int i4 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                EditText editText = cuarentaLobbyActivity.inputCode;
                if (editText == null) {
                    k1.l_2.P("inputCode");
                    throw null;
                }
                String string = editText.getText().toString();
                Locale locale = Locale.ROOT;
                // Locale.ROOT keeps the uppercasing independent of the device language.
                String upperCase = string.toUpperCase(locale);
                k1.l_2.k("toUpperCase(...)", upperCase);
                // Checked after trimming and uppercasing, so surrounding spaces and lowercase
                // input are accepted.
                String string2 = o2.j_2.M0(upperCase).toString();
                if (string2.length() != 6) {
                    cuarentaLobbyActivity.showError("El c\u00f3digo debe tener 6 caracteres");
                    return;
                } else {
                    // The loading state appears before the join starts in the activity's coroutine
                    // scope, which only receives a code of exactly six characters.
                    cuarentaLobbyActivity.showLoading();
                    m1.i_2.J(cuarentaLobbyActivity.coroutineScope, new JoinGameCoroutine(cuarentaLobbyActivity, string2, null));
                    return;
                }
            case 2:
                int i5 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                cuarentaLobbyActivity.showLoading();
                m1.i_2.J(cuarentaLobbyActivity.coroutineScope, new CreateBotJob(cuarentaLobbyActivity, null));
                return;
            case 3:
                int i6 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                cuarentaLobbyActivity.finish();
                return;
            case 4:
                int i7 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                cuarentaLobbyActivity.selectMode("best_of_3");
                return;
            case 5:
                int i8 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                cuarentaLobbyActivity.selectMode("single");
                return;
            case 6:
                int i9 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                cuarentaLobbyActivity.selectType("1v1");
                return;
            case 7:
                int i10 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                cuarentaLobbyActivity.selectType("2v2");
                return;
            case 8:
                int i11 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                cuarentaLobbyActivity.showLoading();
                m1.i_2.J(cuarentaLobbyActivity.coroutineScope, new CreateGameTask(cuarentaLobbyActivity, null));
                return;
            default:
                int i12 = CuarentaLobbyActivity.initMarker;
                k1.l_2.l("this$0", cuarentaLobbyActivity);
                View view4 = cuarentaLobbyActivity.createOptions;
                if (view4 == null) {
                    k1.l_2.P("createOptions");
                    throw null;
                }
                view4.setVisibility(8);
                View view5 = cuarentaLobbyActivity.mainButtons;
                if (view5 == null) {
                    k1.l_2.P("mainButtons");
                    throw null;
                }
                view5.setVisibility(0);
                ((Button) cuarentaLobbyActivity.findViewById(R.id.btnCrear)).requestFocus();
                return;
        }
    }
}
