/*
 * Manages one VPN session as a state machine published through a StateFlow, serialising connect,
 * reconnect and disconnect behind a single mutex. connectAndPublish runs connect and, on success,
 * remembers the request and registers a network-change callback that launches reconnect. reconnect
 * tears the session down and retries the remembered request on a fixed back-off schedule.
 * disconnect forgets the request so that any queued reconnect returns without acting. The shared
 * sessionId and pendingRequest fields are read and written by these paths, and the state is reset
 * to Idle only by disconnect.
 */
package app.vpn.session

import android.content.Context
import app.config.VpnConfigStore
import app.core.ConnectionNotifier
import app.core.LogBuffer
import app.vpn.VpnApi
import com.solvolix.tv.service.VpnPermissionGate
import com.solvolix.tv.service.VpnServiceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class VpnSessionManager(
    val api: VpnApi,
    val context: Context?,
    val permissionGate: VpnPermissionGate?,
    val vpnController: VpnServiceController?,
    val configStore: VpnConfigStore?,
    val notifier: ConnectionNotifier,
    val nameProvider: () -> String
) {
    companion object {
        /**
         * Each entry is one reconnect attempt, so the list size is the attempt count: five
         * attempts, waiting 1+2+5+10+15 = 33 seconds in total before giving up.
         */
        val retryDelaysSeconds = listOf(1, 2, 5, 10, 15)
    }

    // Waits the given number of seconds before a reconnect attempt
    val delayer: suspend (Int) -> Unit = { seconds -> delay(seconds * 1000L) }

    /**
     * SupervisorJob keeps one failed reconnect coroutine from cancelling the scope. With no
     * dispatcher given, launches run on Dispatchers.Default.
     */
    val scope = CoroutineScope(SupervisorJob())

    val logger = LogBuffer()

    val state = MutableStateFlow<SessionState>(SessionState.Idle)
    val stateFlow: StateFlow<SessionState> = state.asStateFlow()

    /**
     * Holds an id only after openSession succeeds; teardown and the connect failure paths null it
     * so a session is never closed twice.
     */
    var sessionId: String? = null

    /**
     * Set only after a successful connectAndPublish. Its presence is what lets reconnect act;
     * disconnect clears it.
     */
    var pendingRequest: ConnectionSettings? = null

    /**
     * Mutex is not reentrant, which is why the notifier callbacks launch reconnect in a new
     * coroutine instead of calling it inside the lock.
     */
    val mutex = Mutex()

    suspend fun connectAndPublish(host: String, port: Int, serverKey: String, voucher: String): SessionState {
        return mutex.withLock {
            val current = state.value
            // An already connected session is returned as is, so repeated calls do not open a
            // second session.
            if (current is SessionState.Connected) return current
            val request = ConnectionSettings(host, port, serverKey, voucher)
            val result = connect(request)
            if (result is SessionState.Connected) {
                pendingRequest = request
                // Clearing first ensures only one reconnect callback is registered at a time.
                notifier.clear()
                // Reconnect whenever the network changes
                notifier.add { scope.launch { reconnect() } }
            }
            result
        }
    }

    suspend fun reconnect(): SessionState {
        return mutex.withLock {
            // With no remembered request, for example after disconnect, a queued reconnect just
            // reports the current state.
            val request = pendingRequest ?: return state.value
            notifier.clear()
            logger.log("reconnect: starting (network change)")
            state.value = SessionState.Reconnecting
            // Teardown before the first attempt releases the old session and unbinds the service,
            // so connect can bind again.
            teardown()
            for ((index, delaySeconds) in retryDelaysSeconds.withIndex()) {
                val attempt = index + 1
                val totalAttempts = retryDelaysSeconds.size
                logger.log("reconnect attempt $attempt/$totalAttempts (wait ${delaySeconds}s)")
                delayer(delaySeconds)
                // A failed connect leaves the state as Error, so Reconnecting is republished
                // before every attempt.
                state.value = SessionState.Reconnecting
                val result = connect(request)
                if (result is SessionState.Connected) {
                    logger.log("reconnect: success on attempt $attempt")
                    notifier.clear()
                    notifier.add { scope.launch { reconnect() } }
                    return result
                }
                val errMsg = (result as? SessionState.Error)?.let { " (${it.message})" } ?: ""
                logger.log("reconnect: attempt $attempt failed$errMsg", LogLevel.WARNING)
            }
            // The lock is held through all waits, so a disconnect issued during the retries runs
            // only after they end.
            logger.log("reconnect: exhausted ${retryDelaysSeconds.size} attempts", LogLevel.ERROR)
            val errorState = SessionState.Error("reconnect exhausted")
            state.value = errorState
            notifier.clear()
            errorState
        }
    }

    suspend fun disconnect(): SessionState {
        return mutex.withLock {
            logger.log("disconnect requested")
            notifier.clear()
            pendingRequest = null
            teardown()
            state.value = SessionState.Idle
            logger.log("disconnected")
            SessionState.Idle
        }
    }

    // Closes and releases the open session, ignoring failures, then unbinds the service; a
    // [reason] is published as the Error state.
    suspend fun teardown(reason: String? = null) {
        // The id is cleared before the calls; runCatching means a failing close or release cannot
        // stop the unbind.
        val openSessionId = sessionId
        sessionId = null
        if (openSessionId != null) {
            runCatching { api.close(openSessionId) }
            runCatching { api.release(openSessionId) }
        }
        vpnController?.unbind()
        if (reason != null) errorState(reason)
    }

    suspend fun connect(request: ConnectionSettings): SessionState {
        // Every failure path below goes through errorState, so callers always see either Error or
        // Connected.
        state.value = SessionState.Connecting
        logger.log("connect: ${request.host}:${request.port}")
        val gate = permissionGate
        if (gate != null) {
            val ctx = context ?: return errorState("missing context for VPN prepare")
            val consented = gate.requestConsent(ctx)
            if (!consented) {
                return errorState("VPN consent denied")
            }
            logger.log("vpn consent granted")
        }
        val controller = vpnController
        if (controller != null) {
            val bound = controller.bind()
            if (!bound) {
                return errorState("VPN service did not bind")
            }
            logger.log("vpn service bound")
        }
        val newSessionId = api.openSession(request.host, request.port.toLong(), request.voucher)
        // The api reports failures as strings with an "error: " prefix; the remainder becomes the
        // error message.
        if (newSessionId.startsWith("error: ")) {
            controller?.unbind()
            return errorState(newSessionId.removePrefix("error: "))
        }
        sessionId = newSessionId
        logger.log("transport open: session ${newSessionId.take(8)}…")
        if (controller != null) {
            val rawFd = api.openTransport(newSessionId)
            // Only a positive descriptor is protected; zero or negative values skip the step.
            if (rawFd > 0L) {
                controller.protect(rawFd.toInt())
                val fd = rawFd
                logger.log("socket protected (fd=$fd)")
            }
        }
        val baseName = nameProvider()
        // With name "tv" and server key "k", the label is "tv\nk". An empty name sends the
        // key alone.
        val label = if (baseName.isNotEmpty()) "$baseName\n${request.serverKey}" else request.serverKey
        val authReply = api.redeemVoucher(newSessionId, label)
        // An empty reply is treated as a failure just like an "error: " reply.
        if (authReply.startsWith("error: ") || authReply.isEmpty()) {
            api.release(newSessionId)
            sessionId = null
            controller?.unbind()
            return errorState(
                if (authReply.startsWith("error: ")) authReply.removePrefix("error: ") else "empty voucher reply"
            )
        }
        logger.log("voucher accepted")
        val gatewayIp = api.fetchGateway(newSessionId)
        val assignedIp = api.fetchAddress(newSessionId)
        // An empty assigned address skips TUN setup, yet the session is still published as
        // Connected.
        if (controller != null && assignedIp.isNotEmpty()) {
            val allowedApps = configStore?.allowedPackages?.first() ?: emptySet()
            val allowListSize = allowedApps.size
            logger.log(
                if (allowedApps.isEmpty()) "allowlist: full tunnel (no apps selected)"
                else "allowlist: $allowListSize app(s)"
            )
            // A prefix length of 32 routes only the single assigned address. An empty set is
            // logged as a full tunnel.
            val tunFd = controller.establishTun(assignedIp, 32, allowedApps)
            if (tunFd <= 0L) {
                api.release(newSessionId)
                sessionId = null
                controller.unbind()
                return errorState("could not establish TUN")
            }
            val tunReply = api.attachTun(newSessionId, tunFd)
            // The TUN is closed before release, undoing the steps in reverse order.
            if (tunReply.startsWith("error: ")) {
                controller.closeTun()
                api.release(newSessionId)
                sessionId = null
                controller.unbind()
                return errorState(tunReply.removePrefix("error: "))
            }
            logger.log("TUN up: ip=$assignedIp gw=$gatewayIp")
        }
        val connectedState = SessionState.Connected(authReply, gatewayIp, assignedIp)
        state.value = connectedState
        logger.log("connected")
        return connectedState
    }

    fun errorState(message: String): SessionState.Error {
        // An empty message is published and logged as "unknown error", so the Error state never
        // holds empty text.
        val text = message.ifEmpty { "unknown error" }
        val errorState = SessionState.Error(text)
        state.value = errorState
        val logMsg = message.ifEmpty { "unknown error" }
        logger.log(logMsg, LogLevel.ERROR)
        return errorState
    }
}
