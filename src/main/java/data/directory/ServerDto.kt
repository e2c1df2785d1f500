package data.directory

import kotlinx.serialization.Serializable

// Wire type for one server entry of a directory snapshot. Every field is
// nullable with a null default, so any of them may be missing from the JSON.

@Serializable
data class ServerDto(
    val id: String? = null,
    val endpoint: String? = null,
    val public_key: String? = null,
    val capabilities: List<String>? = null,
    val geo: String? = null,
    val weight: Int? = null,
)
