package app.vpn.session

sealed interface SessionState {
    data object Idle : SessionState
    data object Connecting : SessionState
    data object Reconnecting : SessionState
    data class Connected(val authReply: String, val gateway: String, val address: String) : SessionState
    data class Error(val message: String) : SessionState
}

/** What a connect was asked for: the server host and port, its key and the voucher. */
data class ConnectionSettings(
    val host: String,
    val port: Int,
    val serverKey: String,
    val voucher: String,
)

enum class LogLevel { INFO, WARNING, ERROR }
