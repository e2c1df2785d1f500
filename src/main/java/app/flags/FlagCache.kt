/*
 * Returns a flag bitmap for a two-letter code by checking an in-memory LRU map, then a PNG file in
 * the app cache directory, then an HTTP download that is written to disk and decoded. memoryMutex
 * guards every memory-cache access, and pendingMutex guards the map of per-code locks. After
 * taking a per-code lock, the memory cache is checked again, because another caller may have
 * filled it while this one waited. Download or decode failures yield null, while a failed disk
 * write is only logged.
 */
package app.flags

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Two-tier flag cache: an in-memory LruBitmapCache (64 entries)
 * backed by PNG files in the app's cache directory, with a network
 * download when neither has the flag.
 */
class FlagCache(context: Context, private val flagBase: () -> String) {

    /**
     * Directory holding one "<code>.png" file per flag, read by readFromDisk and written by
     * writeToDisk.
     */
    private val diskDir = File(
        context.applicationContext.cacheDir,
        "flags",
    ).apply { if (!exists()) mkdirs() }

    /**
     * callTimeout caps each whole request at 10 seconds, on top of the 5-second per-phase limits.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * With accessOrder true, each read moves an entry to the end, so dropping entries past 64
     * removes the least recently used bitmap.
     */
    private val memoryCache = LruBitmapCache(
        initialCapacity = 16,
        loadFactor = 0.75f,
        accessOrder = true,
    )

    /**
     * For code "de" this gives "<flagBase()>/de.png"; flagBase is called each time, so its value
     * may change between requests.
     */
    private val flagUrl: (String) -> String = { code -> "${flagBase()}/$code.png" }

    private val memoryMutex = Mutex()
    private val pendingMutex = Mutex()
    /**
     * Read and written only under pendingMutex, since HashMap is not thread-safe.
     */
    private val pendingLoads = HashMap<String, Mutex>()

    suspend fun loadFlagBitmap(countryIso: String?): Bitmap? {
        if (countryIso.isNullOrBlank()) return null
        // Example: " DE " becomes "de"; Locale.ROOT keeps lowercasing independent of the device
        // locale.
        val key = countryIso.trim().lowercase(Locale.ROOT)
        // Only exactly two lowercase ASCII letters pass, so "deu" or "d1" return null before any
        // I/O.
        if (!LANGUAGE_CODE_PATTERN.matches(key)) return null

        memoryMutex.withLock {
            memoryCache[key]?.let { return it }
        }

        // One lock per code, so concurrent requests for the same flag load it only once.
        val entryLock = pendingMutex.withLock {
            pendingLoads.getOrPut(key) { Mutex() }
        }

        return entryLock.withLock {
            // Re-check, because a caller that held entryLock earlier may already have cached this
            // bitmap.
            memoryMutex.withLock {
                memoryCache[key]?.let { return it }
            }

            // 1. Try disk cache.
            readFromDisk(key)?.let { bmp ->
                memoryMutex.withLock { memoryCache[key] = bmp }
                return bmp
            }

            // 2. Download, persist to disk, then decode.
            val downloaded = download(key) ?: return null
            // Bytes are written before decoding, so a body that fails to decode is still stored on
            // disk.
            writeToDisk(key, downloaded.bytes)
            val bmp = runCatching {
                BitmapFactory.decodeByteArray(
                    downloaded.bytes, 0, downloaded.bytes.size,
                )
            }.getOrNull() ?: return null
            memoryMutex.withLock { memoryCache[key] = bmp }
            bmp
        }
    }

    /**
     * The blocking execute call runs on the IO dispatcher; a non-2xx status, a missing body or any
     * exception, timeouts included, gives null.
     */
    private suspend fun download(key: String): DownloadResult? = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder().url(flagUrl(key)).build()
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                response.body?.bytes()?.let { DownloadResult(it) }
            }
        }.getOrNull()
    }

    private suspend fun readFromDisk(key: String): Bitmap? = withContext(Dispatchers.IO) {
        runCatching {
            // decodeFile returns null for a missing or undecodable file, which sends the caller on
            // to download.
            BitmapFactory.decodeFile(File(diskDir, "$key.png").path)
        }.getOrNull()
    }

    private suspend fun writeToDisk(key: String, bytes: ByteArray) = withContext(Dispatchers.IO) {
        runCatching {
            FileOutputStream(File(diskDir, "$key.png")).use { it.write(bytes) }
        }.onFailure {
            // The failure is only logged, and the caller still decodes and returns the downloaded
            // bitmap.
            Log.i("FlagCache", "writeToDisk($key) failed: ${it.message}")
        }
    }

    companion object {
        private val LANGUAGE_CODE_PATTERN = Regex("^[a-z]{2}$")
    }
}
