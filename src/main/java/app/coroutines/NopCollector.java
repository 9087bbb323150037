/*
 * Singleton collector that discards every emitted value and returns Unit at once without
 * suspending, so collecting with it only runs the flow for its side effects.
 */
package app.coroutines;

import kotlin.Unit;

public final class NopCollector implements kotlinx.coroutines.flow.FlowCollector<Object>
{
    public static final NopCollector INSTANCE;
    
    static {
        INSTANCE = new NopCollector();
    }
    
    @Override
    public final Object emit(final Object o, final kotlin.coroutines.Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
