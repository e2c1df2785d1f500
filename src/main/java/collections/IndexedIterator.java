package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an e_2 (kind 0 or 1) or an f (kind 2) by index; for maps, kind chooses e or h.
 */
public final class IndexedIterator implements Iterator, D2.a_2 {
    public int position;
    public boolean removable;
    public int size;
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
                element = ((e_2) this.source).e(i);
                break;
            case 1:
                element = ((e_2) this.source).h(i);
                break;
            default:
                element = ((f) this.source).e[i];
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
        // Steps back one so position refers to the removed index again; size drops by one to
        // match.
        int i = this.position - 1;
        this.position = i;
        switch (this.kind) {
            case 0:
                ((e_2) this.source).f(i);
                break;
            case 1:
                ((e_2) this.source).f(i);
                break;
            default:
                ((f) this.source).b(i);
                break;
        }
        this.size--;
        // One remove per next(); a second call throws IllegalStateException.
        this.removable = false;
    }

    public IndexedIterator(f set) {
        // size is read once from set.f; later changes made outside this iterator are not seen.
        this(set.f);
        this.kind = 2;
        this.source = set;
    }

    public IndexedIterator(e_2 map, int kind) {
        this(map.f);
        this.kind = kind;
        // Both branches store the same map; only kind separates keys from values in next().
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
