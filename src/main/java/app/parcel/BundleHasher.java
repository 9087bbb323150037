/*
 * Folds a Bundle's entries into a shared running hash: used as a Consumer over the bundle's keys,
 * each accepted key adds the hash of that key together with its value to the AtomicInteger.
 */
package app.parcel;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class BundleHasher implements Consumer {
    @Override
    public final void accept(Object object) {
        String string = (String) object;
        int hash = Objects.hash(string, this.bundle.get(string));
        // Plain addition does not depend on key order, so any iteration order gives the same
        // total; int overflow simply wraps.
        this.hashAccumulator.addAndGet(hash);
    }

    public BundleHasher(AtomicInteger atomicInteger, Bundle bundle) {
        this.hashAccumulator = atomicInteger;
        this.bundle = bundle;
    }

    public final Bundle bundle;
    public final AtomicInteger hashAccumulator;
}
