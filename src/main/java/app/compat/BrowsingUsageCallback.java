package app.compat;

import androidx.transition.Transition;

import app.util2.Publisher;

import asn1.ObjectIdentifier;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import registry.AlgorithmRegistry;

import spec.AlgorithmSpec;

public final class BrowsingUsageCallback implements Transition.g_2, Publisher {
    public static StringBuilder startStringBuilder(String initialValue) {
        return new StringBuilder().append(initialValue);
    }

    public static void registerDefaults(ObjectIdentifier objectIdentifier) {
        // A new AlgorithmSpec instance is passed on every call.
        AlgorithmRegistry.register(objectIdentifier, new AlgorithmSpec());
    }

    @Override
    public void publish(Object o) {
        // Only a Throwable is accepted; any other object throws ClassCastException.
        SafeBrowsingUsageInitializer.f((Throwable) o);
    }

    @Override
    public void b(Transition.f_2 listener, Transition transition, boolean reverse) {
        // The reverse flag is ignored.
        listener.k(transition);
    }
}
