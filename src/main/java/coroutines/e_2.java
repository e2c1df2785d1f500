package coroutines;

import kotlin.coroutines.Continuation;

/** Owner of ChannelContinuation (h0) and FlowContinuation (j0); nothing in the program creates one. */
public interface e_2 {
    Object h0(long length, long position, Continuation<?> continuation);

    Object j0(long position, Continuation<?> continuation);
}
