package app.voucher2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resolver.ServerResolver
import app.server.Server
import app.voucher.VoucherStore
import app.vpn.session.VpnSessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainViewModel(
    val supervisor: VpnSessionManager,
    val voucherStore: VoucherStore,
    val serverResolver: ServerResolver,
) : ViewModel() {

    // -- Mirrored from the supervisor --
    val statusLive = supervisor.stateFlow

    val voucherLive = voucherStore.vouchersFlow()

    /** Whether a voucher is currently selected. */
    val loadingState = MutableStateFlow(false)
    /**
     * Read-only views; only the jobs in this package write the mutable states.
     */
    val loadingLive = loadingState.asStateFlow()

    /** Label and remaining days of the currently-selected voucher. null when none is selected. */
    val selectedVoucherState = MutableStateFlow<VoucherInfo?>(null)
    val selectedVoucherLive = selectedVoucherState.asStateFlow()

    /** Id and geo of the server picked for the current voucher. */
    val selectedServerState = MutableStateFlow<ServerInfo?>(null)
    val selectedServerLive = selectedServerState.asStateFlow()

    init {
        // Gets viewModelScope, so the lookup jobs it launches are cancelled with the ViewModel.
        viewModelScope.launch { ObserveServersJob(this@MainViewModel)(this) }
        // Both jobs, plus each lookup, write selectedServerState; the last write wins.
        viewModelScope.launch { RefreshServersJob(this@MainViewModel)() }
    }

    fun onConnectPressed() {
        viewModelScope.launch { ConnectJob(this@MainViewModel)() }
    }

    fun onDisconnectPressed() {
        viewModelScope.launch { supervisor.disconnect() }
    }

    /** Replays the last connect, with the supervisor's back-off, after the attempts ran out. */
    fun onRetryPressed() {
        viewModelScope.launch { AwaitConnectionJob(this@MainViewModel)() }
    }

    /** Voucher at the stored index (0 when none is stored), or null if there is none. */
    suspend fun currentVoucher(): String? {
        val vouchers = voucherStore.vouchersFlow().first()
        val index = voucherStore.selectedIndexFlow().first()
        // A null index is read as 0; an index past the end gives null.
        return vouchers.getOrNull(index ?: 0)
    }

    /**
     * findServerById matches on endpoint, not id. A null or unmatched id still returns the first
     * server; only an empty list gives null.
     */
    companion object {
        /** Finds a server by its endpoint. Falls back to the first available one. */
        fun findServerById(servers: List<Server>, id: String?): Server? =
            servers.find { it.endpoint == id } ?: servers.firstOrNull()
    }
}
