package app.ui2;

/**
 * No-argument callback; it always returns o9.y.a.
 */
public final class ReportAction implements D9.a_2 { @Override public final Object invoke() { boolean active = BaseActivity.isActive; return o9.y.a; } }
