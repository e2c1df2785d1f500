/*
 * Continuation for the owner's b call; unlike the other continuations here, resuming stores the
 * incoming value in mapped rather than result, then flags label and calls owner.b(null, this).
 */
package flows;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapContinuation extends ContinuationImpl {
    public Object mapped;
    public Object result;
    public final i owner;
    public int label;
    public Object value;
    public i emitter;
    public MapSource source;

    public MapContinuation(i owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.mapped = result;
        // Marks the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
