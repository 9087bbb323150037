/*
 * Identifies a ClassLoader by identity without keeping it reachable, holding only a weak reference
 * and the identity hash taken at construction.
 */
package reflect.meta;

import java.lang.ref.WeakReference;

public final class ClassLoaderKey {
    public final int identityHash;
    public final WeakReference<ClassLoader> loaderRef;

    public ClassLoaderKey(ClassLoader classLoader) {
        loaderRef = new WeakReference<ClassLoader>(classLoader);
        identityHash = System.identityHashCode(classLoader);
    }

    @Override
    public final boolean equals(Object other) {
        // Keys match when both referents are the same object. Once both loaders are collected,
        // each get returns null, so two cleared keys compare equal.
        return (other instanceof ClassLoaderKey) &&
               (loaderRef.get() == ((ClassLoaderKey)other).loaderRef.get());
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }

    @Override
    public final String toString() {
        ClassLoader classLoader = loaderRef.get();
        if (classLoader != null) {
            String text = classLoader.toString();
            if (text != null) {
                return text;
            }
        }
        return "<null>";
    }
}
