/*
 * Supplier whose kind picks what get returns. Kind 0 gives an IllegalStateException for
 * orElseThrow, as attachChildFragment uses when no child sits in the container. Other kinds give
 * new instances, and any unlisted kind, negatives included, falls to the default.
 */
package app.checkout.ui2;

import app.strings.NativeCore;

import java.util.WeakHashMap;
import java.util.function.Supplier;

import app.components.FingerPanel;
import app.components.LruCache;
import app.components.ObjectCache;

public final class CacheFactory implements Supplier {
    public final int kind;

    public CacheFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new IllegalStateException(NativeCore.decode(1508958129));
            case 1:
                return new WeakHashMap();
            case 2:
                return new FingerPanel();
            case 3:
                return new LruCache();
            default:
                return new ObjectCache();
        }
    }
}
