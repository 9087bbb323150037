package app.coroutines;

public final class ChildContinuation<T> extends ab.w<T>
{
    @Override
    public final boolean z(final Throwable t) {
        // This cancellation type returns true at once; any other throwable goes to v.
        if (t instanceof JobCancelledException) {
            return true;
        }
        return this.v(t);
    }
    
    public ChildContinuation(final kotlin.coroutines.Continuation continuation, final kotlin.coroutines.CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
