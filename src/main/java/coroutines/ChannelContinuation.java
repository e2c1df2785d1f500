/*
 * Keeps the state of the owner's h0 call between suspensions: its fields save values across a
 * suspend point, and each resume stores the result, flags label and calls owner.h0(0L, 0L, this)
 * again.
 */
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelContinuation extends ContinuationImpl {
    public long length;
    public e_2 channel;
    public long position;
    public Object result;
    public int label;
    public final e_2 owner;

    public ChannelContinuation(e_2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.h0(0L, 0L, this);
    }
}
