/*
 * Saved state of the owner's b call: combiner and both sources survive suspension, and each resume
 * records the result, flags label and calls owner.b(null, this).
 */
package flows;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ZipContinuation extends ContinuationImpl {
    public Combiner combiner;
    public Object result;
    public final k_2 owner;
    public int label;
    public ZipSource first;
    public ZipSource second;

    public ZipContinuation(k_2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
