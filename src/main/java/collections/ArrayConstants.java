package collections;

import androidx.collection.MutableIntList;

public abstract class ArrayConstants {
    public static final int zero = 0;

    static {
        // Constructs a MutableIntList of capacity 0 at class load; the instance is not kept.
        new MutableIntList(0);
    }
}
