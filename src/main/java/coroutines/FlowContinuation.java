/*
 * Saved state for the owner's j0 call: channel and position survive suspension, and each resume
 * stores the result, flags label and calls owner.j0(0L, this) again.
 */
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public e_2 channel;
    public long position;
    public Object result;
    public final e_2 owner;
    public int label;

    public FlowContinuation(e_2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.j0(0L, this);
    }
}
