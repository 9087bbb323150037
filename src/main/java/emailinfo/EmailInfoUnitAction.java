package emailinfo;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Takes no arguments and always returns Unit.INSTANCE.
 */
public final class EmailInfoUnitAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
