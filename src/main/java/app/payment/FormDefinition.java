package app.payment;

/**
 * The payment parameters that a PaymentCallback receives once they are sent (onResultReceived). Nothing in the tree reads its content; ConnectService only hands it on.
 */
public final class FormDefinition {
}
