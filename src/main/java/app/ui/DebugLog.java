/*
 * Keeps an in-memory list of the last 200 timestamped debug lines and mirrors each line to logcat.
 */
package app.ui;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class DebugLog {
    /**
     * Lines are added and trimmed under this list's monitor; a reader holding the same monitor
     * never sees an add without its trim.
     */
    public static final ArrayList entries = new ArrayList();

    public static final void log(String tag, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date()) + " [" + tag + "] " + msg;
        synchronized (entries) {
            entries.add(line);
            // When the 201st line is added the oldest is removed, so the size stays at 200.
            if (entries.size() > 200) {
                entries.remove(0);
            }
        }
        Log.d("LorvaNo-Debug", line);
    }
}
