package app.coroutines;

/**
 * Resumes the delegate unchanged but reports its own context instead of the delegate's.
 */
public final class ContinuationWrapper<T> implements t9.d_2<T>, v9.d_2
{
    public final t9.f_2 context;
    public final t9.d_2<T> delegate;
    
    public ContinuationWrapper(final t9.d_2<? super T> delegate, final t9.f_2 context) {
        this.delegate = (t9.d_2<T>)delegate;
        this.context = context;
    }
    
    @Override
    public final v9.d_2 getCallerFrame() {
        final t9.d_2<T> delegate = this.delegate;
        // Only a delegate that is itself a frame is exposed; otherwise null.
        return (delegate instanceof v9.d_2) ? ((v9.d_2)delegate) : null;
    }
    
    @Override
    public final t9.f_2 getContext() {
        return this.context;
    }
    
    @Override
    public final void resumeWith(final Object o) {
        this.delegate.resumeWith(o);
    }
}
