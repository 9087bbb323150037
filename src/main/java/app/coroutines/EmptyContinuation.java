package app.coroutines;

public final class EmptyContinuation implements t9.d_2<Object>
{
    public static final EmptyContinuation INSTANCE;
    
    static {
        INSTANCE = new EmptyContinuation();
    }
    
    @Override
    public final t9.f_2 getContext() {
        return t9.h_2.a;
    }
    
    /**
     * Results are discarded, so resuming this has no effect.
     */
    @Override
    public final void resumeWith(final Object o) {
    }
}
