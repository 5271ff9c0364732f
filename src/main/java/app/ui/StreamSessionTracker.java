package app.ui;

import android.os.Handler;
import android.os.Looper;

import f.StreamTimeoutTask;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks at most one open stream at a time; the stream is released when replaced, flushed, or
 * after the timeout runs.
 */
public final class StreamSessionTracker {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pending;
    public final r2.c_2 scope;
    public int streamId;
    public String streamType;
    public final StreamTimeoutTask timeoutTask;

    public StreamSessionTracker() {
        t2.c_2 dispatcher = p2.h0_2.b;
        p2.n1_2 job = com.bumptech.glide.d_2.d();
        dispatcher.getClass();
        this.scope = m1.i_2.c(com.bumptech.glide.d_2.W(dispatcher, job));
        this.streamType = "";
        this.timeoutTask = new StreamTimeoutTask(14, this);
    }

    // Flushes the current session and cancels the scope
    public final void shutdown() {
        flush();
        m1.i_2.j(this.scope);
    }

    public final void begin(int streamId2, String streamType2) {
        Intrinsics.l("streamType", streamType2);
        // A stream id of zero or less means no session is open, so only a real, different stream
        // is released before the new one replaces it.
        if (this.streamId > 0 && this.streamId != streamId2) {
            flush();
        }
        this.streamId = streamId2;
        this.streamType = streamType2;
        this.pending = true;
        // Removing before posting restarts the 30 s timeout rather than stacking timers for
        // repeated begins.
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.postDelayed(this.timeoutTask, 30000);
    }

    public final void flush() {
        this.pending = false;
        this.handler.removeCallbacks(this.timeoutTask);
        // Values are copied and cleared before the async release so a later begin cannot be wiped
        // by it.
        int streamId2 = this.streamId;
        String streamType2 = this.streamType;
        this.streamId = 0;
        this.streamType = "";
        if (streamId2 > 0) {
            m1.i_2.J(this.scope, new ReleaseStreamTask(streamType2, streamId2, null));
        }
    }

    /**
     * Drops the session without sending a release, unlike flush.
     */
    public final void reset() {
        this.pending = false;
        this.handler.removeCallbacks(this.timeoutTask);
        this.streamId = 0;
        this.streamType = "";
    }
}
