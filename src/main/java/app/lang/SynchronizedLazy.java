/*
 * Caches a value that several threads may race to compute, and keeps only one result. getValue
 * treats the UninitializedValue marker in b as meaning there is no value yet. In that case it runs
 * the initializer, stores the result by compare-and-set, and from then on returns the stored
 * value. If the initializer throws, nothing is stored and a later call tries again.
 */
package app.lang;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazy<T> implements LazyValue<T>, Serializable {
    // Looks up the field "b" by name, so that field must keep its name.
    public static final AtomicReferenceFieldUpdater<SynchronizedLazy, Object> VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "b");
    public volatile kotlin.jvm.functions.Function0<? extends T> initializer;
    public volatile Object b;

    @Override
    public final T getValue() {
        Object value = this.b;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (value != uninitializedValue) {
            return (T) value;
        }
        kotlin.jvm.functions.Function0<? extends T> function0 = this.initializer;
        if (function0 != null) {
            T invoke = function0.invoke();
            AtomicReferenceFieldUpdater<SynchronizedLazy, Object> updater = VALUE_UPDATER;
            // Several threads may run the initializer at once, but only the first compare-and-set
            // wins. A failed swap loops only while b still holds the marker; once another thread
            // has stored its result, the loop ends and that result is returned below.
            do {
                if (updater.compareAndSet(this, uninitializedValue, invoke)) {
                    // This is cleared only after the value is stored, so a thread that then reads
                    // a null initializer above finds b already set.
                    this.initializer = null;
                    return invoke;
                }
            } while (updater.get(this) == uninitializedValue);
        }
        return (T) this.b;
    }

    @Override
    public final String toString() {
        // Checks for the marker before calling getValue, so printing never starts the computation.
        return this.b != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    // Not meant to be called.
    public SynchronizedLazy() {
        throw null;
    }

    public SynchronizedLazy(int i) {
    }
}
