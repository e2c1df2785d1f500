/*
 * Polls the share service once for the state of one share, on the IO dispatcher, and maps the
 * outcome to a ShareResult. A GET request with no-cache headers and a changing query parameter
 * goes out through the ShareApiClient's OkHttp client and JSON settings. A transport failure, a
 * missing body, undecodable JSON or an unknown status all become NotFound. A 200 with status
 * "ready" carries the voucher, "pending" maps to Pending, and 404 or 410 map to Expired.
 */
package app.share

import app.result.ShareResult
import app.result.ShareStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

class FetchShareStatus(
    private val api: ShareApiClient,
    private val shareId: String,
) {
    suspend fun fetch(): ShareResult = withContext(Dispatchers.IO) {
        // Timestamp query parameter keeps every request URL distinct.
        val nonce = System.nanoTime() / 1_000
        val request = Request.Builder()
            .url("${api.baseUrl}/share/$shareId?_=$nonce")
            .header("Accept", "application/json")
            .header("Cache-Control", "no-cache")
            .header("Pragma", "no-cache")
            .get()
            .build()
        val response = runCatching { api.client.newCall(request).await() }
            .getOrElse { return@withContext ShareResult(ShareStatus.NotFound) }
        try {
            when (response.code) {
                200 -> {
                    val body = response.body?.string()
                        ?: return@withContext ShareResult(ShareStatus.NotFound)
                    val parsed = runCatching {
                        api.json.decodeFromString(PollDto.serializer(), body)
                    }.getOrElse { return@withContext ShareResult(ShareStatus.NotFound) }
                    when (parsed.status) {
                        "pending" -> ShareResult(ShareStatus.Pending)
                        "ready" -> ShareResult(ShareStatus.Ready, parsed.voucher)
                        else -> ShareResult(ShareStatus.NotFound)
                    }
                }
                // 404 and 410 both mean the share has expired.
                404, 410 -> ShareResult(ShareStatus.Expired)
                else -> ShareResult(ShareStatus.NotFound)
            }
        } finally {
            // Closing in finally releases the response on every branch, including the early
            // returns for a missing or undecodable body.
            response.close()
        }
    }
}
