package ui;

import app.payment.PaymentDataSource;
import app.ui2.BaseViewModel;

/**
 * Holds only the data source that RedeemVoucherCoroutine reads.
 */
public final class PelmeTecViewModel extends BaseViewModel {
    public final PaymentDataSource dataSource;

    public PelmeTecViewModel(PaymentDataSource vouchersApiImpl) {
        this.dataSource = vouchersApiImpl;
    }
}
