package app.voucher

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on what one Preferences value holds: kind 0 the vouchers list, kind 1 the selected index
 * (null when none is stored).
 */
class IndexedCollector(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        downstream.emit(
            if (kind == 0) VoucherStore.parseVouchers(null, prefs[VoucherStore.VOUCHERS_KEY])
            else prefs[VoucherStore.SELECTED_INDEX_KEY],
        )
    }
}
