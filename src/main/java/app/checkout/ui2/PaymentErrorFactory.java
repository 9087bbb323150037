/*
 * Supplier whose kind selects the returned object. Kinds 0 and 2 give IllegalStateExceptions with
 * different messages; kind 0 is the one attachChildFragment throws when the child class-name
 * argument is missing. Kinds 1 and 3 give ErrorDetailsExceptions carrying the UI-component error
 * code and another fixed error code respectively. Kinds 4 and 5 and any other value give new
 * instances of the listed classes.
 */
package app.checkout.ui2;


import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;
import app.strings.NativeCore;

import java.util.function.Supplier;

import app.components.PaymentErrorLogger;
import app.components.PaymentErrorReporter;
import app.components.RfidConnectionObserver;

public final class PaymentErrorFactory implements Supplier {
    public final int kind;

    public PaymentErrorFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new IllegalStateException(NativeCore.decode(910242980));
            case 1:
                return new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_UI_COMPONENT, NativeCore.decode(644137977)));
            case 2:
                return new IllegalStateException(NativeCore.decode(821205765));
            case 3:
                {
                    return new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_AFTERPAY_PACIFIC, NativeCore.decode(357816491)));
                }
            case 4:
                return new RfidConnectionObserver();
            case 5:
                return new PaymentErrorReporter();
            default:
                return new PaymentErrorLogger();
        }
    }
}
