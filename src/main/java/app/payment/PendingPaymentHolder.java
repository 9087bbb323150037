package app.payment;

/**
 * Holds the repository that the payment screens' view models reach the billing endpoints through
 * (the service component sets it to a PendingPaymentRepository).
 */
public final class PendingPaymentHolder {
    public Object repository;
}
