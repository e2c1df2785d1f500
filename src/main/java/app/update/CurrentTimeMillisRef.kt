/*
 * Zero-argument function object returning the current wall-clock time in milliseconds.
 */
package app.update

object CurrentTimeMillisRef : Function0<Long> {
    override fun invoke(): Long = System.currentTimeMillis()
}
