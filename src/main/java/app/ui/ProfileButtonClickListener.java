/*
 * Handles three kinds of click selected by kind: the app-update button and the profile-PIN button
 * of ProfileActivity, and a channel category in CategoryAdapter2. host and payload are untyped and
 * cast per kind, so each constructor call must pair the kind with matching objects. The
 * three-argument constructor always builds the PIN kind. The update branch either starts a version
 * check or, when a pending update name is known, shows a blocking progress dialog and launches the
 * download coroutine on the activity's scope.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvano.app.ProfileActivity;
import com.lorvano.app.models.ChannelCategory;

import app.tv.home.CategoryAdapter2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * ProfileButtonClickListener — Maneja los clics de ProfileActivity (actualización de la
 * app y PIN del perfil) y el clic sobre una categoría de canales.
 */
public final class ProfileButtonClickListener implements View.OnClickListener {
    /**
     * Cast to ProfileActivity for kinds 0 and 1 and to CategoryAdapter2 otherwise; a mismatched
     * object fails with ClassCastException.
     */
    public final Object host;
    /**
     * A TextView for kinds 0 and 1 and a ChannelCategory otherwise.
     */
    public final Object payload;
    /**
     * Passed unchanged to the update check, the PIN dialog listener or the category callback.
     */
    public final int index;
    public final int kind;

    public ProfileButtonClickListener(ProfileActivity activity, int index, TextView versionView) {
        this.kind = 1;
        this.host = activity;
        this.index = index;
        this.payload = versionView;
    }

    public ProfileButtonClickListener(int index, int kind, Object host, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        int i = this.kind;
        int i2 = this.index;
        Object obj = this.payload;
        Object obj2 = this.host;
        switch (i) {
            case 0:
                ProfileActivity activity = (ProfileActivity) obj2;
                TextView versionView = (TextView) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // An empty pendingName means no update is known yet, so the button runs the check
                // and shows "Verificando..." in the version view meanwhile.
                if (activity.pendingName.length() <= 0) {
                    versionView.setText("Verificando...");
                    versionView.setTextColor(-5592406);
                    CoroutineScope profileCoroutineScope = activity.scope;
                    BuildersKt.launch(profileCoroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AppUpdateCheckerKt.appUpdateChecker(activity, i2, versionView, c));
                } else {
                    String pendingName = activity.pendingName;
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setOrientation(1);
                    linearLayout.setGravity(17);
                    linearLayout.setPadding(60, 40, 60, 40);
                    TextView textView2 = new TextView(activity);
                    textView2.setText("Descargando actualización...");
                    textView2.setTextSize(15.0f);
                    textView2.setTextColor(-3355444);
                    textView2.setGravity(17);
                    TextView textView3 = new TextView(activity);
                    textView3.setText("0%");
                    textView3.setTextSize(28.0f);
                    textView3.setTextColor(-1543350);
                    textView3.setGravity(17);
                    textView3.setPadding(0, 20, 0, 12);
                    // Horizontal bar with max 100, so progress maps directly to percent and starts
                    // at 0 to match the "0%" label.
                    ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                    progressBar.setMax(100);
                    progressBar.setProgress(0);
                    // Full width and 16 pixels high.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 16);
                    progressBar.setLayoutParams(layoutParams);
                    linearLayout.addView(textView2);
                    linearLayout.addView(textView3);
                    linearLayout.addView(progressBar);
                    // Not cancelable, so back or an outside tap cannot close it during the
                    // download; the dialog is handed to DownloadUpdateApk below.
                    AlertDialog build = new AlertDialog.Builder(activity).setTitle("Actualizando Miravisor").setView(linearLayout).setCancelable(false).show();
                    activity.navigating = true;
                    CoroutineScope profileCoroutineScope2 = activity.scope;
                    DownloadUpdateApk downloadUpdateApk = new DownloadUpdateApk(activity, pendingName, textView2, textView3, progressBar, build);
                    BuildersKt.launch(profileCoroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> downloadUpdateApk.invoke(c));
                }
                return;
            case 1:
                ProfileActivity activity2 = (ProfileActivity) obj2;
                TextView versionView2 = (TextView) obj;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // versionView must be non-null for the PIN kind, or this throws before the dialog
                // is built.
                Intrinsics.checkNotNull(versionView2);
                final EditText editText = new EditText(activity2);
                editText.setHint("PIN de 4 dígitos (vacío para quitar)");
                // 18 is a numeric password input, so digits are typed and masked.
                editText.setInputType(18);
                editText.setMaxLines(1);
                editText.setTextSize(20.0f);
                editText.setGravity(17);
                editText.setPadding(48, 32, 48, 32);
                // Only Guardar acts; PinDialogListener gets the field, activity, version view and
                // index, while Cancelar just closes.
                new AlertDialog.Builder(activity2).setTitle("PIN de Perfil").setMessage("Configura un PIN de 4 dígitos para proteger este perfil. Déjalo vacío para quitar el PIN.").setView(editText).setPositiveButton("Guardar", new PinDialogListener(editText, activity2, versionView2, i2)).setNegativeButton("Cancelar", null).show();
                return;
            default:
                CategoryAdapter2 categoryViewHolder = (CategoryAdapter2) obj2;
                ChannelCategory channelCategory = (ChannelCategory) obj;
                Intrinsics.checkNotNullParameter(categoryViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(channelCategory, "$cat");
                // Forwards the bound category and its index to the adapter's click callback.
                categoryViewHolder.onCategoryClick.invoke(channelCategory, i2);
                return;
        }
    }
}
