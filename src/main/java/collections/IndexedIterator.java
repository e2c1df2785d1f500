/*
 * Iterates by index over a SimpleArrayMap's keys or values or an ArraySet's values, and supports
 * removal. next reads the element at position and advances; remove deletes the element that next
 * just returned, moves position back onto that index and lowers size, so iteration continues over
 * the remaining elements. size is fixed when the iterator is built and changes only through
 * remove.
 */
package collections;

import androidx.collection.ArraySet;
import androidx.collection.SimpleArrayMap;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMutableIterator;

/**
 * Walks a SimpleArrayMap (kind 0 or 1) or an ArraySet (kind 2) by index; for maps, kind chooses keys or values.
 */
public final class IndexedIterator implements Iterator, KMutableIterator {
    /**
     * Index that the next call to next reads.
     */
    public int position;
    /**
     * Set by next and cleared by remove, so each remove needs its own preceding next.
     */
    public boolean removable;
    public int size;
    /**
     * 0 reads map keys and 1 reads map values; any other value treats source as an ArraySet.
     */
    public int kind;
    public Object source;

    public IndexedIterator(int size) {
        this.size = size;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.position;
        Object element = null;
        switch (this.kind) {
            case 0:
                element = ((SimpleArrayMap) this.source).keyAt(i);
                break;
            case 1:
                element = ((SimpleArrayMap) this.source).valueAt(i);
                break;
            default:
                element = ((ArraySet) this.source).valueAt(i);
                break;
        }
        this.position++;
        this.removable = true;
        return element;
    }

    @Override
    public final void remove() {
        if (!this.removable) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // Example: after next returns index 2, position is 3; remove sets it back to 2 and removes
        // index 2.
        int i = this.position - 1;
        this.position = i;
        switch (this.kind) {
            case 0:
                ((SimpleArrayMap) this.source).removeAt(i);
                break;
            case 1:
                ((SimpleArrayMap) this.source).removeAt(i);
                break;
            default:
                ((ArraySet) this.source).removeAt(i);
                break;
        }
        this.size--;
        this.removable = false;
    }

    public IndexedIterator(ArraySet set) {
        // size is read once from set.size(); later changes made outside this iterator are not seen.
        this(set.size());
        this.kind = 2;
        this.source = set;
    }

    public IndexedIterator(SimpleArrayMap map, int kind) {
        this(map.size());
        this.kind = kind;
        switch (kind) {
            case 1:
                this.source = map;
                break;
            default:
                this.source = map;
                break;
        }
    }
}
