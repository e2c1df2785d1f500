package app.share

import android.os.SystemClock
import android.util.Log
import app.model.ShareCode
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Creates a pairing code through the portal share endpoint:
 *
 *   POST {base}/share                     → 200 {code, short_code, expires_at}
 */
internal class CreateShareCoroutine(private val client: ShareApiClient) {

    /** Create a fresh pairing code. Returns null on any error. */
    suspend fun createShare(): ShareCode? {
        Log.i("ShareTvClient", "createShare: POST ${client.baseUrl}/share")
        val req = Request.Builder()
            .url("${client.baseUrl}/share")
            .header("Accept", "application/json")
            .method("POST", "".toRequestBody(ShareApiClient.JSON_MEDIA_TYPE))
            .build()
        val resp = runCatching { client.client.newCall(req).await() }.getOrElse { e ->
            Log.w("ShareTvClient", "createShare: call failed: ${e.javaClass.simpleName}: ${e.message}")
            return null
        }
        // use closes the response on every path, including the early null returns.
        return resp.use { r ->
            if (r.code != 200) {
                Log.w("ShareTvClient", "createShare: HTTP ${r.code}")
                return@use null
            }
            val raw = r.body?.string() ?: run {
                Log.w("ShareTvClient", "createShare: empty body")
                return@use null
            }
            // Decode errors become null; only the first 200 characters are logged.
            val dto = runCatching { client.json.decodeFromString(CreateShareDto.serializer(), raw) }.getOrNull() ?: run {
                Log.w("ShareTvClient", "createShare: malformed JSON: ${raw.take(200)}")
                return@use null
            }
            val code = dto.code ?: run { Log.w("ShareTvClient", "createShare: missing 'code' field"); return@use null }
            val expiresAt = dto.expires_at ?: run { Log.w("ShareTvClient", "createShare: missing 'expires_at' field"); return@use null }
            Log.i("ShareTvClient", "createShare: OK code=$code expiresAt=$expiresAt")
            // Server time translated into our local monotonic-clock
            // timebase, so we can later decide whether an expiresAt
            // (which is in server seconds) is still valid relative to
            // our own SystemClock.elapsedRealtime().
            val serverDate = r.headers.getDate("Date")
            // Expiry on the local monotonic clock. Example: expires_at 1000 s, Date 940 000 ms,
            // elapsedRealtime 5 000 ms gives 65 000 ms. Null when the Date header is absent or
            // unparseable.
            val driftMs = serverDate?.let {
                expiresAt * 1000L - it.time + SystemClock.elapsedRealtime()
            }
            // A missing short_code becomes an empty string.
            ShareCode(
                code = code,
                shortCode = dto.short_code.orEmpty(),
                expiresAt = expiresAt,
                expiresAtRealtimeMs = driftMs,
            )
        }
    }

}
