/*
 * Supplier keyed by kind. Kind 0 returns the IllegalStateException that getPaymentConfig throws
 * when no gateway config is set, kind 1 a new FingerRect, and any other kind a new
 * HandlerRegistry.
 */
package app.checkout.ui2;

import app.strings.NativeCore;

import java.util.function.Supplier;

import app.components.FingerRect;
import app.components.HandlerRegistry;

public final class HandlerFactory implements Supplier {
    public final int kind;

    public HandlerFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new IllegalStateException(NativeCore.decode(285356807));
            case 1:
                return new FingerRect();
            default:
                return new HandlerRegistry();
        }
    }
}
