package app.checkout.ui2;

import app.strings.NativeCore;

import java.util.function.Supplier;

import app.components.ComponentRegistry;
import app.components.SafeBrowsingStats;

public final class ComponentFactory implements Supplier {
    public final int kind;

    public ComponentFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kind 0 is thrown by getHostOrThrow when no host is attached; any kind above 1 gives
        // SafeBrowsingStats.
        switch (this.kind) {
            case 0:
                return new IllegalStateException(NativeCore.decode(1008007894));
            case 1:
                return new ComponentRegistry();
            default:
                return new SafeBrowsingStats();
        }
    }
}
