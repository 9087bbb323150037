package functions;

import java.util.function.Function;

import app.payment.ui.CvvField;

/**
 * Kind 1 reads a security code field's value (CardPaymentFragment's payment request).
 */
public final class ValueMapper implements Function {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object field) {
        return ((CvvField) field).getValue();
    }
}
