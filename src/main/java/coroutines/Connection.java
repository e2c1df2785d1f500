package coroutines;

import kotlin.coroutines.Continuation;

/** Owner of ResultContinuation (h) and DelayContinuation (i); nothing in the program creates one. */
public interface Connection {
    Object h(long first, long second, Continuation<?> continuation);

    Object i(long value, Continuation<?> continuation);
}
