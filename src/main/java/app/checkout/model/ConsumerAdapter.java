/*
 * Adapts one of two side effects to the Consumer interface; kind is fixed at construction and
 * applied to the stored target on each accept call.
 */
package app.checkout.model;

import android.os.Parcel;

import app.strings.ClassRegistry;

import java.util.HashMap;
import java.util.function.Consumer;

public final class ConsumerAdapter implements Consumer {
    public final int kind;
    public final Object target;

    public ConsumerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects which action is applied to the target
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((Parcel) this.target).writeParcelable((TitleView) obj, 0);
                break;
            // Any other kind, including negatives, puts the string under one fixed key, so each
            // call overwrites the previous value.
            default:
                HashMap map = (HashMap) this.target;
                map.put(ClassRegistry.NativeCore.decode(2032526773), (String) obj);
                break;
        }
    }
}
