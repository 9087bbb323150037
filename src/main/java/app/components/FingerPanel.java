package app.components;

/**
 * Made by app.checkout.ui2.CacheFactory(2), a supplier of one kind; nothing calls a member of it.
 */
public final class FingerPanel {
}
