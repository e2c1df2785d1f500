/*
 * Zero-argument function object whose every invocation returns null.
 */
package app.functions

object NullProvider : Function0<Any?> {
    override fun invoke(): Any? = null
}
