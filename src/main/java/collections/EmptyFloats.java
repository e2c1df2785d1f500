/*
 * Holds a shared empty float array; its static block builds the metadata words and value array of
 * a hash table sized from ScatterMapKt.unloadedCapacity(0) and keeps neither of them.
 */
package collections;

import androidx.collection.ScatterMapKt;

public abstract class EmptyFloats {
    public static final float[] emptyFloats = new float[0];

    static {
        long[] metadata = ScatterMapKt.EmptyGroup;
        int requested = ScatterMapKt.unloadedCapacity(0);
        int capacity = 0;
        if (requested > 0) {
            capacity = Math.max(7, ScatterMapKt.normalizeCapacity(requested));
        }
        if (capacity != 0) {
            // Example: capacity 7 gives ((7 + 15) & -8) >> 3 = 2 metadata words, then groupIndex 0
            // and bitShift 56.
            metadata = new long[((capacity + 15) & (-8)) >> 3];
            java.util.Arrays.fill(metadata, ScatterMapKt.AllEmpty);
        }
        int groupIndex = capacity >> 3;
        int bitShift = (capacity & 7) << 3;
        // Sets the byte after the last slot to 0xFF.
        metadata[groupIndex] = (metadata[groupIndex] & (~(255L << bitShift))) | (255L << bitShift);
        float[] values = new float[capacity];
    }
}
