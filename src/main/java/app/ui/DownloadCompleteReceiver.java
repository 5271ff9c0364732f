/*
 * Listens for the completion broadcast of one DownloadManager download, and when it matches, asks
 * the system to open the downloaded file as an Android package through the host activity. A
 * broadcast with a null intent or another download's id is ignored and leaves the receiver
 * registered. After a matching broadcast the receiver unregisters itself, whether or not the
 * installer could be started.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvano.app.MainActivity;

/**
 * Opens the package installer for the finished download and unregisters itself.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {

    public final long downloadId;

    public final DownloadManager downloadManager;

    public final MainActivity activity;

    public DownloadCompleteReceiver(long downloadId, DownloadManager downloadManager, MainActivity mainActivity) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.activity = mainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Long receivedId;
        if (intent != null) {
            // A missing extra yields -1, which only matches if downloadId is itself -1.
            receivedId = Long.valueOf(intent.getLongExtra("extra_download_id", -1));
        } else {
            receivedId = null;
        }
        if (receivedId != null && receivedId.longValue() == this.downloadId) {
            // Any failure while resolving the file or starting the installer is swallowed, and the
            // unregister step below still runs.
            try {
                DownloadManager downloadManager = this.downloadManager;
                long id = this.downloadId;
                Uri uriForDownloadedFile = downloadManager.getUriForDownloadedFile(id);
                // When the manager returns no URI for this id, the installer is skipped without
                // notice.
                if (uriForDownloadedFile != null) {
                    Intent installIntent = new Intent("android.intent.action.VIEW");
                    installIntent.setDataAndType(uriForDownloadedFile, "application/vnd.android.package-archive");
                    installIntent.setFlags(268435457);
                    this.activity.startActivity(installIntent);
                }
            } catch (Exception ignored) {
            }
            // This is wrapped on its own so that a receiver that is already unregistered does not
            // throw out of onReceive.
            try {
                this.activity.unregisterReceiver(this);
            } catch (Exception ignored) {
            }
        }
    }
}
