/*
 * Tells the server a stream is still in use by sending a heartbeat every 30 seconds from the main
 * looper while running, and sends a release request when it stops. start records the stream id and
 * type and schedules the timer. stop cancels the timer and releases the stream, while detach
 * cancels the timer without releasing. destroy stops and then cancels the IO scope that runs the
 * network calls. An id of 0 means there is no stream.
 */
package com.lorvano.app

import android.os.Handler
import android.os.Looper
import com.lorvano.app.api.ApiProvider as ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StreamLifecycleManager {

    private val handler = Handler(Looper.getMainLooper())
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var streamId: Int = 0
    private var streamType: String = ""
    private var running = false

    private val heartbeatRunnable = object : Runnable {
        override fun run() {
            if (running && streamId > 0) {
                sendHeartbeat()
            }
            if (running) {
                handler.postDelayed(this, 30_000L)
            }
        }
    }

    fun start(streamId: Int, streamType: String) {
        // Moving to a different id stops and releases the old stream first, while starting the
        // same id again only reschedules the timer.
        if (this.streamId > 0 && this.streamId != streamId) {
            stop()
        }
        this.streamId = streamId
        this.streamType = streamType
        this.running = true

        // Clearing first keeps repeated start calls from queuing a second timer, and the first
        // heartbeat comes 30 seconds after start.
        handler.removeCallbacks(heartbeatRunnable)
        handler.postDelayed(heartbeatRunnable, 30_000L)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(heartbeatRunnable)

        // The id and type are copied before the fields are reset, so the release request names the
        // stream being stopped.
        val sid = streamId
        val stype = streamType

        streamId = 0
        streamType = ""

        if (sid > 0) {
            // NonCancellable replaces the scope's job, so the scope.cancel in destroy right after
            // stop does not abort this release.
            scope.launch(NonCancellable) {
                try {
                    ApiClient.api.sendStreamRelease(mapOf(
                        "stream_id" to sid,
                        "stream_type" to stype
                    ))
                } catch (_: Exception) {}
            }
        }
    }

    /**
     * Unlike stop, no release request is sent.
     */
    fun detach() {
        running = false
        handler.removeCallbacks(heartbeatRunnable)
        streamId = 0
        streamType = ""
    }

    fun currentStreamId(): Int = streamId
    fun currentStreamType(): String = streamType
    fun isActive(): Boolean = running && streamId > 0

    private fun sendHeartbeat() {
        scope.launch {
            try {
                ApiClient.api.sendStreamHeartbeat(mapOf(
                    "stream_id" to streamId,
                    "stream_type" to streamType
                ))
                DebugLog.log("HEARTBEAT", "OK stream=$streamId type=$streamType")
            } catch (e: Exception) {
                DebugLog.log("HEARTBEAT", "FAIL stream=$streamId: ${e.message}")
            }
        }
    }

    fun destroy() {
        stop()
        scope.cancel()
    }
}
