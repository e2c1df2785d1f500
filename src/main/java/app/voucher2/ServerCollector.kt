package app.voucher2

import app.server.ServerJson
import app.util.stringOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Reacts to the currently-selected voucher:
 *   - null -> clears the voucher and server state.
 *   - non-null -> publishes its label, picks a server from the voucher's own list
 *     and starts a [VoucherLookupJob] for it.
 */
internal class ServerCollector(
    private val viewModel: MainViewModel,
    private val scope: CoroutineScope,
) {
    private var lookup: Job? = null

    suspend fun collect(voucherId: String?) {
        // True exactly when a voucher is selected; it does not track any lookup in progress.
        viewModel.loadingState.value = voucherId != null
        viewModel.selectedVoucherState.value = voucherId?.let {
            val name = ServerJson.parse(it)?.stringOrNull("name")
            val id = ServerJson.parse(it)?.stringOrNull("voucherId")
            // Label falls back from "name" to "voucherId" to the first 8 characters of the raw
            // voucher plus "…".
            val displayName = name?.takeIf { n -> n.isNotEmpty() }
                ?: id?.takeIf { v -> v.isNotEmpty() }
                ?: "${it.take(8)}…"
            VoucherInfo(displayName, ServerJson.daysLeft(it))
        }
        // Publishes a server from the voucher's own list at once; the launched lookup may
        // overwrite it later.
        viewModel.selectedServerState.value = if (voucherId == null) {
            null
        } else {
            val selected = viewModel.voucherStore.selectedServerFlow().first()
            val servers = ServerJson.servers(voucherId)
            val server = MainViewModel.findServerById(servers, selected)
            server?.let { ServerInfo(it.id ?: it.endpoint, it.geo) }
        }
        // The earlier voucher's lookup is cancelled, so it cannot finish last and publish its server.
        lookup?.cancel()
        if (voucherId != null) {
            // Not awaited, so collect returns before the resolver answers.
            lookup = scope.launch { VoucherLookupJob(viewModel, voucherId)() }
        }
    }
}
