/*
 * An Error, not an Exception, that carries only a message.
 */
package coroutines.internal;

public final class IllegalStateError extends Error {
    public IllegalStateError(String message) {
        super(message);
    }
}
