package app.coroutines;

import app.lang.y;

public final class NopCollector implements Ya.f_2<Object>
{
    public static final NopCollector INSTANCE;
    
    static {
        INSTANCE = new NopCollector();
    }
    
    @Override
    public final Object c(final Object o, final t9.d_2<? super y> continuation) {
        return y.a;
    }
}
