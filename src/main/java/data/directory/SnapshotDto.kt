/*
 * Top-level directory snapshot wire type; every field may be missing, and server entries nest as
 * ServerDto.
 */
package data.directory

import kotlinx.serialization.Serializable

@Serializable
data class SnapshotDto(
    val version: Int? = null,
    val expires: String? = null,
    val servers: List<ServerDto>? = null,
    val signature: String? = null,
)
