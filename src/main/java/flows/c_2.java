package flows;

import kotlin.coroutines.Continuation;

/** Owner of CollectContinuation; nothing in the program creates one. */
public interface c_2 {
    static Object a(c_2 owner, Continuation<?> continuation) {
        throw new UnsupportedOperationException();
    }
}
