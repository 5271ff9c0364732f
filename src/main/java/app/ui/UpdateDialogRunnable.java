/*
 * Shows an app update prompt as a Runnable so it can be posted and run later on the main activity.
 * Accepting queues a download of link with DownloadManager and registers a receiver for the
 * download-complete broadcast, built with the returned download id.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import com.lorvano.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final String link;
    public final boolean mandatory;

    public UpdateDialogRunnable(MainActivity mainActivity, String link, boolean mandatory) {
        this.activity = mainActivity;
        this.link = link;
        this.mandatory = mandatory;
    }

    private final void showUpdateDialog(MainActivity mainActivity, String link, boolean mandatory) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        String message = "Hay una nueva versión de LorvaNo. ¿Deseas actualizar ahora?";
        String heading = "Actualización disponible";

        // The link must not be null; checkNotNull checks that before it reaches the button handler.
        Intrinsics.checkNotNull(link);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity)
                .setTitle(heading)
                .setMessage(message)
                .setPositiveButton("Actualizar", (dialog, which) -> {
                    DownloadManager downloadManager = (DownloadManager) mainActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The id returned by enqueue is passed to the receiver together with the
                    // manager and the activity.
                    long downloadId = downloadManager.enqueue(new DownloadManager.Request(Uri.parse(link)));
                    mainActivity.registerReceiver(new DownloadCompleteReceiver(downloadId, downloadManager, mainActivity), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                });
        // A mandatory update gets no "later" button and is not cancelable, so back presses and
        // outside touches cannot dismiss it. An optional update offers "Más tarde", whose null
        // listener just closes the dialog.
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
