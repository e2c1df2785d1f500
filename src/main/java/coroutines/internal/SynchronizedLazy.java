/*
 * Computes a value once from the initializer and publishes it by compare-and-set on the volatile
 * field e, with UNINITIALIZED_VALUE marking the unset state. Several threads may run the
 * initializer at once, but only the first published result is kept and returned to every caller.
 */
package coroutines.internal;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "e");
    public volatile Function0 initializer;
    // Looked up by name through valueUpdater.
    public volatile Object e;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        this.e = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final Object getValue() {
        Object current = this.e;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        Function0 initializerFunction = this.initializer;
        // A null initializer means another thread has already published, so e is returned.
        if (initializerFunction != null) {
            Object newValue = initializerFunction.invoke();
            // Publish the value unless another thread has already done so.
            do {
                if (valueUpdater.compareAndSet(this, uninitialized, newValue)) {
                    this.initializer = null;
                    return newValue;
                }
            } while (valueUpdater.get(this) == uninitialized);
        }
        return this.e;
    }

    @Override
    public final boolean isInitialized() {
        return this.e != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        // Calls getValue only when already initialized, so toString never runs the initializer.
        return this.e != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
