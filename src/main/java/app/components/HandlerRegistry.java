package app.components;

/**
 * Made by app.checkout.ui2.HandlerFactory, a supplier of one kind; nothing calls a member of it.
 */
public final class HandlerRegistry {
}
