package app.voucher2

import app.server.ServerJson

/** Follows the selected server and publishes it as [ServerInfo] for the current voucher. */
internal class RefreshServersJob(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // Runs on every selected-server change and skips while no voucher is current.
        viewModel.voucherStore.selectedServerFlow().collect { selectedId ->
            val voucherId = viewModel.currentVoucher() ?: return@collect
            // A resolver failure becomes an empty list and falls through to the voucher's own
            // servers; if both are empty, selectedServerState is unchanged.
            val servers = runCatching { viewModel.serverResolver.resolve(voucherId) }.getOrElse { emptyList() }
            // Falls back to the servers listed in the voucher itself.
            val server = MainViewModel.findServerById(servers, selectedId)
                ?: MainViewModel.findServerById(ServerJson.servers(voucherId), selectedId)
            if (server != null) {
                viewModel.selectedServerState.value = ServerInfo(server.id ?: server.endpoint, server.geo)
            }
        }
    }
}
