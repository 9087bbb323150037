/*
 * Singleton continuation that carries the empty coroutine context and drops whatever result it
 * receives, so resuming it has no effect.
 */
package app.coroutines;

public final class EmptyContinuation implements kotlin.coroutines.Continuation<Object>
{
    public static final EmptyContinuation INSTANCE;
    
    static {
        INSTANCE = new EmptyContinuation();
    }
    
    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }
    
    @Override
    public final void resumeWith(final Object o) {
    }
}
