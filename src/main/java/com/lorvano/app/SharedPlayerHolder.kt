/*
 * Holds one ExoPlayer together with the url, id and type of its stream in global mutable fields.
 * clear only forgets them, while release also frees the player first.
 */
package com.lorvano.app

import androidx.media3.exoplayer.ExoPlayer

/** Holds a shared ExoPlayer together with the data of the stream it plays. */
object SharedPlayerHolder {
    @JvmField
    var player: ExoPlayer? = null
    @JvmField
    var url: String? = null
    @JvmField
    var streamId: Int = 0
    @JvmField
    var streamType: String = ""

    fun store(p: ExoPlayer, url: String, streamId: Int, streamType: String) {
        this.player = p
        this.url = url
        this.streamId = streamId
        this.streamType = streamType
    }

    fun clear() {
        player = null
        url = null
        streamId = 0
        streamType = ""
    }

    fun release() {
        // Released before clear drops the reference, since after that nothing would be left to
        // release.
        player?.release()
        clear()
    }
}
