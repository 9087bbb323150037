/*
 * Abstract base built on AbstractBcCodec with argument 0, whose final getValue always throws
 * IllegalStateException, so no subclass can return a value.
 */
package iterators;

import app.compat.AbstractBcCodec;

import app.strings.NativeCore;

public abstract class MapEntryBase<K, V> extends AbstractBcCodec {
    public final V getValue() {
        throw new IllegalStateException(NativeCore.d(129488362));
    }

    public MapEntryBase() {
        super(0);
    }
}
