package app.servers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resolver.ServerResolver
import app.server.Server
import app.server.ServerJson
import app.voucher.VoucherStore
import app.voucher.selectServer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The servers of the selected voucher: the directory's, or the voucher's own list when the
 * directory can't be read; and the picked one, kept as the selected endpoint.
 */
class ServerListViewModel(
    private val voucherStore: VoucherStore,
    private val serverResolver: ServerResolver,
) : ViewModel() {
    private val serversState = MutableStateFlow<List<Server>>(emptyList())
    val servers: StateFlow<List<Server>> = serversState.asStateFlow()
    val selectedEndpoint: StateFlow<String?> =
        voucherStore.selectedServerFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch {
            combine(voucherStore.vouchersFlow(), voucherStore.selectedIndexFlow()) { vouchers, index ->
                vouchers.getOrNull(index ?: 0)
            }.collect { voucher ->
                serversState.value = if (voucher == null) emptyList() else
                    runCatching { serverResolver.resolve(voucher) }.getOrElse { ServerJson.servers(voucher) }
            }
        }
    }

    fun select(server: Server) = viewModelScope.launch { voucherStore.selectServer(server.endpoint) }
}
