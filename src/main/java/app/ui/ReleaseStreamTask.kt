/*
 * Tells the API that a stream is released, sending stream_id and stream_type; all exceptions are
 * ignored.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun releaseStreamTask(streamId: Int, streamType: String) {
    try {
        ApiProvider.api().sendStreamRelease(
            mapOf("stream_id" to streamId, "stream_type" to streamType)
        )
    } catch (_: Exception) { }
}
