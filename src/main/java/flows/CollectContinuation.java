/*
 * Saved state for c_2.a: upstream and collector survive suspension, and each resume stores the
 * result, flags label and calls c_2.a(owner, this) again.
 */
package flows;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Upstream upstream;
    public Object result;
    public final c_2 owner;
    public int label;
    public c_2 collector;

    public CollectContinuation(c_2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return c_2.a(this.owner, this);
    }
}
