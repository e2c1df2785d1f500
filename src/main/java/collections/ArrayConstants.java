package collections;

public abstract class ArrayConstants {
    public static final int zero = 0;

    static {
        // Constructs a B_2 of 0 at class load; the instance is not kept.
        new B_2(0);
    }
}
