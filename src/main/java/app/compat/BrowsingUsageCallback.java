/*
 * Small static helpers, plus a Publisher that sends each published item to the safe-browsing
 * module's error logger. registerDefaults adds a new AlgorithmSpec under the given OID in
 * AlgorithmRegistry.
 */
package app.compat;

import app.util2.Publisher;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import registry.AlgorithmRegistry;

import spec.AlgorithmSpec;

public final class BrowsingUsageCallback implements Publisher {
    public static StringBuilder startStringBuilder(String initialValue) {
        return new StringBuilder().append(initialValue);
    }

    public static void registerDefaults(ASN1ObjectIdentifier objectIdentifier) {
        AlgorithmRegistry.register(objectIdentifier, new AlgorithmSpec());
    }

    @Override
    public void publish(Object o) {
        // The published object must be a Throwable, otherwise the cast throws ClassCastException.
        SafeBrowsingUsageInitializer.logError((Throwable) o);
    }
}
