@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import mapping.DistinctByKeyCollector
import mapping.MappingCollector

/**
 * A flow whose collect behaviour is chosen by [variant]; [upstream] and [extra] mean different
 * things for each variant.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
class FlowAdapter(
    val upstream: Any?,
    val variant: Int,
    val extra: Any?,
) : Flow<Any?> {
    /**
     * A mismatched upstream or extra type throws ClassCastException when collection starts, not at
     * construction.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            0 -> (upstream as Flow<Any?>).collect(MappingCollector(collector, 3, extra))
            1 -> {
                // Runs the start action on a safe collector, then collects the flow in [extra].
                val safeCollector = SafeCollector(collector, currentCoroutineContext())
                try {
                    (upstream as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Released in finally so the intercepted continuation is freed even if the
                    // start action throws; the later collection uses the original collector.
                    safeCollector.releaseIntercepted()
                }
                (extra as Flow<Any?>).collect(collector)
            }
            2 -> {
                val previous = Ref.ObjectRef<Any?>()
                (upstream as Flow<Any?>).collect(DistinctByKeyCollector(previous, collector, extra))
            }
            3 -> {
                // Stops quietly when this collector aborts the upstream flow.
                val whileCollector = MappingCollector(extra, 4, collector)
                try {
                    (upstream as Flow<Any?>).collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // Identity check: an abort raised for a different collector is rethrown so
                    // that collector's own owner can stop.
                    if (e.owner !== whileCollector) {
                        throw e
                    }
                }
            }
            4 -> (upstream as Flow<Any?>).collect(MappingCollector(collector, 7, extra))
            else -> (upstream as Flow<Any?>).collect(MappingCollector(collector, 9, extra))
        }
    }
}
