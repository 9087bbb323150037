package app.coroutines;

/**
 * Carries a throwable next to a context; every context operation is forwarded unchanged to the
 * wrapped context, so the throwable never affects lookups.
 */
public final class ExceptionContext implements t9.f_2
{
    public final Throwable throwable;
    public final t9.f_2 context;
    
    public ExceptionContext(final Throwable throwable, final t9.f_2 context) {
        this.throwable = throwable;
        this.context = context;
    }
    
    @Override
    public final <R> R C(final R r, final D9.p_2<? super R, ? super t9.f_2.a_2, ? extends R> function2) {
        return this.context.C(r, function2);
    }
    
    @Override
    public final t9.f_2 D(final t9.f_2.b_2<?> key) {
        return this.context.D(key);
    }
    
    @Override
    public final <E extends t9.f_2.a_2> E E(final t9.f_2.b_2<E> key) {
        return this.context.E(key);
    }
    
    @Override
    public final t9.f_2 j(final t9.f_2 coroutineContext) {
        return this.context.j(coroutineContext);
    }
}
