/*
 * Supplier keyed by kind. Kind 0 returns a new IllegalStateException for orElseThrow-style use,
 * kind 1 a new StateHolder, and every other value, negatives included, a new StateMachine.
 */
package app.checkout.ui2;

import app.strings.NativeCore;

import java.util.function.Supplier;

import app.components.StateHolder;
import app.components.StateMachine;

public final class StateFactory implements Supplier {
    public final int kind;

    public StateFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new IllegalStateException(NativeCore.decode(1695622749));
            case 1:
                return new StateHolder();
            default:
                return new StateMachine();
        }
    }
}
