/*
 * Tracks one open stream session at a time and reports it in the background. begin records the
 * stream id and type, marks the session pending and arms a 30 s main-thread timer; each timer run
 * launches a heartbeat coroutine and rearms itself while pending. flush clears the state and
 * launches a release for the old stream on an IO coroutine scope, and reset clears the state
 * without a release. shutdown flushes and then cancels the scope.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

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

public final class StreamSessionTracker {
    /**
     * Timer callbacks run on the main looper, so heartbeat reads the fields on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pending;
    public final CoroutineScope scope;
    public int streamId;
    public String streamType;
    /**
     * Kept as one Runnable instance because removeCallbacks only removes posts of that same
     * object; a fresh method reference each time would leave earlier timers armed.
     */
    public final Runnable timeoutTask;

    public StreamSessionTracker() {
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // A SupervisorJob keeps one failing heartbeat or release coroutine from cancelling the
        // scope and its other children.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        dispatcher.getClass();
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(job));
        this.streamType = "";
        this.timeoutTask = this::heartbeat;
    }

    // Flushes the current session and cancels the scope
    public final void shutdown() {
        flush();
        CoroutineScopeKt.cancel(this.scope, null);
    }

    public final void begin(int streamId2, String streamType2) {
        Intrinsics.checkNotNullParameter(streamType2, "streamType");
        // Switching to a different stream releases the old one first: begin(5, "live") then
        // begin(7, "live") releases 5, while calling begin with id 5 again only restarts the
        // timer.
        if (this.streamId > 0 && this.streamId != streamId2) {
            flush();
        }
        this.streamId = streamId2;
        this.streamType = streamType2;
        this.pending = true;
        // Removing the pending post before reposting keeps a single timer armed, so repeated begin
        // calls never stack heartbeats.
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.postDelayed(this.timeoutTask, 30000);
    }

    public final void flush() {
        this.pending = false;
        this.handler.removeCallbacks(this.timeoutTask);
        // The id and type are copied to locals and the fields cleared before the launch, so the
        // coroutine gets the old session even if begin runs again right after.
        int streamId2 = this.streamId;
        String streamType2 = this.streamType;
        this.streamId = 0;
        this.streamType = "";
        // A cleared tracker (id 0) launches nothing, so a second flush, or a shutdown after reset,
        // sends no release.
        if (streamId2 > 0) {
            // NonCancellable: shutdown cancels the scope right after this flush, and the release must still go out.
            BuildersKt.launch(this.scope, kotlinx.coroutines.NonCancellable.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ReleaseStreamTaskKt.releaseStreamTask(streamId2, streamType2, c));
        }
    }

    public final void reset() {
        this.pending = false;
        this.handler.removeCallbacks(this.timeoutTask);
        this.streamId = 0;
        this.streamType = "";
    }
    /**
     * The 30 s heartbeat (streamHeartbeatCoroutine) of the open session; it repeats until the
     * session is flushed or reset.
     */
    public final void heartbeat() {
        // With pending set but an id of 0 or less, no heartbeat is sent, yet the timer keeps
        // rearming until flush or reset.
        if (this.pending && this.streamId > 0) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> StreamHeartbeatCoroutineKt.streamHeartbeatCoroutine(this, c));
        }
        if (this.pending) {
            this.handler.postDelayed(this.timeoutTask, 30000);
        }
    }

    // The names the screens call the same three steps by.
    public final void start(int streamId, String streamType) { begin(streamId, streamType); }
    public final void track(int streamId, String streamType) { begin(streamId, streamType); }
    public final void startTracking(int streamId, String streamType) { begin(streamId, streamType); }
    public final void stop() { flush(); }
    public final void detach() { reset(); }
    public final void release() { shutdown(); }
    public final void destroy() { shutdown(); }
}
