/*
 * Downloads an update APK as a cold Flow, so each collection repeats the whole download. The
 * OkHttp call runs synchronously with execute() in whatever context collects the flow. The body is
 * copied to disk in 16 KiB chunks, with progress emitted along the way.
 */
package app.update

import app.core.UpdateManager
import app.info.UpdateInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

/**
 * Streams the APK into `cacheDir/updates/example-app-{version}.apk`, emitting
 * progress at most once per 64 KiB and finally the downloaded file.
 * A failed HTTP status or a missing body throws IllegalStateException.
 */
class DownloadApkTask(
    private val updateManager: UpdateManager,
) {
    fun download(info: UpdateInfo): Flow<DownloadResult> = flow {
        // The external cache is used when available, and the internal cache directory when
        // externalCacheDir is null.
        val downloadsDir = File(updateManager.context.externalCacheDir ?: updateManager.context.cacheDir, "updates")
        downloadsDir.mkdirs()
        val target = File(downloadsDir, "example-app-${info.version}.apk")
        // Remove any earlier file at the target path.
        if (target.exists()) target.delete()

        val request = Request.Builder().url(info.downloadUrl).build()
        val response = updateManager.client.newCall(request).execute()
        try {
            check(response.isSuccessful) { "HTTP ${response.code}" }
            val body = response.body ?: error("empty body")
            // OkHttp returns -1 when the length is unknown, so progress events may carry a total
            // of -1.
            val total = body.contentLength()
            val input = body.byteStream()
            FileOutputStream(target).use { output: FileOutputStream ->
                val buf = ByteArray(16 * 1024)
                var read: Int
                var downloaded = 0L
                var lastEmitted = 0L
                while (input.read(buf).also { read = it } > 0) {
                    output.write(buf, 0, read)
                    downloaded += read
                    // With full 16 KiB reads, the first emit comes after four reads, at 65,536
                    // bytes. Shorter reads push it later.
                    if (downloaded - lastEmitted >= 65_536L) {
                        emit(DownloadProgress(downloaded, total))
                        lastEmitted = downloaded
                    }
                }
                output.flush()
            }
        } finally {
            response.close()
        }
        // This is emitted only after the copy loop, flush and response close have finished, so it
        // reports a fully written file.
        emit(DownloadDone(target))
    }
}
