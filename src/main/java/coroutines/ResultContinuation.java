/*
 * Continuation for Connection.h: each resume stores the result, sets label's top bit and calls
 * owner.h(0L, 0L, this), passing itself back so the call can read its saved state.
 */
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Connection owner;

    public ResultContinuation(Connection owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        Connection connection = this.owner;
        return connection.h(0L, 0L, this);
    }
}
