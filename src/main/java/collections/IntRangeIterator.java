package collections;

import androidx.collection.IntList;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public int index;
    public final IntList source;

    public IntRangeIterator(IntList source) {
        this.source = source;
    }

    /**
     * Returns source.get at the current index, then advances. hasNext rereads source.getSize() on every
     * call.
     */
    @Override
    public final int nextInt() {
        int i = this.index;
        this.index = i + 1;
        return this.source.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.source.getSize();
    }
}
