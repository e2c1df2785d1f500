package app.core

import android.content.Context
import app.info.UpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/** Reads the update feed; DownloadApkTask downloads through its [context] and [client]. */
class UpdateManager(val context: Context, val client: OkHttpClient) {
    private val json = Json { ignoreUnknownKeys = true }

    /** The update the feed at [feedUrl] offers; throws when the feed can't be read. */
    suspend fun fetchUpdateInfo(feedUrl: String): UpdateInfo = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(feedUrl).build()).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
            json.decodeFromString(UpdateInfo.serializer(), response.body!!.string())
        }
    }
}
