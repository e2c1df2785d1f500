package app.voucher2

import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException

/** Resolves the current voucher's servers and hands the selected endpoint off to the supervisor. */
internal class ConnectJob(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        val voucherId = viewModel.currentVoucher() ?: return
        val servers = runCatching { viewModel.serverResolver.resolve(voucherId) }.getOrElse { error ->
            // A failed lookup is reported as such; cancellation goes on to the caller.
            if (error is CancellationException) throw error
            viewModel.supervisor.teardown(reason = "server lookup failed: ${error.message}")
            return
        }
        val selectedId = viewModel.voucherStore.selectedServerFlow().first()
        val server = MainViewModel.findServerById(servers, selectedId)
        // With no server at all the session is torn down rather than left connecting.
        if (server == null) {
            viewModel.supervisor.teardown(reason = "no servers available")
            return
        }
        val endpoint = server.endpoint
        // Expects "host:port" with a non-empty host and port.
        val colon = endpoint.indexOf(':')
        // colon > 0 rules out an empty host and the second check an empty port. The first colon
        // splits, so "h:1:2" gives port "1:2", which fails parsing. "host:443" gives ("host",
        // 443).
        val (host, port) = if (colon > 0 && colon != endpoint.length - 1) {
            val hostPart = endpoint.substring(0, colon)
            val portPart = endpoint.substring(colon + 1).toIntOrNull()
            if (portPart != null) hostPart to portPart else null
        } else {
            null
        } ?: run {
            viewModel.supervisor.teardown(reason = "invalid endpoint: $endpoint")
            return
        }
        viewModel.supervisor.connectAndPublish(host, port, server.key, voucherId)
    }
}
