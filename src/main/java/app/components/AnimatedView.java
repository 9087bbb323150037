package app.components;

/**
 * Made by app.checkout.ui2.UiErrorFactory, a supplier of one kind; nothing calls a member of it.
 */
public final class AnimatedView {
}
