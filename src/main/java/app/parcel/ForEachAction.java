/*
 * A Consumer of strings whose effect depends on kind: 0 appends a fixed separator and the string
 * to a StringBuilder (Logger2.initialize uses this for entry details), 1 registers the string with
 * a LayoutOnClickParser, and any other value adds it to a HashSet.
 */
package app.parcel;

import app.strings.NativeCore;

import java.util.HashSet;
import java.util.function.Consumer;

public final class ForEachAction implements Consumer {
    @Override
    public final void accept(Object object) {
        int n = this.kind;
        if (n == 0) {
            StringBuilder stringBuilder = (StringBuilder)this.target;
            object = (String)object;
            stringBuilder.append(NativeCore.decode(1040283851)).append((String)object);
            return;
        }
        int n2 = 1;
        if (n == n2) {
            ((com.peltara.android.apk.layout.LayoutOnClickParser)this.target).addOnClick((String)object);
            return;
        }
        ((HashSet)this.target).add((String)object);
    }

    public ForEachAction(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    public final Object target;
    public final int kind;
}
