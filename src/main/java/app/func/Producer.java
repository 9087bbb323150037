package app.func;

import kotlin.jvm.functions.Function0;

/**
 * A value made on demand (a lazy binding, a dialog action): Kotlin's Function0, so that lazy and
 * the dialogs take it.
 */
public interface Producer extends Function0<Object> {
}
