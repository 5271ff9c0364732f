package app.ui;

import android.os.Handler;
import android.os.Looper;

import f.StreamTimeoutTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Tracks at most one open stream at a time; the stream is released when replaced, flushed, or
 * after the timeout runs.
 */
public final class StreamSessionTracker {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pending;
    public final CoroutineScope scope;
    public int streamId;
    public String streamType;
    public final StreamTimeoutTask timeoutTask;

    public StreamSessionTracker() {
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        dispatcher.getClass();
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(job));
        this.streamType = "";
        this.timeoutTask = new StreamTimeoutTask(14, this);
    }

    // Flushes the current session and cancels the scope
    public final void shutdown() {
        flush();
        CoroutineScopeKt.cancel(this.scope, null);
    }

    public final void begin(int streamId2, String streamType2) {
        Intrinsics.checkNotNullParameter(streamType2, "streamType");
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
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReleaseStreamTask(streamType2, streamId2, null));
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
