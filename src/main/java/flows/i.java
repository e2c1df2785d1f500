package flows;

import kotlin.coroutines.Continuation;

/** Owner of EmitContinuation (a) and MapContinuation (b); nothing in the program creates one. */
public interface i {
    Object a(Object value, Continuation<?> continuation);

    Object b(Object value, Continuation<?> continuation);
}
