package app.info

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An update offered by the update feed. */
@Serializable
data class UpdateInfo(val version: Int, @SerialName("url") val downloadUrl: String)
