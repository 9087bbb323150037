/*
 * Holds the PendingPaymentHolder that RedeemVoucherCoroutine reads to reach the voucher REST API.
 */
package ui;

import app.payment.PendingPaymentHolder;
import app.ui2.BaseViewModel;

public final class PelmeTecViewModel extends BaseViewModel {
    public final PendingPaymentHolder dataSource;

    public PelmeTecViewModel(PendingPaymentHolder vouchersApiImpl) {
        this.dataSource = vouchersApiImpl;
    }
}
