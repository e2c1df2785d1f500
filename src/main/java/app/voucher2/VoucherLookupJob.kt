package app.voucher2

import kotlinx.coroutines.flow.first

/**
 * Resolves the servers of [voucherId] through the server resolver and publishes
 * the one matching the selected server as [ServerInfo].
 */
internal class VoucherLookupJob(
    private val viewModel: MainViewModel,
    private val voucherId: String,
) {
    suspend operator fun invoke() {
        // A failing resolve counts as no servers, so selectedServerState is left as it was instead of the
        // job throwing.
        val servers = runCatching { viewModel.serverResolver.resolve(voucherId) }.getOrElse { emptyList() }
        val selectedId = viewModel.voucherStore.selectedServerFlow().first()
        val server = MainViewModel.findServerById(servers, selectedId)
        if (server != null) {
            viewModel.selectedServerState.value = ServerInfo(server.id ?: server.endpoint, server.geo)
        }
    }
}
