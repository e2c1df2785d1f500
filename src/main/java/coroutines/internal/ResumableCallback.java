/*
 * A Continuation that runs with the empty coroutine context; resumeWith only records the delivered
 * result and clears completion, so a completion set before resuming is gone afterwards.
 */
package coroutines.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function3;

public final class ResumableCallback extends ResumableCallbackBase implements Continuation {
    public Function3 frame;
    public Continuation completion;
    public Object result;

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        this.completion = null;
        this.result = result;
    }
}
