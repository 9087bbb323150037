package app.work;

/**
 * Declares no members of its own; it only implements WorkState.
 */
public final class StateHolder implements WorkState {
}
