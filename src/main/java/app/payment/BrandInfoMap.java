package app.payment;

/**
 * The brands' status that a PaymentCallback receives (onStatusReceived). Nothing in the tree reads its content; ConnectService only hands it on.
 */
public final class BrandInfoMap {
}
