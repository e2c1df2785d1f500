package app.sync

/** A lock waiter, as CancellationHandler reads it; nothing in the program creates one. */
interface SegmentWaiter {
    val owner: Any?
}
