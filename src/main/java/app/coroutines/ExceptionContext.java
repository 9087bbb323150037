package app.coroutines;

/**
 * Carries a throwable next to a context; every context operation is forwarded unchanged to the
 * wrapped context, so the throwable never affects lookups.
 */
public final class ExceptionContext implements kotlin.coroutines.CoroutineContext
{
    public final Throwable throwable;
    public final kotlin.coroutines.CoroutineContext context;
    
    public ExceptionContext(final Throwable throwable, final kotlin.coroutines.CoroutineContext context) {
        this.throwable = throwable;
        this.context = context;
    }
    
    @Override
    public final <R> R C(final R r, final kotlin.jvm.functions.Function2<? super R, ? super kotlin.coroutines.CoroutineContext.Element, ? extends R> function2) {
        return this.context.C(r, function2);
    }
    
    @Override
    public final kotlin.coroutines.CoroutineContext D(final kotlin.coroutines.CoroutineContext.Key<?> key) {
        return this.context.D(key);
    }
    
    @Override
    public final <E extends kotlin.coroutines.CoroutineContext.Element> E E(final kotlin.coroutines.CoroutineContext.Key<E> key) {
        return this.context.E(key);
    }
    
    @Override
    public final kotlin.coroutines.CoroutineContext j(final kotlin.coroutines.CoroutineContext coroutineContext) {
        return this.context.j(coroutineContext);
    }
}
