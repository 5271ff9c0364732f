/*
 * Streams a URL's response body into a target file with OkHttp and reports percent progress on the
 * main thread after each chunk. Any old file is deleted first. A non-success status or a missing
 * body throws. The file is flushed and synced to disk before a final check that it exists and is
 * non-empty.
 */
package app.ui

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun downloadFile(target: File, url: String, onProgress: (Int) -> Unit) {
    // Removing the old file first means the emptiness check at the end only sees bytes written by
    // this call.
    if (target.exists()) target.delete()

    val client = OkHttpClient()
    val request = Request.Builder().url(url).build()
    client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
        val body = response.body ?: throw Exception("Empty response")
        val totalBytes = body.contentLength()

        val input = body.byteStream()
        val output = FileOutputStream(target)
        val buffer = ByteArray(8192)
        var bytesRead: Long = 0
        var read: Int

        while (input.read(buffer).also { read = it } != -1) {
            output.write(buffer, 0, read)
            bytesRead += read
            // contentLength is -1 when the size is unknown, so no progress is reported then; after
            // 4096 of 8192 bytes the value is 100*4096/8192 = 50.
            if (totalBytes > 0) {
                val progress = ((100 * bytesRead) / totalBytes).toInt()
                withContext(Dispatchers.Main) { onProgress(progress) }
            }
        }

        output.flush()
        // Syncing forces the written bytes to the device before the file length is checked below.
        output.fd.sync()
        output.close()
        input.close()
    }

    if (!target.exists() || target.length() == 0L) {
        throw Exception("Download file is empty or missing")
    }
}
