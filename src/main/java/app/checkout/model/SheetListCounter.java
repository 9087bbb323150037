/*
 * Maps its argument by kind. Kind 0 folds each SheetControl of a List into a counter through
 * SamsungPaySheetInfo.addControlHash and returns the total. Kind 1 parses a name into a
 * Logger2.LogLevel. Any other kind unwraps a ValueHolder.
 */
package app.checkout.model;

import com.samsung.android.sdk.samsungpay.v2.payment.sheet.SheetControl;

import util.ValueHolder;
import app.parcel.Logger2;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

public final class SheetListCounter implements Function {
    public final int kind;

    public SheetListCounter(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The anonymous Consumer can only capture an effectively final variable, so the
                // running total lives in this mutable holder. An empty list returns 0.
                AtomicInteger atomicInteger = new AtomicInteger(0);
                ((List) obj).forEach(new Consumer() {
                    @Override // java.util.function.Consumer
                    public final void accept(Object obj2) {
                        SamsungPaySheetInfo.addControlHash(atomicInteger, (SheetControl) obj2);
                    }
                });
                return Integer.valueOf(atomicInteger.get());
            case 1:
                String str = (String) obj;
                try {
                    // The match is exact and case-sensitive. An unknown name returns null, but a
                    // null string throws NullPointerException, which this catch does not handle.
                    return Logger2.LogLevel.valueOf(str);
                } catch (IllegalArgumentException unused) {
                    return null;
                }
            default:
                return ((ValueHolder) obj).getValue();
        }
    }
}
