package common;

/**
 * Made by ui.checkout.ErrorSupplier, a supplier of one kind; nothing calls a member of it.
 */
public final class SuppliedInstance {
}
