/*
 * Holds the suspended state of the owner's a call: emitter, value and done survive suspension, and
 * each resume stores the result, sets label's top bit and calls owner.a(null, this).
 */
package flows;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public i emitter;
    public final i owner;
    public int label;
    public c_2 value;
    public boolean done;

    public EmitContinuation(i owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
