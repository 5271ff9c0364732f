package app.ui;

import android.app.AlertDialog;

import com.lorvano.app.MainActivity;

public final class UpdateDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final String link;
    public final boolean mandatory;

    public UpdateDialogRunnable(MainActivity mainActivity, String link, boolean mandatory) {
        this.activity = mainActivity;
        this.link = link;
        this.mandatory = mandatory;
    }

    /**
     * A mandatory update drops the "later" button and blocks cancelling, so the only way out is
     * "Actualizar".
     */
    private final void showUpdateDialog(MainActivity mainActivity, String link, boolean mandatory) {
        int i = MainActivity.defaultValue;
        k1.l_2.l("this$0", mainActivity);
        String message = "Hay una nueva versión de LorvaNo. ¿Deseas actualizar ahora?";
        String heading = "Actualización disponible";

        // The link must not be null; j checks that before it reaches the button handler.
        k1.l_2.j(link);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity)
                .setTitle(heading)
                .setMessage(message)
                .setPositiveButton("Actualizar", new androidx.media3.ui.q_2(mainActivity, 1, link));
        if (!mandatory) {
            builder.setNegativeButton("Más tarde", null);
        }
        builder.setCancelable(!mandatory);
        builder.show();
    }

    @Override // java.lang.Runnable
    public final void run() {
        showUpdateDialog(this.activity, this.link, this.mandatory);
    }
}
