/*
 * Downloads a URL into the given file, replacing any existing copy, and reports whole-number
 * percent progress on the main thread while copying.
 */
package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import java.io.File
import java.io.FileOutputStream

suspend fun apkDownloader(file: File, downloadUrl: String, progressListener: (Int) -> Unit) {
    if (file.exists()) file.delete()
    val httpClient = OkHttpClient()
    val request = Request.Builder()
        .url(downloadUrl)
        .build()
    val response = RealCall(httpClient, request, false).execute()
    response.use {
        // A non-success status aborts with its code, and use closes the response on both paths.
        if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
        val body = response.body ?: throw Exception("Empty response")
        val totalBytes = body.contentLength()
        var bytesRead = 0L
        val inputStream = body.byteStream()
        val outputStream = FileOutputStream(file)
        val buffer = ByteArray(8192)
        var bytesCopied: Int
        while (inputStream.read(buffer).also { bytesCopied = it } != -1) {
            outputStream.write(buffer, 0, bytesCopied)
            bytesRead += bytesCopied
            if (totalBytes > 0) {
                // Progress is reported only when the length is known; for example, 4096 of 16384
                // bytes gives 25, and a length of -1 gives none.
                val percent = (bytesRead * 100 / totalBytes).toInt()
                withContext(Dispatchers.Main) { progressListener(percent) }
            }
        }
        outputStream.flush()
        // Syncing forces the bytes to storage before the size check below.
        outputStream.fd.sync()
        outputStream.close()
        inputStream.close()
    }
    // Catches a body that produced no bytes.
    if (!file.exists() || file.length() == 0L) throw Exception("Download file is empty or missing")
}
