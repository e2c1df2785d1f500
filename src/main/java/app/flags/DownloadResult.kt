package app.flags

/**
 * Raw bytes of a downloaded flag image.
 *
 * @property bytes encoded image bytes as received.
 */
data class DownloadResult(val bytes: ByteArray)
