/*
 * Puts each accepted string into the target map under one fixed key; BlikToken uses it to add its
 * code to the request parameters.
 */
package app.blik;

import java.util.HashMap;
import java.util.function.Consumer;

import app.strings.NativeCore;

public final class MapPutConsumer implements Consumer<String> {
    public final HashMap target;

    public MapPutConsumer(HashMap target) {
        this.target = target;
    }

    @Override
    public final void accept(String value) {
        target.put(NativeCore.d(545414239), value);
    }
}
