package app.ui2;

/**
 * No-argument callback; it always returns kotlin.Unit.INSTANCE.
 */
public final class ProgressAction implements kotlin.jvm.functions.Function0 { @Override public final Object invoke() { boolean active = BaseActivity.isActive; return kotlin.Unit.INSTANCE; } }
