/*
 * Iterator singleton whose behaviour all comes from AbstractBcCodec, constructed with 0; INSTANCE
 * is the shared copy.
 */
package iterators;

import app.compat.AbstractBcCodec;

import java.util.Iterator;

public final class EmptyIterator<E> extends AbstractBcCodec implements Iterator {
    public static final EmptyIterator INSTANCE = new EmptyIterator();

    public EmptyIterator() {
        super(0);
    }
}
