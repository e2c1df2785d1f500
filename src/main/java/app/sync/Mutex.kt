package app.sync

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** The lock that CancellationHandler releases; nothing in the program creates one. */
abstract class Mutex {
    @Volatile
    @JvmField
    var owner: Any? = null

    abstract fun unlock(owner: Any?)

    companion object {
        @JvmField
        val ownerUpdater: AtomicReferenceFieldUpdater<Mutex, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(Mutex::class.java, Any::class.java, "owner")
    }
}
