/*
 * Holds the decoded share reply; fields default to null so absent keys still decode.
 */
package app.share

import kotlinx.serialization.Serializable

/**
 * createShare rejects a null code or expires_at, and turns a null short_code into an empty string.
 */
@Serializable
internal data class CreateShareDto(
    val code: String? = null,
    val short_code: String? = null,
    val expires_at: Long? = null,
)
