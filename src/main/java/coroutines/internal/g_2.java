package coroutines.internal;

/** A lazily computed value, as SynchronizedLazy implements it. */
public interface g_2 {
    Object getValue();
}
