package sync;

import kotlin.coroutines.Continuation;

/** Owner of elvolia.StateContinuation; nothing in the program creates one. */
public interface VoucherSyncer {
    Object sync(Object value, Continuation<?> continuation);
}
