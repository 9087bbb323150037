/*
 * Base iterator over an indexable source. Subclasses supply elementAt and removeAt, and this class
 * keeps the cursor, the remaining size and whether a removal is allowed now. size must equal the
 * element count when the iterator is built.
 */
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class IndexedIterator<T> implements Iterator<T>, kotlin.jvm.internal.markers.KMutableIterator {
    public int size;
    public int index;
    public boolean removable;

    public IndexedIterator(int size) {
        this.size = size;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final T next() {
        if (!hasNext()) throw new NoSuchElementException();
        T elementAt = elementAt(this.index);
        this.index++;
        this.removable = true;
        return elementAt;
    }

    public abstract T elementAt(int index);

    @Override
    public final void remove() {
        // Only one remove is allowed per next(). index steps back onto the removed slot: with size
        // 3, after one next() remove calls removeAt(0) and leaves index 0 and size 2.
        if (!this.removable) throw new IllegalStateException("Call next() before removing an element.");
        removeAt(--this.index);
        this.size--;
        this.removable = false;
    }

    public abstract void removeAt(int index);
}
