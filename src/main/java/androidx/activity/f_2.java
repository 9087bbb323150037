/*
 * On run, follows the registry's maps from request key to identifier to entry, then hands the held
 * value to the entry's callback or parks it in storedResults.
 */
package androidx.activity;

import contract.ConfigThreatReporter;
import pendingintent.ResultCallback;
import pendingintent.ResultRegistry;

/**
 * Hands a result to the callback registered for its request code, or keeps it
 * until a callback is registered.
 */
public final class f_2 implements Runnable {
    public final h_2$a c;
    public final int a;
    public final ConfigThreatReporter.ResultHolder b;
    public f_2(h_2$a owner, int key, ConfigThreatReporter.ResultHolder result) {
        this.c = owner;
        this.a = key;
        this.b = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.b.value;
        ResultRegistry registry = this.c;
        String str = (String) registry.keyToIdentifier.get(this.a);
        // A key with no identifier drops the result without a trace.
        if (str == null) {
            return;
        }
        ResultRegistry.RegistryEntry registryEntry = (ResultRegistry.RegistryEntry) registry.identifierToEntry.get(str);
        // Without a callback yet, the identifier leaves pendingLaunches and the value waits in
        // storedResults.
        if (registryEntry == null || registryEntry.callback == null) {
            registry.pendingLaunches.remove(str);
            registry.storedResults.put(str, obj);
            return;
        }
        ResultCallback resultCallback = registryEntry.callback;
        // The callback fires only while the identifier is still pending, so a repeat delivery is
        // dropped.
        if (!registry.pendingIdentifiers.remove(str)) {
            return;
        }
        resultCallback.onResult(obj);
    }
}
