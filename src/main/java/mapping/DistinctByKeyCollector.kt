package mapping

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Collector that drops a value whose key, given by [extra], equals the key of the value passed on
 * before it; [previous] holds that key.
 */
class DistinctByKeyCollector(
    private val previous: Ref.ObjectRef<Any?>,
    private val collector: FlowCollector<Any?>,
    private val extra: Any?,
) : FlowCollector<Any?> {
    private var started = false

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val key = (extra as (Any?) -> Any?)(value)
        if (started && previous.element == key) return
        started = true
        previous.element = key
        collector.emit(value)
    }
}
