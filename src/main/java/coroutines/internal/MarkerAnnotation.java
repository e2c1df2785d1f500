/*
 * A member-less annotation; without @Retention it cannot be read reflectively at run time.
 */
package coroutines.internal;

public @interface MarkerAnnotation {
}
