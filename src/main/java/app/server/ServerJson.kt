package app.server

import app.util.stringOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlin.math.ceil

/**
 * Reads a voucher, a JSON object such as
 * {"voucherId": "…", "name": "…", "expires_at": <epoch s>, "servers": [{"id", "endpoint", "geo", "public_key"}]}.
 */
object ServerJson {
    private val json = Json { ignoreUnknownKeys = true }

    /** The voucher as a JSON object, or null when it is not one. */
    fun parse(voucher: String): JsonObject? =
        runCatching { json.parseToJsonElement(voucher).jsonObject }.getOrNull()

    /** The servers the voucher lists itself; entries without endpoint or key are skipped. */
    fun servers(voucher: String): List<Server> {
        val servers = parse(voucher)?.get("servers") as? kotlinx.serialization.json.JsonArray ?: return emptyList()
        return servers.mapNotNull { element ->
            val entry = element as? JsonObject ?: return@mapNotNull null
            val endpoint = entry.stringOrNull("endpoint") ?: return@mapNotNull null
            val key = entry.stringOrNull("public_key") ?: return@mapNotNull null
            Server(entry.stringOrNull("id"), endpoint, entry.stringOrNull("geo"), key)
        }
    }

    /** Whole days until expires_at, rounded up, never below 0; null without an expiry. */
    fun daysLeft(voucher: String): Int? {
        val expiresAt = runCatching { parse(voucher)?.get("expires_at")?.jsonPrimitive?.longOrNull }.getOrNull()
            ?: return null
        return ceil((expiresAt * 1000.0 - System.currentTimeMillis()) / 86_400_000.0).toInt().coerceAtLeast(0)
    }
}
