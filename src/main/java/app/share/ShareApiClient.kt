package app.share

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import java.util.concurrent.TimeUnit

/**
 * HTTP client, base URL and JSON settings for the share service:
 * 5s connect, read and write timeouts and an 8s limit for a whole call.
 */
class ShareApiClient(private val baseUrlSetting: () -> String = { "https://share.example" }) {
    val baseUrl: String get() = baseUrlSetting()
    val client: okhttp3.OkHttpClient = okhttp3.OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .callTimeout(8, TimeUnit.SECONDS)
        .build()
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    companion object {
        val JSON_MEDIA_TYPE: okhttp3.MediaType? = "application/json; charset=utf-8".toMediaType()
    }
}
