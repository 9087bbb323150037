package app.ui2;

/**
 * No-argument callback; it always returns o9.y.a.
 */
public final class UnitAction implements D9.a_2 { @Override public final Object invoke() { return o9.y.a; } }
