/*
 * Supplier whose kind selects what get returns. Kind 0 is the IllegalStateException thrown when
 * attachChildFragment finds no container binding, and kind 2 is another IllegalStateException.
 * Kind 1 is an ErrorDetailsException with the UI-component code, and kind 3 is one wrapping
 * internal-error details. Kinds 4, 5 and anything else give new instances of the listed classes.
 */
package app.checkout.ui2;


import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;
import app.strings.NativeCore;

import java.util.function.Supplier;

import app.components.AnimatedView;
import app.components.ErrorDispatcher;
import app.components.ErrorReporter;

public final class UiErrorFactory implements Supplier {
    public final int kind;

    public UiErrorFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new IllegalStateException(NativeCore.decode(1152705500));
            case 1:
                return new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_UI_COMPONENT, NativeCore.decode(2144817652)));
            case 2:
                return new IllegalStateException(NativeCore.decode(2125201912));
            case 3:
                {
                    return new ErrorDetailsException(ErrorDetails.internalError(NativeCore.decode(1899588988)));
                }
            case 4:
                return new ErrorReporter();
            case 5:
                return new ErrorDispatcher();
            default:
                return new AnimatedView();
        }
    }
}
