package app.coroutines;

public final class ChildContinuation<T> extends kotlinx.coroutines.internal.ScopeCoroutine<T>
{
    @Override
    public final boolean childCancelled(final Throwable t) {
        // This cancellation type returns true at once; any other throwable goes to cancelImpl.
        if (t instanceof JobCancelledException) {
            return true;
        }
        return this.cancelImpl$kotlinx_coroutines_core(t);
    }
    
    public ChildContinuation(final kotlin.coroutines.Continuation continuation, final kotlin.coroutines.CoroutineContext coroutineContext) {
        super(coroutineContext, continuation);
    }
}
