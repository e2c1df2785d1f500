package data.directory

import android.content.Context
import android.util.Log
import java.io.File

/**
 * Disk snapshot cache for the directory client. Stores one JSON file per
 * directory URL hash under the app's cache directory.
 */
class DirectoryCache(
    context: Context,
) {
    private val clock: () -> Long = System::currentTimeMillis

    private val cacheDir: File =
        File(context.cacheDir, "directory").apply {
            runCatching { if (!exists()) this.mkdirs() }
        }

    /** Cache time-to-live in millis. Default 6 hours. */
    var ttlMillis: Long = 6 * 3_600_000L

    fun snapshotFile(url: String): File {
        // UInt keeps the hex unsigned, so hash -1 gives "ffffffff". URLs with equal hashes share
        // one file.
        val uInt: UInt = url.hashCode().toUInt()
        val hex: String = uInt.toString(16)
        return File(cacheDir, "directory_snapshot_$hex.json")
    }

    fun save(
        url: String,
        body: String,
    ) {
        val file = snapshotFile(url)
        runCatching {
            // Creation at construction may have failed silently, so it is retried here. Write
            // errors are only logged, never thrown.
            if (!cacheDir.exists()) {
                this.cacheDir.mkdirs()
            }
            file.writeText(body, Charsets.UTF_8)
        }.onFailure { e ->
            Log.w("DirectoryCache", "save: write failed for $url: ${e.message}")
        }
    }

    /** The kept snapshot of [url] while it is younger than [ttlMillis] by [clock], else null. */
    fun load(url: String): String? {
        val file = snapshotFile(url)
        if (!file.exists() || clock() - file.lastModified() > ttlMillis) return null
        return runCatching { file.readText(Charsets.UTF_8) }.getOrNull()
    }
}
