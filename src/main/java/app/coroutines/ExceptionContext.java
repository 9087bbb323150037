/*
 * Coroutine context that pairs a throwable with another context and hands every context operation
 * to that inner context. Lookups, folding, key removal and addition see only the inner context's
 * elements, and the stored throwable takes part in none of them. plus and minusKey return results
 * built from the inner context, so neither this wrapper nor its throwable is carried into them.
 */
package app.coroutines;

public final class ExceptionContext implements kotlin.coroutines.CoroutineContext
{
    public final Throwable throwable;
    public final kotlin.coroutines.CoroutineContext context;
    
    public ExceptionContext(final Throwable throwable, final kotlin.coroutines.CoroutineContext context) {
        this.throwable = throwable;
        this.context = context;
    }
    
    @Override
    public final <R> R fold(final R r, final kotlin.jvm.functions.Function2<? super R, ? super kotlin.coroutines.CoroutineContext.Element, ? extends R> function2) {
        return this.context.fold(r, function2);
    }
    
    @Override
    public final kotlin.coroutines.CoroutineContext minusKey(final kotlin.coroutines.CoroutineContext.Key<?> key) {
        return this.context.minusKey(key);
    }
    
    @Override
    public final <E extends kotlin.coroutines.CoroutineContext.Element> E get(final kotlin.coroutines.CoroutineContext.Key<E> key) {
        return this.context.get(key);
    }
    
    @Override
    public final kotlin.coroutines.CoroutineContext plus(final kotlin.coroutines.CoroutineContext coroutineContext) {
        return this.context.plus(coroutineContext);
    }
}
