package app.vpn

import mobileandroid.Mobileandroid

/** The VPN session calls of the native client library, one per step of a connect. */
open class VpnApi {
    open fun openSession(host: String, port: Long, voucher: String): String =
        Mobileandroid.connectClient(host, port, voucher)

    open fun openTransport(sessionId: String): Long = Mobileandroid.getConnectionFd(sessionId)

    open fun redeemVoucher(sessionId: String, label: String): String = Mobileandroid.sendVoucher(sessionId, label)

    open fun fetchGateway(sessionId: String): String = Mobileandroid.getVpnPolicyGateway(sessionId)

    open fun fetchAddress(sessionId: String): String = Mobileandroid.getVpnPolicyVpnIP(sessionId)

    open fun attachTun(sessionId: String, tunFd: Long): String = Mobileandroid.startTunWithFd(sessionId, tunFd)

    open fun close(sessionId: String) = Mobileandroid.closeSession(sessionId)

    open fun release(sessionId: String) = Mobileandroid.stopTun(sessionId)
}
