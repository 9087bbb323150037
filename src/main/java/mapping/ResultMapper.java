package mapping;

import com.zentero.mobile.connect.checkout.dialog.CheckoutDialogState;
import com.zentero.mobile.connect.provider.q_2;

import java.util.function.Function;

/**
 * Kind 2 gives the transaction a checkout dialog shows, or null (CalibrationCallback's payment
 * result, whose Optional then throws).
 */
public final class ResultMapper implements Function<CheckoutDialogState, q_2> {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public q_2 apply(CheckoutDialogState dialog) {
        return dialog.transaction;
    }
}
