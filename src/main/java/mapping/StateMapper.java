package mapping;

import java.util.function.Function;

import app.payment.ui.CvvField;

/**
 * Kind 1 checks a security code field and gives whether it passes (CardPaymentFragment.canSubmit).
 */
public final class StateMapper implements Function {
    public final int kind;

    public StateMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object field) {
        return Boolean.valueOf(((CvvField) field).isValid());
    }
}
