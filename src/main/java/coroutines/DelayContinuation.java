/*
 * Carries the state of Connection.i across suspension; on resume it records the result, flags
 * label and calls owner.i(0L, this), handing itself back so the call can read its saved state.
 */
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelayContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Connection owner;

    public DelayContinuation(Connection owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.i(0L, this);
    }
}
