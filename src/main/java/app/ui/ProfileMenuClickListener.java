/*
 * Handles taps on the profile screen's menu entries, with one listener instance per entry chosen
 * by the actionId given at construction. Each action either finishes the activity, opens a grid or
 * purchase screen, shows a dialog, or resets the task to another screen. Any actionId other than 0
 * to 6 takes the logout path. The adult PIN and password dialogs only build their input fields and
 * pass the typed text on to other handlers, which do the checking.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.lorvano.app.CinemaGridActivity;
import com.lorvano.app.ComprarActivity;
import com.lorvano.app.LoginActivity;
import com.lorvano.app.ProfileActivity;
import com.lorvano.app.ProfileSelectorActivity;
import com.lorvano.app.SeriesGridActivity;

import com.lorvano.app.api.ApiProvider;

public final class ProfileMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 6 are specific actions and every other value logs out.
     */
    public final int actionId;
    public final ProfileActivity profileActivity;

    public ProfileMenuClickListener(ProfileActivity profileActivity, int actionId) {
        this.actionId = actionId;
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                Activity activity = this.profileActivity;
                activity.finish();
                return;
            }
            case 1: {
                Context context = this.profileActivity;
                Intent intent = new Intent(context, CinemaGridActivity.class);
                // row_type tells the grid which list to load and row_name gives its title; the
                // series case uses the same keys with series values.
                intent.putExtra("row_type", "favorites_movies");
                intent.putExtra("row_name", "Peliculas Favoritas");
                context.startActivity(intent);
                return;
            }
            case 2: {
                Context context = this.profileActivity;
                Intent intent = new Intent(context, SeriesGridActivity.class);
                intent.putExtra("row_type", "favorites_series");
                intent.putExtra("row_name", "Series Favoritas");
                context.startActivity(intent);
                return;
            }
            case 3: {
                ProfileActivity activity = this.profileActivity;
                // adultUnlocked decides the branch: when unlocked, one tap locks; when locked, a
                // PIN prompt is shown.
                if (activity.adultUnlocked) {
                    // Lock adult content again without asking for the PIN
                    activity.adultUnlocked = false;
                    // The flag is persisted as well as changed in memory, and then
                    // refreshAdultState updates the screen.
                    activity.getSharedPreferences("lorvano", Context.MODE_PRIVATE).edit().putBoolean("adult_unlocked", false).apply();
                    activity.refreshAdultState();
                    Toast.makeText(activity, "Contenido adulto bloqueado", Toast.LENGTH_SHORT).show();
                } else {
                    EditText pinInput = new EditText(activity);
                    pinInput.setHint("Ingresa el PIN");
                    // Numeric password input limits the PIN to digits and masks it.
                    pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    pinInput.setMaxLines(1);
                    pinInput.setPadding(48, 32, 48, 32);
                    // Verificar only launches adultUnlockCoroutine on the activity's scope with
                    // the typed text; the PIN check and any unlock happen in that coroutine.
                    new AlertDialog.Builder(activity).setTitle("Control Parental")
                            .setMessage("Ingresa el PIN para desbloquear contenido adulto").setView(pinInput)
                            .setPositiveButton("Verificar", (dialog, which) -> BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdultUnlockCoroutineKt.adultUnlockCoroutine(activity, pinInput.getText().toString(), c)))
                            .setNegativeButton("Cancelar", null).show();
                }
                return;
            }
            case 4: {
                ProfileActivity activity = this.profileActivity;
                Intent intent = new Intent(activity, ProfileSelectorActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so going back from
                // the selector cannot return to this profile screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 5: {
                Context context = this.profileActivity;
                context.startActivity(new Intent(context, ComprarActivity.class));
                return;
            }
            case 6: {
                ProfileActivity activity = this.profileActivity;
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(48, 32, 48, 16);
                EditText currentPassword = new EditText(activity);
                currentPassword.setHint("Contrase\u00f1a actual");
                currentPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                EditText newPassword = new EditText(activity);
                newPassword.setHint("Nueva contrase\u00f1a (min 6 caracteres)");
                newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                CheckBox showPasswords = new CheckBox(activity);
                showPasswords.setText("Ver contrase\u00f1as");
                // One listener toggles masking on both password fields together.
                showPasswords.setOnCheckedChangeListener(new PasswordVisibilityListener(currentPassword, newPassword));
                layout.addView(currentPassword);
                layout.addView(newPassword);
                layout.addView(showPasswords);
                // DialogClickHandler receives both fields and the activity and performs the change
                // when Cambiar is tapped.
                new AlertDialog.Builder(activity).setTitle("Cambiar Contrase\u00f1a").setView(layout)
                        .setPositiveButton("Cambiar", new DialogClickHandler(currentPassword, newPassword, activity, 2))
                        .setNegativeButton("Cancelar", null).show();
                return;
            }
            default: {
                // Log out: drop the stored session and go back to the login screen
                ProfileActivity activity = this.profileActivity;
                // The session is removed from the "lorvano_app" preferences, a different file from
                // the "lorvano" one used for the adult flag.
                activity.getSharedPreferences("lorvano_app", Context.MODE_PRIVATE).edit().remove("jwt").remove("profile_id").apply();
                // The token and profile id held in ApiProvider are reset along with the stored
                // copies.
                ApiProvider.setToken("");
                ApiProvider.profileId = 0;
                Intent intent = new Intent(activity, LoginActivity.class);
                // Clearing the task here means going back from the login screen cannot reopen
                // screens from the ended session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
        }
    }
}
