package app.payment4;

/**
 * How a checkout ended, handed back in the result intent (CheckoutActivity.createResultIntent) and
 * reported by ConnectService.
 */
public enum PaymentResultState {
    COMPLETED,
    CANCELED,
    FAILED
}
