package app.ui2;

/**
 * No-argument callback; it always returns kotlin.Unit.INSTANCE.
 */
public final class UnitAction implements kotlin.jvm.functions.Function0 { @Override public final Object invoke() { return kotlin.Unit.INSTANCE; } }
