package collections;

public final class IntRangeIterator extends q2.y_2 {
    public int index;
    public final H_2 source;

    public IntRangeIterator(H_2 source) {
        this.source = source;
    }

    /**
     * Returns source.d at the current index, then advances. hasNext rereads source.f() on every
     * call.
     */
    @Override
    public final int a() {
        int i = this.index;
        this.index = i + 1;
        return this.source.d(i);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.source.f();
    }
}
