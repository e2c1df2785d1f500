package app.vouchers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.voucher.VoucherStore
import app.voucher.remove
import app.voucher.select
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The vouchers screen: the stored vouchers and the selected index, with select and delete. */
class ElvoLiaViewModel(private val voucherStore: VoucherStore) : ViewModel() {
    val vouchers: StateFlow<List<String>> =
        voucherStore.vouchersFlow().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val selectedIndex: StateFlow<Int?> =
        voucherStore.selectedIndexFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun select(index: Int) = viewModelScope.launch { voucherStore.select(index) }

    fun delete(index: Int) = viewModelScope.launch { voucherStore.remove(index) }
}
