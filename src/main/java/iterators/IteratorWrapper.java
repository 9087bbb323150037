/*
 * Delegating iterator: hasNext and remove go straight to the wrapped iterator, and next passes
 * each element through transform, which subclasses can override to map elements. The kind chosen
 * at construction changes only how a null delegate is rejected.
 */
package iterators;

import java.util.Iterator;

import app.strings.NativeCore;

public abstract class IteratorWrapper implements Iterator {
    public final int kind;
    public final Iterator delegate;

    public IteratorWrapper(int i, Iterator it) {

        this.kind = i;

        switch (i) {

            default:

                // Every kind except 1 takes this branch and rejects a null iterator with a
                // NullPointerException that carries a message.
                if (it == null) {

                    throw new NullPointerException(NativeCore.d(899198829));

                }

                this.delegate = it;

                return;

            case 1:

                // Kind 1 rejects null through getClass, which throws a NullPointerException
                // without a message.
                it.getClass();

                this.delegate = it;

                return;



        }

    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public Object next() {
        return transform(this.delegate.next());
    }

    @Override
    public void remove() {
        switch (this.kind) {
            case 0:
                this.delegate.remove();
                return;
            default:
                this.delegate.remove();
                return;
        }
    }

    /** Each element as next hands it on; subclasses that override next keep it unchanged. */
    public Object transform(Object obj) {
        return obj;
    }
}
