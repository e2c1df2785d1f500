package collections;

import androidx.collection.MutableIntList;

public abstract class ArrayConstants {
    public static final int zero = 0;

    static {
        // Constructs a B_2 of 0 at class load; the instance is not kept.
        new MutableIntList(0);
    }
}
