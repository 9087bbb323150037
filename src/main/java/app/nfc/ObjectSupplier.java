package app.nfc;

import java.util.function.Supplier;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;

/**
 * Kind 1: the failure of a payment whose transaction holds no result address for the answer
 * the shopper came back with (CalibrationCallback's payment result); the checkout ends with it.
 */
public final class ObjectSupplier implements Supplier<ErrorDetailsException> {
    public final int kind;

    public ObjectSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public ErrorDetailsException get() {
        return new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_INVALID, "The transaction holds no result address"));
    }
}
