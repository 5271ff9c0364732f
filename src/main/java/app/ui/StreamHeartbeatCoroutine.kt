package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.DebugLog

/**
 * Sends a heartbeat for the tracker's current stream to the backend
 * and logs whether it succeeded.
 */
suspend fun streamHeartbeatCoroutine(tracker: StreamSessionTracker) {
    // Failures are only logged and never rethrown, so a missed heartbeat does not cancel the
    // caller.
    try {
        val body = mapOf<String, Any?>(
            "stream_id" to tracker.streamId,
            "stream_type" to tracker.streamType
        )
        ApiProvider.get().sendStreamHeartbeat(body)
        DebugLog.log("HEARTBEAT", "OK stream=${tracker.streamId} type=${tracker.streamType}")
    } catch (e: Exception) {
        DebugLog.log("HEARTBEAT", "FAIL stream=${tracker.streamId}: ${e.message}")
    }
}
