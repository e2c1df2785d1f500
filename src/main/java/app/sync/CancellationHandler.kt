package app.sync

/**
 * Cancellation callback of a lock waiter. Mode 0 unlocks on behalf of the
 * waiter's owner; any other mode first stores that owner on the mutex.
 */
class CancellationHandler(
    private val segment: Mutex,
    private val waiter: SegmentWaiter,
    private val mode: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (mode) {
            0 -> segment.unlock(waiter.owner)
            else -> {
                Mutex.ownerUpdater.set(segment, waiter.owner)
                segment.unlock(waiter.owner)
            }
        }
    }
}
