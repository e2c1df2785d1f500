package app.update

/** What a download emits: progress, then [DownloadDone]. */
sealed interface DownloadResult

data class DownloadProgress(val downloaded: Long, val total: Long) : DownloadResult
