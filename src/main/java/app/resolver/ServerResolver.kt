package app.resolver

import app.server.Server
import data.directory.DirectoryCache
import data.directory.SnapshotDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Lists the servers from the server directory at [directoryUrl]. A fetched snapshot is kept by
 * [cache]; when the directory can't be read, a kept snapshot that is still fresh is used, and
 * without one resolve throws.
 */
class ServerResolver(
    private val directoryUrl: () -> String,
    private val cache: DirectoryCache,
    private val client: OkHttpClient,
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun resolve(voucherId: String): List<Server> = withContext(Dispatchers.IO) {
        val url = directoryUrl()
        val body = runCatching {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code}" }
                response.body!!.string().also { cache.save(url, it) }
            }
        }.getOrElse { error -> cache.load(url) ?: throw error }
        json.decodeFromString(SnapshotDto.serializer(), body).servers.orEmpty().mapNotNull { dto ->
            val endpoint = dto.endpoint ?: return@mapNotNull null
            val key = dto.public_key ?: return@mapNotNull null
            Server(dto.id, endpoint, dto.geo, key)
        }
    }
}
