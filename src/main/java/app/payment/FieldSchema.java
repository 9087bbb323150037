package app.payment;

/**
 * The payment information that a PaymentCallback receives when a payment succeeds (onPaymentSuccess). Nothing in the tree reads its content; ConnectService only hands it on.
 */
public final class FieldSchema {
}
