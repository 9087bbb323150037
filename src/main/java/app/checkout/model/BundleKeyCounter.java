/*
 * Maps its argument by the kind given at construction. Kind 0 reduces a Bundle to an Integer built
 * from its keys. Any other kind returns an Item unchanged after a null check.
 */
package app.checkout.model;

import android.os.Bundle;

import com.miterel.biometricselfenrolment.data.remote.model.Item;
import app.parcel.BundleHasher;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public final class BundleKeyCounter implements Function {
    public final int kind;

    public BundleKeyCounter(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Bundle bundle = (Bundle) obj;
                // The counter starts at zero and BundleHasher, given the counter and the bundle,
                // is run once per key. An empty bundle therefore yields 0.
                AtomicInteger atomicInteger = new AtomicInteger(0);
                bundle.keySet().forEach(new BundleHasher(atomicInteger, bundle));
                return Integer.valueOf(atomicInteger.get());
            default:
                Item item = (Item) obj;
                // A null Item throws NullPointerException here rather than being passed through.
                Objects.requireNonNull(item);
                return item;
        }
    }
}
