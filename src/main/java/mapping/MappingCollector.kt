@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package mapping

import androidx.datastore.preferences.core.Preferences
import app.voucher.VoucherStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * The collectors behind FlowAdapter, chosen by [kind]: 3 maps each value through [b] into the
 * collector [a]; 4 passes values to the collector [b] while the predicate [a] holds, then aborts
 * the upstream; 7 emits the selected server endpoint of each Preferences value into [a]; any other
 * kind passes on the values for which the predicate [b] holds.
 */
class MappingCollector(val a: Any?, val kind: Int, val b: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> (a as FlowCollector<Any?>).emit((b as (Any?) -> Any?)(value))
            4 -> if ((a as (Any?) -> Boolean)(value)) (b as FlowCollector<Any?>).emit(value) else throw AbortFlowException(this)
            7 -> (a as FlowCollector<Any?>).emit((value as Preferences)[VoucherStore.SELECTED_SERVER_ENDPOINT_KEY])
            else -> if ((b as (Any?) -> Boolean)(value)) (a as FlowCollector<Any?>).emit(value)
        }
    }
}
