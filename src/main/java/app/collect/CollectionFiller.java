package app.collect;

import java.util.HashMap;
import java.util.function.Consumer;

import app.strings.NativeCore;

/**
 * Puts a present account field into a payment's parameter map (RoutingAccountParams.buildParams,
 * kind 1): the bank code, here a routing number (the key BicAccountParams sends it under).
 */
public final class CollectionFiller implements Consumer {
    public final int kind;
    public final Object target;

    public CollectionFiller(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        ((HashMap) this.target).put(NativeCore.getString(1156079559), (String) value);
    }
}
