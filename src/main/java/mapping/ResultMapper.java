package mapping;

import com.zentero.mobile.connect.checkout.dialog.CheckoutDialogState;
import com.zentero.mobile.connect.provider.Transaction;

import java.util.function.Function;

/**
 * Kind 2 gives the transaction a checkout dialog shows, or null (CalibrationCallback's payment
 * result, whose Optional then throws).
 */
public final class ResultMapper implements Function<CheckoutDialogState, Transaction> {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Transaction apply(CheckoutDialogState dialog) {
        return dialog.transaction;
    }
}
