package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.voucher.VoucherStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The stored vouchers, null until the store was read. */
class VouchersViewModel(voucherStore: VoucherStore) : ViewModel() {
    val vouchers: StateFlow<List<String>?> =
        voucherStore.vouchersFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
