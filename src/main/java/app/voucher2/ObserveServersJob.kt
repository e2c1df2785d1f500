package app.voucher2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/** Combines the voucher list with the selected index and reacts to the resulting voucher. */
internal class ObserveServersJob(private val viewModel: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val collector = ServerCollector(viewModel, scope)
        // Re-emits when either flow changes; a null index means 0, and an out-of-range index
        // yields null, which clears the state.
        combine(viewModel.voucherStore.vouchersFlow(), viewModel.voucherStore.selectedIndexFlow()) { vouchers, index ->
            vouchers.getOrNull(index ?: 0)
        }.collect { voucherId -> collector.collect(voucherId) }
    }
}
