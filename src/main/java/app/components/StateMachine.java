package app.components;

/**
 * Made by app.checkout.ui2.StateFactory, a supplier of one kind; nothing calls a member of it.
 */
public final class StateMachine {
}
