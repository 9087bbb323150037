/*
 * Continuation that forwards every result to a wrapped continuation but reports its own coroutine
 * context in place of the delegate's. For stack-trace recovery it presents the delegate as its
 * caller frame when the delegate is itself a frame, and it adds no stack-trace element of its own.
 */
package app.coroutines;

public final class ContinuationWrapper<T> implements kotlin.coroutines.Continuation<T>, kotlin.coroutines.jvm.internal.CoroutineStackFrame
{
    public final kotlin.coroutines.CoroutineContext context;
    public final kotlin.coroutines.Continuation<T> delegate;
    
    public ContinuationWrapper(final kotlin.coroutines.Continuation<? super T> delegate, final kotlin.coroutines.CoroutineContext context) {
        this.delegate = (kotlin.coroutines.Continuation<T>)delegate;
        this.context = context;
    }
    
    @Override
    public final kotlin.coroutines.jvm.internal.CoroutineStackFrame getCallerFrame() {
        final kotlin.coroutines.Continuation<T> delegate = this.delegate;
        // A delegate that is not a frame ends the frame chain here with null.
        return (delegate instanceof kotlin.coroutines.jvm.internal.CoroutineStackFrame) ? ((kotlin.coroutines.jvm.internal.CoroutineStackFrame)delegate) : null;
    }
    
    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return this.context;
    }
    
    @Override
    public final void resumeWith(final Object o) {
        this.delegate.resumeWith(o);
    }
}
