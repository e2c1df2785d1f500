/*
 * Holds a decoded poll reply; status and voucher are null when the key is absent.
 */
package app.share

import kotlinx.serialization.Serializable

@Serializable
internal data class PollDto(
    val status: String? = null,
    val voucher: String? = null,
)
