/*
 * Read-only view of another iterator: hasNext and next forward to the delegate, while remove
 * always throws UnsupportedOperationException, so callers cannot change the source through it.
 */
package iterators;

import java.util.Iterator;

import app.collections.UnmodifiableMarker;

import app.strings.NativeCore;

public final class UnmodifiableIterator<E> implements Iterator<E>, UnmodifiableMarker {
    public final Iterator<? extends E> delegate;

    public UnmodifiableIterator(Iterator<? extends E> it) {
        // The delegate is not null-checked here; a null delegate fails with NullPointerException
        // on the first hasNext or next.
        this.delegate = it;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final E next() {
        return this.delegate.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException(NativeCore.d(2131133252));
    }
}
