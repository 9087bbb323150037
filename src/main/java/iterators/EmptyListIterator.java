/*
 * Singleton Iterator built on AbstractBcCodec with argument 0 and reached through INSTANCE; it
 * adds no members of its own.
 */
package iterators;

import app.compat.AbstractBcCodec;

import java.util.Iterator;

public final class EmptyListIterator<E> extends AbstractBcCodec implements Iterator {
    public static final EmptyListIterator INSTANCE = new EmptyListIterator();

    public EmptyListIterator() {
        super(0);
    }
}
