package app.model

/** A pairing code; [expiresAtRealtimeMs] is its expiry on SystemClock.elapsedRealtime's clock. */
data class ShareCode(
    val code: String,
    val shortCode: String,
    val expiresAt: Long,
    val expiresAtRealtimeMs: Long?,
)
