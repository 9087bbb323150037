/*
 * Supplier whose kind picks the object get returns. Kind 0 is an IllegalStateException, used by
 * getBrandInfoOrThrow when brand info is missing. Kind 2 is an ErrorDetailsException wrapping
 * internal-error details, and kinds 1, 3 and all others give new instances. Objects are returned,
 * not thrown, so the caller decides whether to throw.
 */
package app.checkout.ui2;


import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;
import app.strings.NativeCore;

import java.util.HashSet;
import java.util.function.Supplier;

import app.components.AuthRunnable;
import app.components.ResultCollector;

public final class CollectionFactory implements Supplier {
    public final int kind;

    public CollectionFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new IllegalStateException(NativeCore.decode(377867386));
            case 1:
                return new HashSet();
            case 2:
                {
                    return new ErrorDetailsException(ErrorDetails.internalError(NativeCore.decode(1110389264)));
                }
            case 3:
                return new AuthRunnable();
            default:
                return new ResultCollector();
        }
    }
}
