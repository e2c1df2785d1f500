package app.vpn.session

sealed interface SessionState {
    data object Idle : SessionState
    data object Connecting : SessionState
    data object Reconnecting : SessionState
    data class Connected(val authReply: String, val gateway: String, val address: String) : SessionState
    data class Error(val message: String) : SessionState
}

/**
 * What a connect was asked for: the server host and port, its key and the voucher. openSession
 * takes the port as [protocolFlags] and the voucher as [socketFamily].
 */
data class ConnectionSettings(
    val voucher: String,
    val macCount: Int,
    val vpnPassword: String,
    val deviceIdentifier: String,
) {
    val protocolFlags: Long get() = macCount.toLong()
    val socketFamily: String get() = deviceIdentifier
}

enum class LogLevel { INFO, WARNING, ERROR }
