package coroutines.internal;

/** Base of ResumableCallback; nothing in the program creates one. */
public abstract class ResumableCallbackBase {
}
