package actions;

import com.zentero.mobile.connect.checkout.dialog.BasePaymentActivity;

/**
 * Runs one action on a checkout screen, chosen by kind. Kind 2 (the only one the code posts) runs
 * once the wallets' checks are done: the brands are known, so the payment screen is shown.
 */
public final class ActivityActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((BasePaymentActivity) target).showPaymentView();
    }
}
