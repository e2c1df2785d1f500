package flows;

import kotlin.coroutines.Continuation;

/** Owner of ZipContinuation; nothing in the program creates one. */
public interface k_2 {
    Object b(Object value, Continuation<?> continuation);
}
